package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LobbyLaunchTest {

	@Test
	public void kidSessionShowsLobbyBalanceAndCategories() {
		StoreHost host = new StoreHost();
		host.installParentApp(300);
		final MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false));
		final TopBarView topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		boolean shown = host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& "150".equals(topBar.getCurrentKidBalance())
				&& ((ViewGroup) activity.findViewById(R.id.HorizontalScrollContainerLinearLayout)).getChildCount() == 5, 20000);
		System.out.println("labels " + texts(activity.getWindow().getDecorView(), R.id.AppLableTextView));
		System.out.println("cats " + texts(activity.getWindow().getDecorView(), R.id.LableTextView));
		System.out.println("title " + topBar.getTopBarLable() + " balance " + topBar.getCurrentKidBalance());
		assertTrue(shown);
	}

	private static List<String> texts(View view, int id) {
		List<String> out = new ArrayList<String>();
		if (view.getId() == id && view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return out;
	}
}
