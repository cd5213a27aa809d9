package privavo.com.android.vidlike.activity.vip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import privavo.com.android.vidlike.R;

/**
 * Opened from the "VIP only" notification (NotificationHelper types 1 and 2): tells the user that
 * the download needs a VIP membership.
 */
public class VipUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_user);
    }
}
