/*
 * Asks for a new draft name. The field is pre-filled from setDefaultName, confirming passes the
 * trimmed text to a RenameListener and then dismisses, and cancel only dismisses. setDefaultName
 * must be called before the dialog is first created, because onCreate copies the value into the
 * field only once.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;

import com.seldarel.commonlib.widget.edittext.ClearEditText;

public class RenameDialog extends Dialog implements View.OnClickListener {

    private TextView determineText;
    private TextView cancelText;
    private ClearEditText inputEdit;
    private RenameListener listener;
    /**
     * Read only in onCreate, so a later change does not reach an already created dialog; a null
     * value leaves the field empty.
     */
    private String defaultName;

    public RenameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDefaultName(String name) {
        defaultName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_rename);

        inputEdit = findViewById(R.id.clearableEditText);
        inputEdit.setText(defaultName);

        determineText = findViewById(R.id.tv_determine);
        cancelText = findViewById(R.id.tv_cancel);

        determineText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    public void setRenameListener(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_determine:
                if (listener != null) {
                    // Because of the trim, input made only of spaces reaches the listener as an
                    // empty string; no length or emptiness check is made here.
                    String newName = inputEdit.getText().toString().trim();
                    listener.onDetermine(newName);
                }

                dismiss();

                break;
            default:
                break;
        }

    }

    public interface RenameListener {

        void onDetermine(String newName);
    }
}
