/*
 * Plain dialog base that gives every subclass the translucent dialog theme.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.dorlebex.store.R;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.Theme_Dialog_Translucent);
	}
}
