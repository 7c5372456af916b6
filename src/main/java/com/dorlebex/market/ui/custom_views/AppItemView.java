/*
 * A store grid tile for one app, inflated from a layout: a background image, a thumbnail, a name
 * label and an action area with an icon and text, all scaled together. initView reads the base
 * sizes from dimension resources and sets the label text sizes. fixItemSize then scales every
 * part, once per view, by the ratio of the given width to the base background width.
 * setActionButtonStaus picks the action icon and whether its text shows. setItemClickListener runs
 * the caller's listener only after a two-stage flip animation with a sound.
 */
package com.dorlebex.market.ui.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.utils.FontManager;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.FlipAnimation;

@SuppressLint("NewApi")
public class AppItemView extends RelativeLayout {

	/**
	 * Fallback base sizes in pixels; initView replaces each of them with the matching dimension
	 * resource, so these literals are not used once construction finishes.
	 */
	private int BACKGROUND_WIDTH = 158;
	private int BACKGROUND_HEIGHT = 244;
	private int BACKGROUND_CORNER_RADIUS = 15;
	private final String BACKGROUND_COLOR = "#FFFFFF";

	private int THUMB_SIZE = 125;
	private int THUMB_MARGIN_TOP = 10;

	private final String APPLICATION_LABLE_TEXT_COLOR = "#6C6C6C";
	private int APPLICATION_LABLE_TEXT_SIZE = 16;

	private int ACTION_CONTAINER_WIDTH = 100;
	private int ACTION_CONTAINER_HEIGHT = 50;
	private int ACTION_CONTAINER_MARGIN_BOTTOM = 5;
	private int ACTION_ICON_SIZE = 27;

	private final String ACTION_LABLE_TEXT_COLOR = "#E1921C";
	private int ACTION_LABLE_TEXT_SIZE = 22;
	private int ACTION_LABLE_MARGIN_LEFT = 3;

	/**
	 * Set by the first fixItemSize call that has a non-zero width; any later call then returns
	 * without resizing again.
	 */
	private boolean mIsAlreadyFixed;
	/**
	 * The context this tile was built with.
	 */
	private Context mContext;

	// View elements
	private ImageView thumbView;
	private TextView appLableNameView;

	private TextView actionButtonTextView;
	private ImageView actionIconView;

	public AppItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mContext = context;
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.application_item_layout,
				this);

		// Get all measurements
		Resources rc = getResources();

		// getDimension returns pixels as a float already scaled for the screen density, and the
		// int cast truncates the fraction.
		BACKGROUND_WIDTH = (int) rc
				.getDimension(R.dimen.AppItem_Background_Width);
		BACKGROUND_HEIGHT = (int) rc
				.getDimension(R.dimen.AppItem_Background_Height);
		BACKGROUND_CORNER_RADIUS = (int) rc
				.getDimension(R.dimen.AppItem_Background_Corner_Radius);

		THUMB_SIZE = (int) rc.getDimension(R.dimen.AppItem_Thumb_Size);
		THUMB_MARGIN_TOP = (int) rc.getDimension(R.dimen.AppItem_Thumb_Margin_Top);

		APPLICATION_LABLE_TEXT_SIZE = (int) rc
				.getDimension(R.dimen.AppItem_Application_Lable_Text_Size);

		ACTION_CONTAINER_WIDTH = (int) rc
				.getDimension(R.dimen.AppItem_Action_Container_Width);
		ACTION_CONTAINER_HEIGHT = (int) rc
				.getDimension(R.dimen.AppItem_Action_Container_Height);
		ACTION_CONTAINER_MARGIN_BOTTOM = (int) rc
				.getDimension(R.dimen.AppItem_Action_Container_Margin_Bottom);
		ACTION_ICON_SIZE = (int) rc.getDimension(R.dimen.AppItem_Action_Icon_Size);
		ACTION_LABLE_TEXT_SIZE = (int) rc
				.getDimension(R.dimen.AppItem_Action_Lable_Text_Size);
		ACTION_LABLE_MARGIN_LEFT = (int) rc
				.getDimension(R.dimen.AppItem_Action_Lable_Margin_Left);

		// Text sizes are set in raw pixels because the values come from getDimension, which has
		// already converted them; setting them in sp would scale them a second time.
		actionButtonTextView = (TextView) findViewById(R.id.ActionTitleTextView);
		actionButtonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ACTION_LABLE_TEXT_SIZE);

		actionIconView = (ImageView) findViewById(R.id.ActionIconmageView);

		thumbView = (ImageView) findViewById(R.id.TumbImageView);

		appLableNameView = (TextView) findViewById(R.id.AppLableTextView);
		appLableNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				APPLICATION_LABLE_TEXT_SIZE);

	}

	/**
	 * Returns the height that keeps the background's proportions at the given width, truncated to
	 * int. For example, with a base background of 158 by 244 pixels, a width of 316 gives ratio
	 * 2.0 and height 488.
	 */
	public int getFixedItemHeight(int width) {
	
		double ratio = (double) width / BACKGROUND_WIDTH;
		return (int) (BACKGROUND_HEIGHT * ratio);
	}
	
	/**
	 * Scales each part by width over the base background width. A zero width returns without
	 * setting the flag, so a later call with the measured width still resizes.
	 */
	public void fixItemSize(Context context, int width) {

		// Resize only once, and only when a real (non zero) width is given
		if (!mIsAlreadyFixed && width != 0) {
			mIsAlreadyFixed = true;
		} else {
			return;
		}

		double ratio = (double) width / BACKGROUND_WIDTH;
	
		fixBackground(ratio);
		fixThumb(ratio);
		fixActionContainer(ratio);
		fixActionIcon(ratio);
		fixActionLable(context, ratio);
	}

	private void fixBackground(double ratio) {

		ImageView backgroundImageView = (ImageView) findViewById(R.id.ItemBackgroundImageView);
		LayoutParams params =
			(LayoutParams) backgroundImageView.getLayoutParams();
		params.height = (int) (BACKGROUND_HEIGHT * ratio);
		params.width = (int) (BACKGROUND_WIDTH * ratio);
		backgroundImageView.setLayoutParams(params);
	}

	/**
	 * The thumbnail stays square at THUMB_SIZE times ratio, and its top margin scales too;
	 * CENTER_CROP fills that square and trims any overflow from a non-square image.
	 */
	private void fixThumb(double ratio) {

		RelativeLayout.LayoutParams params =
			(RelativeLayout.LayoutParams) thumbView.getLayoutParams();
		params.height = (int) (THUMB_SIZE * ratio);
		params.width = (int) (THUMB_SIZE * ratio);
		params.setMargins(0, (int) (THUMB_MARGIN_TOP * ratio), 0, 0);
		thumbView.setLayoutParams(params);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Only height, width and bottom margin are scaled; the container's left, top and right margins
	 * are set to zero here.
	 */
	private void fixActionContainer(double ratio) {

		LinearLayout container = ((LinearLayout) findViewById(R.id.AppActionButtonContainer));
		RelativeLayout.LayoutParams params =
			(RelativeLayout.LayoutParams) container.getLayoutParams();
		params.height = (int) (ACTION_CONTAINER_HEIGHT * ratio);
		params.width = (int) (ACTION_CONTAINER_WIDTH * ratio);
		params.setMargins(0, 0, 0, (int) (ACTION_CONTAINER_MARGIN_BOTTOM * ratio));
		container.setLayoutParams(params);
	}

	private void fixActionIcon(double ratio) {

		LinearLayout.LayoutParams params =
			(LinearLayout.LayoutParams) actionIconView.getLayoutParams();
		params.height = (int) (ACTION_ICON_SIZE * ratio);
		params.width = (int) (ACTION_ICON_SIZE * ratio);
		actionIconView.setLayoutParams(params);
	}

	/**
	 * Scales the label's left margin and applies the Plump font, fetched through FontManager's
	 * cache by its asset path.
	 */
	private void fixActionLable(Context context, double ratio) {
		
		 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButtonTextView.getLayoutParams();
		 params.leftMargin = (int) (ACTION_LABLE_MARGIN_LEFT * ratio);
		 actionButtonTextView.setLayoutParams(params);
		
		Typeface font = FontManager.getCachedFont(getContext(), "fonts/Plump.ttf");
		actionButtonTextView.setTypeface(font);
		
	}

	public void setLableName(String appLableName) {
		appLableNameView.setText(appLableName);
	}

	public ImageView getImageThumbView() {
		return thumbView;
	}


	/**
	 * The listener passed in is not attached directly: the tile's own click starts animateClick,
	 * which calls that listener only after both flip stages end.
	 */
	public void setItemClickListener(final OnClickListener onClickListener) {
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animateClick(mContext, v, onClickListener);
				
			}
		});
	}

	public void setActionButtonText(String buttonText) {
		actionButtonTextView.setText(buttonText);
		actionButtonTextView.invalidate();
	}
	
	/**
	 * BUY shows the coin icon with its text. FREE_DOWNLOAD, UPGRADE, DOWNLOADING, OPEN_AND_PLAY
	 * and DOWNLOAD show only an icon and hide the text with GONE. Any other status leaves the icon
	 * and text as they were, and a null status throws NullPointerException at the switch.
	 */
	public void setActionButtonStaus(AppItem.APP_STATUS actionButtonType) {

		switch (actionButtonType) {
		case BUY:
			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.VISIBLE);
			
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.store_coin_icon,
					actionIconView, 0, true, null);
			
			break;

		case FREE_DOWNLOAD:
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.store_download_icon,
					actionIconView, 0, true, null);

			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.GONE);
			break;

		case UPGRADE:
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.wall_loader,
					actionIconView, 0, true, null);
			
			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.GONE);
			break;

		case DOWNLOADING:
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.store_download_icon,
					actionIconView, 0, true, null);

			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.GONE);
			break;

		case OPEN_AND_PLAY:
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.store_play_icon,
					actionIconView, 0, true, null);
	
			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.GONE);
			break;

		case DOWNLOAD:
			AdvancedLazyBitmapDownloader.loadImageFromResource(mContext, null, R.drawable.store_download_icon,
					actionIconView, 0, true, null);
			actionIconView.setVisibility(View.VISIBLE);
			actionButtonTextView.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Plays a flip-out and then a flip-in animation on view, and only then calls onClickListener
	 * with that view, so the click action waits for about 500 ms of animation. Both flips turn
	 * about the view's centre as measured when the call starts.
	 */
	public static void animateClick(final Context context,
			final View view,
			final OnClickListener onClickListener) {
		
		// The animation listener is used to trigger the next animation
	    final float centerX = view.getWidth() / 2.0f;
	    final float centerY = view.getHeight() / 2.0f;
	    final android.view.animation.Animation flipOutAnimation = new FlipAnimation(
	    		FlipAnimation.FlipDirection.RIGHT_LEFT.getStartDegreeForFirstView(),
	    		FlipAnimation.FlipDirection.RIGHT_LEFT.getEndDegreeForFirstView(),
	    		centerX,
	    		centerY, 0.75f,
	            FlipAnimation.ScaleUpDownEnum.SCALE_DOWN);
	    // The first half lasts 200 ms and speeds up as it goes. setFillAfter keeps its final
	    // turned-away state on screen until the second half starts, so the view does not snap back
	    // in between.
	    flipOutAnimation.setDuration(200);
	    flipOutAnimation.setFillAfter(true);
	    flipOutAnimation.setInterpolator(new AccelerateInterpolator());
	       

	    final android.view.animation.Animation flipInAnimation = new FlipAnimation(
	    		FlipAnimation.FlipDirection.RIGHT_LEFT.getStartDegreeForSecondView(),
	    		FlipAnimation.FlipDirection.RIGHT_LEFT.getEndDegreeForSecondView(),
	    		centerX, centerY, 0.75f,
	            FlipAnimation.ScaleUpDownEnum.SCALE_UP);
	    // The second half lasts 300 ms and ends with a bounce, and it also keeps its final state.
	    flipInAnimation.setDuration(300);
	    flipInAnimation.setFillAfter(true);
	    flipInAnimation.setInterpolator(new BounceInterpolator());

	    flipOutAnimation.setAnimationListener(new Animation.AnimationListener() {
	       
			@Override
			public void onAnimationStart(Animation animation) {
				// The sound plays as the flip begins, not when the click action runs.
				MarketLauncherActivity.playSound(context, R.raw.funny_boing_sound);	
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Chaining from onAnimationEnd makes the two halves run one after the other on the
				// same view.
				view.startAnimation(flipInAnimation);
			}

	    });
	       
	    flipInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The caller's listener receives the animated view, which for setItemClickListener
				// is this tile.
				onClickListener.onClick(view);
			}           
	    });
	    
	    view.startAnimation(flipOutAnimation);
	}
}
