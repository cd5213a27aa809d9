/*
 * Shows a full-width dialog offering delete, rename, edit and cancel for a draft. The caller sets
 * a DraftEditListener with setActionListener, and onClick forwards the chosen action to it and
 * then dismisses. Taps on the root view or on cancel only dismiss. The listener is read at click
 * time, so it can be set before or after the dialog is shown.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;

public class DraftEditDialog extends Dialog implements View.OnClickListener {

    private DraftEditListener listener;
    private TextView deleteText;
    private TextView renameText;
    private TextView editText;
    private TextView cancelText;

    public DraftEditDialog( @NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_draft_edit);

        deleteText = findViewById(R.id.tv_delete);
        renameText = findViewById(R.id.tv_rename);
        editText = findViewById(R.id.tv_edit);
        cancelText = findViewById(R.id.tv_cancel);

        // The root view is registered too, so a tap on empty space inside the content layout
        // dismisses the dialog, in addition to the outside-touch cancel set below.
        findViewById(R.id.dialog_root).setOnClickListener(this);
        deleteText.setOnClickListener(this);
        renameText.setOnClickListener(this);
        editText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Setting the width to MATCH_PARENT overrides the dialog width the theme would give, so
        // the options span the screen, while the height follows the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    public void setActionListener(DraftEditListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Each action calls the listener before dismissing, so the callback runs while the dialog
        // is still showing. With no listener set, the action is dropped but the dialog still
        // closes.
        switch (v.getId()){
            case R.id.dialog_root:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_delete:
                if(listener != null) listener.onDelete();

                dismiss();

                break;
            case R.id.tv_rename:
                if(listener != null) listener.onRename();

                dismiss();

                break;
            case R.id.tv_edit:
                if(listener != null) listener.onEdit();

                dismiss();

                break;
            default:
                break;
        }

    }

    /**
     * Callbacks for the three actions, one per matching click, delivered on the main thread where
     * click handling runs.
     */
    public interface DraftEditListener{
        void onEdit();
        void onDelete();
        void onRename();
    }
}
