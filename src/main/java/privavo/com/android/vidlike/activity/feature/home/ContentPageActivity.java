/*
 * Picks one fragment from the PAGE extra and adds it as the whole screen's content.
 */
package privavo.com.android.vidlike.activity.feature.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.fragment.celltick.h5.CTWebHoroscopeFragment;
import privavo.com.android.vidlike.fragment.celltick.h5.CTWebVideoFragment;
import privavo.com.android.vidlike.fragment.celltick.horoscope.detail.HoroscopeDetailFragment;
import privavo.com.android.vidlike.fragment.celltick.video.CTVideoFragment;

/**
 * Shows the content page of the Home entry whose view id is in PAGE; the horoscope entry's page is
 * today's horoscope of the sign in SIGN.
 */
public class ContentPageActivity extends AppCompatActivity {
    /**
     * Extra holding a Home entry's view id.
     */
    public static final String PAGE = "page";
    public static final String SIGN = "sign";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the page itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, newPage()).commit();
        }
    }

    private Fragment newPage() {
        // A missing PAGE reads as 0, which matches no case and falls to the horoscope detail.
        switch (getIntent().getIntExtra(PAGE, 0)) {
            case R.id.home_web_video_tv:
                return CTWebVideoFragment.newInstance();
            case R.id.home_web_horoscope_tv:
                return CTWebHoroscopeFragment.newInstance();
            case R.id.home_video_tv:
                return new CTVideoFragment();
            default:
                // The default branch serves home_horoscope_tv; SIGN is null if the caller sent
                // none, and the detail is always asked for "today".
                return HoroscopeDetailFragment.newInstance(getIntent().getStringExtra(SIGN), "today");
        }
    }
}
