/*
 * Shows one session's coin purchase plans in a two-column grid and, on a tap, opens either a
 * password dialog or a credit card dialog for the chosen plan. The dialog opens with a spinner
 * running. setContent later supplies the plans, stops the spinner and builds the grid, whose
 * adapter reads the plan list and plan data fields of the dialog. Showing and closing cast the
 * context to Activity, and a tap casts it to MarketLauncherActivity.
 */
package com.dorlebex.market.ui.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.ui.custom_views.CoinsPurchaseItemView;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BuyCoinsDialog extends BaseDialog {
	private final String TAG = "BuyCoinsDialog";

	/**
	 * Cast to Activity when showing or closing and to MarketLauncherActivity on a tap, so it must
	 * be such an activity.
	 */
	private Context mContext;
	private GridView mGridView;
	private View mRootView;
	private ImageView mLoadingImageView;
	/**
	 * Plans shown by the grid; the adapter and the tap handler index into it by grid position.
	 */
	private ArrayList<PurchasePlanItem> mContent;
	private SessionData mSessionData;
	/**
	 * Set by setContent; supplies the shopper and permission flags and the card data that the tap
	 * handler passes on.
	 */
	private PurchasePlansData mPlansData;

	private PasswordFragmentDialog passwordDialog;
	
	public BuyCoinsDialog(Context context, SessionData sessionData) {
		super(context);

		setCancelable(true);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		
		mSessionData = sessionData;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mRootView = layoutInflater.inflate(R.layout.buy_coins_dialog_layout,
				null, false);
		setContentView(mRootView);

		// Needs mRootView inflated above, since it looks up views inside it.
		initDialog();
	}

	// ----------------------------
	// UI
	// ----------------------------

	private void initDialog() {
		mLoadingImageView = (ImageView) mRootView
				.findViewById(R.id.LoadingImageView);		
		
		// With no session data the kid name text keeps whatever the layout gives it.
		if (mSessionData != null) {
			((TextView) mRootView.findViewById(R.id.KidNameTextView))
					.setText(mSessionData.getActiveKidName());
		}
	}

	// ----------------------------
	// Data
	// ----------------------------

	public void saveDataForOrientationChange(Bundle outState) {
		// The key must match the one BuyCoinsFragmentDialog reads back in onCreateDialog to
		// rebuild this dialog with the same session.
		outState.putParcelable("buy_coins_dialog_sessionsData", mSessionData);
	}

	// ----------------------------
	// Loading Animation
	// ----------------------------
	public void startLoadingAnimation() {
		// Loaded anew on each call from the rotation resource; the image becomes visible while it
		// spins.
		RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils
				.loadAnimation(mContext,
						R.anim.progress_loading_dialog_rotate_animation);
		mLoadingImageView.setVisibility(View.VISIBLE);
		mLoadingImageView.startAnimation(rotateAnimation);
	}

	public void stopLoadingAnimation() {
		mLoadingImageView.setVisibility(View.INVISIBLE);
		mLoadingImageView.clearAnimation();
	}

	// ----------------------------
	// Open / Close
	// ----------------------------
	public void showDialog() {
		// Skipped when already showing or when the activity is finishing, so repeated calls show
		// it once; the spinner runs until setContent or closeDialog stops it.
		if (isShowing() == false && ((Activity) mContext).isFinishing() == false) {
			show();
			startLoadingAnimation();
		}
	}

	public void closeDialog() {
		// The spinner is stopped before dismissing; nothing happens when the dialog is hidden or
		// the activity is finishing.
		if (isShowing() == true && ((Activity) mContext).isFinishing() == false) {
			stopLoadingAnimation();
			dismiss();
		}
	}

	// ----------------------------
	// Content
	// ----------------------------

	public void setContent(PurchasePlansData plansData) {
		mPlansData = plansData;
		// plansData must not be null; a null or empty list stops the spinner but leaves the grid
		// unset, so no plans appear.
		ArrayList<PurchasePlanItem> content = plansData.getSubscriptionsList();
		stopLoadingAnimation();
		mContent = content;
		if ((mContent != null) && (mContent.size() > 0)) {
			initGridView();
		}
	}

	private void initGridView() {
		// Looked up and laid out only on the first non-empty content, with two columns and 20
		// pixels between rows; later calls only set a fresh adapter that reads the new mContent.
		if (mGridView == null) {
			mGridView = (GridView) mRootView.findViewById(R.id.GridView);
			mGridView.setNumColumns(2);
			mGridView.setVerticalSpacing(20);
		}

		CoinsPurchaseItemsAdapter adapter = new CoinsPurchaseItemsAdapter();
		mGridView.setAdapter(adapter);
	}

	// ----------------------------
	// GridView Adapter
	// ----------------------------

	class CoinsPurchaseItemsAdapter extends BaseAdapter {

		public CoinsPurchaseItemsAdapter() {

		}

		@Override
		public int getCount() {
			// Reads mContent on each call, so a null list gives an empty grid.
			int result = 0;
			if (mContent != null) {
				result = mContent.size();
			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CoinsPurchaseItemView currentItem;

			if (convertView == null) {
				currentItem = new CoinsPurchaseItemView(mContext);
			} else {
				// Recycled views can be cast because this adapter only ever creates
				// CoinsPurchaseItemViews.
				currentItem = (CoinsPurchaseItemView) convertView;
			}

			final CoinsPurchaseItemView view = currentItem;
			// Set again on every bind so that a recycled view opens the plan at its current
			// position, not its former one.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Dims the item to 70% opacity while pressed; up and cancel restore full
						// opacity.
						setImageViewAlpha(view, 0.7f);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						setImageViewAlpha(view, 1.0f);
						// With a shopper on record and the user permitted, a password dialog
						// guards the purchase; otherwise the credit card dialog opens directly.
						// mPlansData is set by now because the grid only exists after setContent.
						if (mPlansData.isHasShoper() && mPlansData.isUserPermit()) {
							passwordDialog = PasswordFragmentDialog.newInstance(mSessionData,mContent.get(position),
									mPlansData.getCreditCardData());
							passwordDialog.show(
									((MarketLauncherActivity) mContext)
											.getSupportFragmentManager(),
									"Password Dialog");
						} else {
							PurchaseCreditCardDialogFragment creditDialog = PurchaseCreditCardDialogFragment.newInstance(mSessionData,mContent.get(position),
									mPlansData.getCreditCardData());
							creditDialog.show(((MarketLauncherActivity) mContext)
									.getSupportFragmentManager(), "Credit card purchase Dialog");
						}
						
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						setImageViewAlpha(view, 1.0f);
					}
					// Consuming every event, including the down, keeps the view receiving the rest
					// of the gesture, so the up event arrives here.
					return true;
				}
			});

			// Image
			String imageURL = mContent.get(position).getImageURL();
			// The plan image is requested on every bind, for recycled views as well.
			AdvancedLazyBitmapDownloader.loadImageFromUrl(mContext, null, imageURL, currentItem.getImageView(), 0, true, null);

			return currentItem;
		}
	}

	// ----------------------------
	// Operations
	// ----------------------------
	public void hideMainTitle() {
		// GONE removes the title and the space it took in the layout.
		mRootView.findViewById(R.id.MainTitleTextView).setVisibility(View.GONE);
	}

	// ----------------------------
	// Components
	// ----------------------------
	@SuppressLint("NewApi")
	private void setImageViewAlpha(View view, float alpha) {
		// From Honeycomb the view alpha is set directly. Older versions fake it with a zero-length
		// alpha animation, whose fillAfter holds the level, for example 0.7 while the item is
		// pressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(alpha);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}	
}
