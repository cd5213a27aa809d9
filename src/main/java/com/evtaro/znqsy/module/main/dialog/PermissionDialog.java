/*
 * Two-button prompt dialog built from a fixed layout. The constructor inflates it and looks up the
 * text and button views at once, so the setters below work right after construction, before show.
 * Callers supply their own click listeners, and the dialog sets no dismiss behaviour of its own on
 * either button.
 */
package com.evtaro.znqsy.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtaro.znqsy.R;

public class PermissionDialog extends Dialog {

    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private View dividerLine;

    private Context context;

    public PermissionDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.context=context;
        // The views must exist before any setter runs, so the lookup happens here rather than in
        // onCreate.
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_permission);
        cancelButton = findViewById(R.id.text_cancel);
        confirmButton = findViewById(R.id.text_confirm);
        contentText = findViewById(R.id.text_content);
        dividerLine = findViewById(R.id.view_line);
    }

    /**
     * 设置取消按钮的监听
     *
     * @param listener
     */
    public void setButtonCancelOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮的监听
     *
     * @param listener
     */
    public void setButtonConfirmOnClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮的显示内容
     *
     * @param text
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setContentText(String contentStr) {
        contentText.setText(contentStr);
    }
    /**
     * Hides the divider along with the cancel button, so a single confirm button remains without a
     * stray separator line.
     */
    public void hideCancelButton() {
        dividerLine.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
}
