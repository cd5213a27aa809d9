package privavo.com.android.vidlike.activity.feature.home;

import android.content.Intent;
import android.view.View;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.WhatsAppActivity;
import privavo.com.android.vidlike.activity.download.BrowserActivity;
import privavo.com.android.vidlike.activity.download.HistoryNewAcitivity;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Home tab of the main screen: entries to the in-app browser, the WhatsApp statuses and the
 * browsing history. It has no presenter of its own.
 */
public class AppHomeFragment extends BaseFragmentTemp implements View.OnClickListener {

    @Override
    protected LifecycleHost createPresenter() {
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
            default:
        }
    }

    /**
     * Called by the main screen just before it finishes on the second back press.
     */
    public void onAppExit() {
    }
}
