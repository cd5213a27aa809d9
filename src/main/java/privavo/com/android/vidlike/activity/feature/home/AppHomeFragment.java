/*
 * Home tab that turns each entry's click into an activity launch. The browser, WhatsApp and
 * history entries open their activities directly. The three content entries and the horoscope
 * entry go through openPage, which sends the clicked view's id to ContentPageActivity as the page
 * to show, with a sign only for the horoscope. The horoscope entry first asks for a sign in a list
 * dialog built from SIGNS.
 */
package privavo.com.android.vidlike.activity.feature.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.WhatsAppActivity;
import privavo.com.android.vidlike.activity.download.BrowserActivity;
import privavo.com.android.vidlike.activity.download.HistoryNewAcitivity;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import java.util.Locale;

/**
 * Home tab of the main screen: entries to the in-app browser, the WhatsApp statuses, the
 * browsing history and the content pages (the horoscope after a sign is picked). It has no
 * presenter of its own.
 */
public class AppHomeFragment extends BaseFragmentTemp implements View.OnClickListener {

    /**
     * Dialog items in order; the picked index selects the sign, which is sent lower-cased.
     */
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    @Override
    protected LifecycleHost createPresenter() {
        // No presenter: the tab only launches activities.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_home;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setListeners() {
        view.findViewById(R.id.home_browser_tv).setOnClickListener(this);
        view.findViewById(R.id.home_whatsapp_tv).setOnClickListener(this);
        view.findViewById(R.id.home_history_tv).setOnClickListener(this);
        view.findViewById(R.id.home_web_video_tv).setOnClickListener(this);
        view.findViewById(R.id.home_web_horoscope_tv).setOnClickListener(this);
        view.findViewById(R.id.home_video_tv).setOnClickListener(this);
        view.findViewById(R.id.home_horoscope_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_browser_tv:
                startActivity(new Intent(getContext(), BrowserActivity.class));
                break;
            case R.id.home_whatsapp_tv:
                startActivity(new Intent(getContext(), WhatsAppActivity.class));
                break;
            case R.id.home_history_tv:
                startActivity(new Intent(getContext(), HistoryNewAcitivity.class));
                break;
            // Each of these ids maps to its own fragment in ContentPageActivity, so no sign is
            // needed.
            case R.id.home_web_video_tv:
            case R.id.home_web_horoscope_tv:
            case R.id.home_video_tv:
                openPage(v.getId(), null);
                break;
            case R.id.home_horoscope_tv:
                new AlertDialog.Builder(getContext()).setItems(SIGNS,
                        (dialog, which) -> openPage(v.getId(), SIGNS[which].toLowerCase(Locale.ROOT))).show();
                break;
            default:
        }
    }

    /**
     * page is the clicked entry's view id; ContentPageActivity shows the horoscope detail for any
     * id it does not match, which is how home_horoscope_tv reaches it.
     */
    private void openPage(int page, String sign) {
        startActivity(new Intent(getContext(), ContentPageActivity.class)
                .putExtra(ContentPageActivity.PAGE, page).putExtra(ContentPageActivity.SIGN, sign));
    }

    /**
     * Called by the main screen just before it finishes on the second back press.
     */
    public void onAppExit() {
    }
}
