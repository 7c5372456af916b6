/*
 * An activity that shows the launcher layout and, when paused, tells the market API manager to
 * cancel its current download task.
 */
package com.dorlebex.store.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorlebex.market.fragments.FragmentManipulationHelper;
import com.dorlebex.market.lib.apkloader.ApkFileLoader;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.datastruct.LobbyItems;
import com.dorlebex.store.R;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.serverconnect.BaseAPImanager;

public class TestActivity extends FragmentActivity {

	private MarketAPImanager apImanager;

	private ApkFileLoader apkFileLoader;

	private FragmentManipulationHelper fragmentManipulationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity_layout);
	}

	/**
	 * Asks for lobby data with a fixed kid id and one retry on failure. The callback ignores the
	 * response.
	 */
	private void TEST_LOBY_REQUEST() {
		// The request goes through apImanager, so that field must be set before this method is
		// called.
		apImanager.getLobbyViewData("910586", 1, new BaseAPImanager.RestResultCallback<LobbyItems>() {
			@Override
			public void onResult(Response<LobbyItems> resposne) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check lets a pause pass without cancelling when no manager has been set, rather
		// than throwing.
		if (apImanager != null) {
			apImanager.cancelCurrentDownloadTask();
		}
	}

}
