/*
 * Shows a title-less dialog built from the server error layout that can be cancelled by Back or an
 * outside tap. Show and dismiss are skipped while the owning activity is finishing.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dorlebex.store.R;

public class ServerErrorDialog extends BaseDialog {
    @SuppressWarnings("unused")
    private final String TAG = "ServerErrorDialog";

    private Context mContext;
    private View mRootView;

    public ServerErrorDialog(Context context) {
        super(context);

        setCancelable(true);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mRootView = layoutInflater.inflate(R.layout.server_error_dialog_layout, null, false);

        initDialog();

        setContentView(mRootView);
    }

    private void initDialog() {

    }

    public void showDialog() {
        // The context must be an Activity, or this cast throws. showDialog does not check
        // isShowing before calling show().
        if (!((Activity) mContext).isFinishing()) {
            show();
        }
    }

    public void closeDialog() {
        if (!((Activity) mContext).isFinishing()) {
            dismiss();
        }
    }
}
