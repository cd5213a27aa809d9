package com.brirator.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: show replaces the dialog that is showing, dismiss closes it.
 * autoDismiss lets the user close it with back or a tap outside.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();

    private ProgressDialog dialog;

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    public void show(Context context, boolean autoDismiss, String message) {
        show(context, autoDismiss, null, message);
    }

    public void show(Context context, boolean autoDismiss, String title, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(autoDismiss);
        dialog.setCanceledOnTouchOutside(autoDismiss);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
