/*
 * Tells a guest user to sign up. The sign-up button opens the launcher's desktop activity with a
 * sign-up flag, then finishes the hosting activity. The dialog can be cancelled with back or an
 * outside touch, and showDialog and closeDialog do nothing when the dialog is already in that
 * state or the activity is finishing.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dorlebex.store.R;

public class GuestModeNotificationDialog extends BaseDialog{
	private final String TAG = "PasswordDialog";

	/**
	 * Must be an Activity, because the button handler and showing or closing cast it.
	 */
	private Context mContext;
	private View mRootView;


	private Button signUpButton;

	private String mlouncherAppPackageName;
	
	public GuestModeNotificationDialog (Context context , String louncherAppPackageName) {
		super(context);
		mContext = context;
		mlouncherAppPackageName = louncherAppPackageName;
		// Keeps the keyboard hidden when the dialog opens and resizes the window if the keyboard
		// does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setCancelable(true);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mRootView = layoutInflater.inflate(R.layout.guest_mode_dialog_notification_layout,
				null, false);
		
		// Works on the inflated root, so it can run before setContentView.
		initSignUpButton();
		setContentView(mRootView);
	}
	
	public void showDialog() {
		if (isShowing() == false && ((Activity) mContext).isFinishing() == false) {
			show();
		}
	}

	public void closeDialog() {
		if (isShowing() == true && ((Activity) mContext).isFinishing() == false) {
			dismiss();
		}
	}
	
	
	private void initSignUpButton() {
		signUpButton = ((Button)mRootView.findViewById(R.id.signUpButton));
		
		signUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				ComponentName componentName;
				
				// A null package name falls back to the "com.dorlebex" package; the activity class
				// name is the same either way.
				if(mlouncherAppPackageName != null)
				{	
					componentName = new ComponentName(mlouncherAppPackageName  , "com.dorlebex.ui.DesktopActivity");
				}
				else
				{    
					componentName = new ComponentName("com.dorlebex"  , "com.dorlebex.ui.DesktopActivity");
				}
					
				intent.setComponent(componentName);
			    intent.putExtra("signUpFromStandAloneStore", true);
			    // A failed start, such as no matching activity, is ignored, and the activity still
			    // finishes below.
			    try
			    {
			    	mContext.startActivity(intent);
			    }
			    catch (Exception e)
			    {}
				
			    ((Activity)mContext).finish();
			}
		});
	}
}
