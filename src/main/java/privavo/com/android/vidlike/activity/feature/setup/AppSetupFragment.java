/*
 * Shows and edits the app's stored settings. setupViews sets each switch from its stored value,
 * and each switch's listener writes every change straight back to the same store and key, so the
 * screen holds no state of its own. The two other rows open the push message centre and ask for a
 * store rating.
 */
package privavo.com.android.vidlike.activity.feature.setup;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.push.PushMessageActivity;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.PreferencesManager;
import privavo.com.android.vidlike.view.dialog.AppDialogManager;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Setup tab of the main screen (the "Mine" tab of AppMainView): the push message centre, the
 * dark-mode, Wi-Fi-only and WhatsApp-notice switches, the rating prompt.
 */
public class AppSetupFragment extends BaseFragmentTemp implements SetupView {

    private View messagesView;
    /**
     * Each of the three switches mirrors one stored boolean.
     */
    private Switch darkModeSwitch;
    private Switch wifiOnlySwitch;
    private Switch whatsAppSwitch;
    private View rateView;

    /**
     * Goes through newPresenter so that a subclass can supply a different SetupPresenter.
     */
    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected SetupPresenter newPresenter() {
        return new SetupPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_setup;
    }

    @Override
    protected void findViews() {
        messagesView = view.findViewById(R.id.tv_setup_messages);
        darkModeSwitch = view.findViewById(R.id.switch_dark_mode);
        wifiOnlySwitch = view.findViewById(R.id.switch_wifi_only);
        whatsAppSwitch = view.findViewById(R.id.switch_whatsapp_notice);
        rateView = view.findViewById(R.id.tv_setup_rate);
    }

    /**
     * The switches show the stored values, read where DraftActivity and the download code read them.
     */
    @Override
    protected void setupViews() {
        // Dark mode lives in PreferencesManager under "dark_night_mode" and is off when never set;
        // the other two switches use AppDataStore keys.
        darkModeSwitch.setChecked(PreferencesManager.getInstance(getActivity()).getBoolean("dark_night_mode", false));
        wifiOnlySwitch.setChecked(AppDataStore.getBoolean(getActivity(), AppDataStore.KEY_WIFI_ONLY));
        whatsAppSwitch.setChecked(AppDataStore.getBoolean(getActivity(), AppDataStore.KEY_WHATSAPP_ENABLED));
    }

    @Override
    protected void setListeners() {
        messagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message centre as a new activity over the main screen.
                startActivity(new Intent(getActivity(), PushMessageActivity.class));
            }
        });
        // Only stores the flag; nothing in this fragment applies the theme.
        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same key and store as the read in setupViews, so reopening the tab shows the
                // last choice.
                PreferencesManager.getInstance(getActivity()).putBoolean("dark_night_mode", isChecked);
            }
        });
        // true: downloads wait for Wi-Fi
        wifiOnlySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, with no confirm step.
                AppDataStore.putBoolean(getActivity(), AppDataStore.KEY_WIFI_ONLY, isChecked);
            }
        });
        // true: SystemReceiver may show the notice of saved WhatsApp statuses
        whatsAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppDataStore.putBoolean(getActivity(), AppDataStore.KEY_WHATSAPP_ENABLED, isChecked);
            }
        });
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating prompt belongs to AppDialogManager; this fragment only passes its
                // activity.
                AppDialogManager.getInstance().requestGpScore(getActivity());
            }
        });
    }
}
