/*
 * Full-screen spinner dialog that the user cannot cancel with back or an outside touch.
 * Construction loads the layout and the rotation once. openDialog shows the window, starts the
 * spin and then makes the window focusable, and closeDialog stops the spin and dismisses. On
 * KitKat and later the spinner view requests immersive full-screen system UI and requests it again
 * whenever the system UI visibility changes.
 */
package com.dorlebex.market.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dorlebex.store.R;

@SuppressLint("NewApi")
public class LoadingDialog extends Dialog {

	/**
	 * Must be an Activity, because openDialog and closeDialog cast it.
	 */
	private Context mContext;
	private View mRootView;
	private ImageView mLoadingImageView;
	/**
	 * Loaded once in initDialog and restarted on each open.
	 */
	private RotateAnimation mRotateAnimation;

	public LoadingDialog(Context context) {
		super(context, R.style.ScreenshotDialogTheme);

		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);		
		
		mContext = context;
		mRootView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loading_dialog_layout, null, false);
		// Runs before setContentView; it only needs the inflated root to find its views.
		initDialog();
		setContentView(mRootView);
	}

	private void initDialog() {
		// FLAG_NOT_FOCUSABLE is set so showing the window does not take focus and reveal the system
		// bars.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		mLoadingImageView = (ImageView) mRootView
				.findViewById(R.id.LoadingImageView);
		mRotateAnimation = (RotateAnimation) AnimationUtils
				.loadAnimation(mContext,
						R.anim.progress_loading_dialog_rotate_animation);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							getWindow().getDecorView()
									.getSystemUiVisibility());
			// The immersive sticky flag exists only from KitKat, so older versions keep the
			// current visibility.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mLoadingImageView
						.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
							// Reapplies the same flags whenever the system bars come back, so they
							// hide again.
							@Override
							public void onSystemUiVisibilityChange(int visibility) {
								mLoadingImageView
										.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
												| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
												| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
												| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
												| View.SYSTEM_UI_FLAG_FULLSCREEN
												| View.SYSTEM_UI_FLAG_LOW_PROFILE);
							}
						});

				mLoadingImageView
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}
	}

	public void openDialog() {
		if (isShowing() == false && ((Activity) mContext).isFinishing() == false) {
			show();
			mLoadingImageView.startAnimation(mRotateAnimation);
			// Cleared only after show, so the window is added without focus and becomes focusable
			// afterwards.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}	
	
	public void closeDialog() {
		// Does nothing when the dialog is hidden or the activity is finishing; the animation stops
		// before the dismiss.
		if (isShowing() == true && ((Activity) mContext).isFinishing() == false) {
			mLoadingImageView.clearAnimation();
			dismiss();
		}
	}
	
}
