package privavo.com.android.vidlike.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import privavo.com.android.vidlike.R;

/**
 * The WhatsApp statuses screen, opened from the statuses notification (NotificationHelper type 3).
 * A minimal screen for now: it shows its title only.
 */
public class WhatsAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.d_what_save);
        setContentView(title);
    }
}
