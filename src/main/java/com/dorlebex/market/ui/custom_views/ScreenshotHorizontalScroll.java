package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlebex.market.ui.dialogs.ScreenshotViewerDialog;

import java.util.ArrayList;

import dorlebex.library.code.utils.AppLogger;

/**
 * 
 * @category: CUSTOM VIEWS
 * 
 *            Custom view which hosts a horizontal scroll and a child
 *            LinearLayout with horizontal orientation. Each item added by this
 *            custom view is an image view showing a screenshot.
 * 
 */
public class ScreenshotHorizontalScroll extends HorizontalScrollView {
	
	private final String TAG = ScreenshotHorizontalScroll.class.getName();
	
	private Context mContext;
	
	private LinearLayout mRoot;
	
	private int mPadding;
	
	private ArrayList<String> mScreenshotsPathArrayList;
	
	private ScreenshotViewerDialog mScreenshotViewerDialog;
	
	public ScreenshotHorizontalScroll(Context context) {
		super(context);
		// Padding is set before initView because initView reads it for the scroll padding and
		// margins.
		mPadding = 10;
		
		initView(context);
	}
	
	public ScreenshotHorizontalScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPadding = 10;
		
		initView(context);
	}
	
	private void initView(Context context) {
		
		mContext = context;
		
		// Set scroll view properties
		this.setPadding(mPadding, mPadding / 2, 0, mPadding / 2);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		
		// Set linear layout
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.HORIZONTAL);
		
		// The row is given AbsListView layout params even though its parent is a
		// HorizontalScrollView.
		AbsListView.LayoutParams linearLayoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		mRoot.setLayoutParams(linearLayoutParams);
		
		// A HorizontalScrollView accepts only one direct child, so all screenshots go into mRoot.
		this.addView(mRoot);
		
		initScreenshotDialog();
	}
	
	private void initScreenshotDialog() {
		// This dialog instance is never used; each click builds a new dialog in animateScreenShot.
		mScreenshotViewerDialog = new ScreenshotViewerDialog(mContext);
		
		mScreenshotsPathArrayList = new ArrayList<String>();
	}
	
	/**
	 * Add a scaled based on height and automatic scaling in width screnshot to
	 * the linear layout view added to the scrollable container. The new screesnhot is added based on a given bitmap
	 * 
	 * @param context
	 *            view context
	 * @param bitmap
	 *            the bitmap to wrap in a screenshot
	 * @param layoutHeight
	 *            the dimension of the linear layout containing the added view
	 */
	public void addScreenshot(Context context, Bitmap bitmap, int layoutHeight) {
		
		double picWidth = bitmap.getWidth();
		// A bitmap with zero height would make the division infinite or NaN before the int cast.
		double picHeight = bitmap.getHeight();
		
		// Width keeps the bitmap's aspect ratio at the given height, so a 480x800 bitmap at height
		// 200 gives a width of 120.
		int scaledWidth = (int) (picWidth / picHeight * layoutHeight);
		
		ImageView scrennshot = new ImageView(context);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaledWidth, layoutHeight);
		
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = mPadding;
		
		scrennshot.setScaleType(ImageView.ScaleType.FIT_XY);
		scrennshot.setImageBitmap(bitmap);
		scrennshot.setLayoutParams(layoutParams);
		
		mRoot.addView(scrennshot);
	}

	/**
	 * Add a screenshot image view of the given height to the linear layout
	 * view added to the scrollable container. The path of the image, without
	 * its "small/" part, is kept for the screenshot viewer
	 * 
	 * @param context
	 * @param layoutHeight
	 * @param fullPath
	 * @return the added image view, or null if the context is null
	 */
	public ImageView addScreenshot(Context context, int layoutHeight, String fullPath) {

		// Only the first "small/" is removed, so the stored path is meant to point at the
		// full-size image.
		String fullSizePath = fullPath.replaceFirst("small/", "");

		// A null context returns null and records no path, which keeps the tags and the path list
		// in step.
		ImageView screenshot = null;
		
		if(context != null) {
			screenshot = new ImageView(context);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutHeight);
			
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.rightMargin = mPadding;
			
			screenshot.setScaleType(ImageView.ScaleType.FIT_XY);

			screenshot.setLayoutParams(layoutParams);
			
			// The tag is the index this path will have in the list, since the add comes after the
			// tag is read.
			screenshot.setTag(String.valueOf(mScreenshotsPathArrayList.size()));
			screenshot.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					animateScreenShot(v.getTag().toString());
				}
			});
			
			// The path must be added in the same order as the views so that each tag matches its
			// list index.
			mScreenshotsPathArrayList.add(fullSizePath);
			
			mRoot.addView(screenshot);
		}

		return screenshot;
	}
	
	/**
	 * Removes every screenshot and its path, so that the next one added is the first again.
	 */
	public void removeAllScreenshots() {
		mRoot.removeAllViews();
		mScreenshotsPathArrayList.clear();
	}
	
	/**
	 * Opens the screenshot viewer at the selected screenshot
	 * @param clickedScreenshotTag tag set to the selected image. this tag reffers to the screenshot index
	 */
	private void animateScreenShot(String clickedScreenshotTag) {
		
		int index = 0;
		
		try {
			// If parsing fails, the index stays 0 and the viewer opens at the first screenshot.
			index = Integer.parseInt(clickedScreenshotTag);
		} catch (Exception e) {
			AppLogger.printErrorLog(TAG, "Error parsing screenshot index: " + e.getMessage());
		}
		
		ScreenshotViewerDialog dialog = new ScreenshotViewerDialog(mContext);
		
		dialog.openDialog(mScreenshotsPathArrayList, index);
	}
}
