/*
 * Shows a single push message passed in the "message" Parcelable extra, using the same date
 * pattern as the list. Views are looked up before the message is read, because showMessage writes
 * into them.
 */
package privavo.com.android.vidlike.push;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseActivity;
import privavo.com.android.vidlike.push.entity.PushMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushMessageDetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private PushMessageEntity message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_detail);
        initTitleBar(getString(R.string.push_message_detail), "PushMessageDetailActivity");

        initViews();
        showMessage();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);
    }

    private void showMessage() {
        // When the extra is missing, message stays null and the views keep their layout defaults.
        if (getIntent() != null) {
            message = getIntent().getParcelableExtra("message");
        }

        if (message != null) {
            // Uses the same pattern as PushMessageAdapter, so the time matches what the list row
            // showed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            titleView.setText(message.getTitle());
            timeView.setText(dateFormat.format(new Date(message.getTime())));
            contentView.setText(message.getContent());
        }
    }
}
