/*
 * Progress dialog for video work, with a bar and a tip line. The Builder creates and shows it with
 * progress reset to zero, and callers then feed it through updateProgress. Views are only looked
 * up in onCreate, so setTips and updateProgress need the dialog to have been shown first.
 */
package com.evtaro.znqsy.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaro.znqsy.R;

public class VideoProcessDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tipsText;

    public VideoProcessDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_process);
        progressBar = findViewById(R.id.progressBar);
        tipsText = findViewById(R.id.dialog_loading_tvtips);
    }

    public void setTips(String message){
        tipsText.setText(message);
        tipsText.setVisibility(View.VISIBLE);
    }
    /**
     * The bar gets the raw value while the text shows a tenth of it. For example, 500 sets the bar
     * to 500 and formats the string with "50" plus a separate "%" argument.
     */
    public void updateProgress(int process){
        progressBar.setProgress(process);
        tipsText.setText(getContext().getString(R.string.video_schedule,String.valueOf(process/10),"%"));
    }


    public static class Builder {

        private int themeResId = R.style.dialog_not_dim;
        private String message;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        private DialogInterface.OnCancelListener cancelListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public VideoProcessDialog build() {
            final VideoProcessDialog loadingDialog =  new VideoProcessDialog(context, themeResId);
            // show comes first because it triggers onCreate, which finds the views; calling
            // updateProgress earlier would hit null fields.
            loadingDialog.show();
            loadingDialog.updateProgress(0);
            // A non-empty message replaces the progress text set just above and makes the tip view
            // visible.
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setTips(message);
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (cancelListener != null) {
                loadingDialog.setOnCancelListener(cancelListener);
            }
            return loadingDialog;
        }
    }
}
