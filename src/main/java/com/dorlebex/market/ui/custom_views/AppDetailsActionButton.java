/*
 * A store app-details action area, inflated from one layout that holds a separate child view for
 * each action, showing at most one child to match an AppItem.APP_STATUS. setActionButtonType first
 * hides every child, then reveals the one for the status. It fills in a price for BUY and runs the
 * rotating loading icon only for INSTALLING. The start and stop animation methods both act on the
 * loading icon inside the ActionLoading child.
 */
package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.store.R;

public class AppDetailsActionButton extends RelativeLayout {

	public AppDetailsActionButton(Context context) {
		super(context);
		initView(context);
	}

	public AppDetailsActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.app_details_action_button_layout, this);

	}

	/**
	 * Writes the price into the PriceLable text inside the ActionBuy child; it is called only from
	 * the BUY case, after that child is made visible.
	 */
	private void setItemPrice(String itemPrice) {
		View rootView = findViewById(R.id.ActionBuy);
		TextView priceLable = (TextView) rootView
				.findViewById(R.id.PriceLable);
		priceLable.setText(itemPrice);
	}

	public void setActionButtonType(AppItem.APP_STATUS actionButtonType,
			String itemPrice) {

		// We will reset all internal buttons visibility so we will only show the required
		// button
		findViewById(R.id.ActionBuy).setVisibility(View.INVISIBLE);
		findViewById(R.id.ActionFreeDownload).setVisibility(View.INVISIBLE);
		findViewById(R.id.ActionDownloading).setVisibility(View.INVISIBLE);
		// ActionOpenAndPlay is set GONE, so it gives up its layout space, while the other children
		// stay INVISIBLE and keep theirs.
		findViewById(R.id.ActionOpenAndPlay).setVisibility(View.GONE);
		findViewById(R.id.ActionLoading).setVisibility(View.INVISIBLE);
		findViewById(R.id.ActionDownload).setVisibility(View.INVISIBLE);

		// Handling special case
		if (actionButtonType != AppItem.APP_STATUS.INSTALLING) {
			stopLoadingAnimation();
		}

		switch (actionButtonType) {
		case BUY:
			findViewById(R.id.ActionBuy).setVisibility(View.VISIBLE);
			setItemPrice(itemPrice);
			break;

		case FREE_DOWNLOAD:
			findViewById(R.id.ActionFreeDownload).setVisibility(View.VISIBLE);
			break;

		case DOWNLOADING:
			findViewById(R.id.ActionDownloading).setVisibility(View.VISIBLE);
			break;

		case OPEN_AND_PLAY:
			findViewById(R.id.ActionOpenAndPlay).setVisibility(View.VISIBLE);
			break;

		case DOWNLOAD:
			findViewById(R.id.ActionDownload).setVisibility(View.VISIBLE);
			break;

		// LOADING and INSTALLING share the ActionLoading child: LOADING hides its label and runs
		// no animation, while INSTALLING shows the label and spins the icon.
		case LOADING:
			View view = findViewById(R.id.ActionLoading);
			view.findViewById(R.id.LabelTextView).setVisibility(View.GONE);
			view.setVisibility(VISIBLE);
			break;

		case INSTALLING:
			view = findViewById(R.id.ActionLoading);
			view.findViewById(R.id.LabelTextView).setVisibility(View.VISIBLE);
			view.setVisibility(VISIBLE);
			startLoadingAnimation(getContext());
			break;

		// Statuses with no case, such as UPGRADE, leave every action child hidden.
		default:
			break;
		}
	}

	public void startLoadingAnimation(Context context) {
		View actionLoading = findViewById(R.id.ActionLoading);
		ImageView imageView = (ImageView) actionLoading
				.findViewById(R.id.LoadingIconImageView);
		RotateAnimation animation = (RotateAnimation) AnimationUtils
				.loadAnimation(context,
						R.anim.progress_loading_dialog_rotate_animation);

		if (imageView != null) {
			imageView.startAnimation(animation);
		}
	}

	public void stopLoadingAnimation() {
		View actionLoading = findViewById(R.id.ActionLoading);

		ImageView imageView = (ImageView) actionLoading
				.findViewById(R.id.LoadingIconImageView);

		if (imageView != null) {
			imageView.clearAnimation();
		}
	}
}
