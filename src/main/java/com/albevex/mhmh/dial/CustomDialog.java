package com.albevex.mhmh.dial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog that shows the layout given as layoutId, using the given theme.
 */
public class CustomDialog extends Dialog {
	private Context context;
	private int resId;
	
	
	public CustomDialog(Context context, int theme) {
		this(context, theme, 0);
	}
	
	public CustomDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		resId = layoutId;
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs when the dialog is first created, so the layout is set before it shows. Without a
		// layoutId the content view set by the caller stays.
		if (resId != 0) {
			setContentView(resId);
		}
	}
}
