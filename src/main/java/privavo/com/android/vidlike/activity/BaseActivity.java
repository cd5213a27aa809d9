package privavo.com.android.vidlike.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.LogUtils;

/**
 * Base of the plain screens that have a title bar: iv_left_icon goes back, tv_title_middle shows
 * the title.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initTitleBar(String title, String pageName) {
        LogUtils.info(pageName, "initTitleBar");
        TextView titleView = findViewById(R.id.tv_title_middle);
        titleView.setText(title);
        findViewById(R.id.iv_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
