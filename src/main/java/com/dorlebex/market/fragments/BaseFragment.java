/*
 * Base class for the market's fragments. It declares the callbacks they use to report item clicks,
 * readiness, actions and load-more requests to the host, and onCreate binds the event and
 * item-view listeners to the hosting activity. It also offers a helper that sets a view's alpha on
 * any API level.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

public class BaseFragment extends Fragment {

	public interface FragmentEventListener {

		void onItemClick(String packageId);

		/**
		 * Called with the fragment's own type once its view has been laid out.
		 */
		void onFragmentReady(FRAGMENT_TYPE fragmentType);

		void onFragmentAction(FRAGMENT_ACTION type, String actionObject);
	}

	public interface FragmentItemViewCreateListener {
		void onItemCreated(String packageId, AppItemView view);
	}

	public interface FragmentLoadMoreAppsListener {
		/**
		 * numOfApps is the number of apps the fragment already holds.
		 */
		void onLoadMoreApps(FRAGMENT_TYPE appsListFragmentType, int numOfApps);
	}

	protected FragmentEventListener mFragmentListener;
	protected FragmentItemViewCreateListener itemViewCreateListener;

	public enum FRAGMENT_TYPE {
		NONE, LOBBY_VIEW, APP_DETAILS, APPS_VIEW, MY_APPS, SEARCH
	};

	public enum FRAGMENT_ACTION {
		SEARCH_DEVELOPER_APPS;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MarketLauncherActivity; any other host makes these casts throw
		// ClassCastException.
		mFragmentListener = (MarketLauncherActivity) getActivity();
		itemViewCreateListener = (MarketLauncherActivity) getActivity();
	}
	
	@SuppressLint("NewApi")
	protected void setImageViewAlpha(View v, float alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setAlpha(alpha);
		} else {
			// Before Honeycomb, views have no setAlpha, so a zero-duration AlphaAnimation from
			// alpha to alpha with fill-after holds the value instead.
			AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
			alphaAnim.setDuration(0); // Make animation instant
			alphaAnim.setFillAfter(true); // Tell it to persist after the
											// animation ends
			v.startAnimation(alphaAnim);
		}
	}
	

}
