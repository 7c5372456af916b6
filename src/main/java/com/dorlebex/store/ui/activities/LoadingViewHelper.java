/*
 * Switches a loading area in the activity's layout between a progress state and a no-connection
 * error state, alongside a LoadingDialog. The constructor finds its views in the activity, so the
 * activity must already have set its content view. The retry listener passed in is wired to the
 * error layout's button. Showing progress opens the dialog, showing the error closes it, and
 * removing progress closes it and hides the container.
 */
package com.dorlebex.store.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.ui.dialogs.LoadingDialog;
import com.dorlebex.store.R;

import dorlebex.library.code.views.LoadingCircleProgressView;

public class LoadingViewHelper {

	private Activity mActivity;

	private RelativeLayout mLoadingViewContainer;

	private LoadingCircleProgressView mLoadingCircleProgressView;

	private LinearLayout noConnectionContainerView;

	private TextView noConnectionErrorText;

	private Button noConnectionButton;

	private LoadingDialog mLoadingDialog;

	public LoadingViewHelper(Activity parantActivity, View.OnClickListener onretyClickListener) {
		mActivity = parantActivity;
		initHeleprViews(onretyClickListener);
		mLoadingDialog = new LoadingDialog(mActivity);
	}

	/**
	 * findViewById returns null for an id missing from the current layout, so a layout without the
	 * retry button makes the listener call throw NullPointerException.
	 */
	private void initHeleprViews(View.OnClickListener onretyClickListener) {
		mLoadingViewContainer = (RelativeLayout) mActivity.findViewById(R.id.LoadingViewContainer);
		noConnectionContainerView = (LinearLayout) mActivity.findViewById(R.id.noConnectionContainer);
		mLoadingCircleProgressView = (LoadingCircleProgressView) mActivity.findViewById(R.id.dataloadingView);
		noConnectionErrorText = (TextView) mActivity.findViewById(R.id.noConectionErrorTextView);
		noConnectionButton = (Button) mActivity.findViewById(R.id.noConnectionRetryButton);
		noConnectionButton.setOnClickListener(onretyClickListener);
	}

	public void showLoadingRogressView() {
		// Does nothing while the dialog reports it is showing, so repeated calls leave the views
		// unchanged.
		if (!mLoadingDialog.isShowing()) {
			mLoadingViewContainer.setVisibility(View.VISIBLE);
			// INVISIBLE hides the error layout but keeps its space, unlike GONE.
			noConnectionContainerView.setVisibility(View.INVISIBLE);
			mLoadingDialog.openDialog();
		}
	}

	public void showNoConnectionErrorView() {

		// Closes the dialog before showing the error layout.
		mLoadingDialog.closeDialog();

		mLoadingViewContainer.setVisibility(View.VISIBLE);
		noConnectionContainerView.setVisibility(View.VISIBLE);
	}

	public void removeLoadingRogressView() {
		mLoadingDialog.closeDialog();
		mLoadingViewContainer.setVisibility(View.INVISIBLE);
	}

}
