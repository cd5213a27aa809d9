/*
 * Hosts four tab fragments (home, edit, works, setup) in one container and switches between them
 * by hiding the current one and then showing or adding the chosen one. Tab clicks, a tag string
 * from callers of AppMainView and an EventBus string event all end in onSelectFragment, which
 * marks the matching tab icon and then runs the fragment transaction. Setup opens the edit tab,
 * registers with EventBus and installs the global download monitor; onDestroy undoes both and
 * pauses all downloads. pageIndex is saved across recreation, but only the setup tab is reselected
 * on restore.
 */
package privavo.com.android.vidlike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.download.DownloadMonitorFactory;
import privavo.com.android.vidlike.activity.feature.edit.AppEditFragment;
import privavo.com.android.vidlike.activity.feature.home.AppHomeFragment;
import privavo.com.android.vidlike.activity.feature.setup.AppSetupFragment;
import privavo.com.android.vidlike.activity.feature.works.AppWorksFragment;
import privavo.com.android.vidlike.utils.LogUtils;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.brirator.common.LifecycleHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppMainActivity extends BaseThemeActivity<AppMainPresenter> implements
        View.OnClickListener, AppMainView {

    private static String logTag = "OverSeaLog_AppMainActivity";

    private ImageView homeIcon;
    private ImageView editIcon;
    private ImageView worksIcon;
    private ImageView setupIcon;
    private Fragment currentFragment;
    private AppHomeFragment homeFragment;
    private AppEditFragment editFragment;
    private AppWorksFragment worksFragment;
    private AppSetupFragment mineFragment;
    /**
     * Tab position 0 to 3 (home, edit, works, setup). Only onClick assigns it, so switches made by
     * tag or by the Switch_Mode event keep the old value, and that old value is what
     * onSaveInstanceState stores.
     */
    private int pageIndex = 0;
    /**
     * Time in ms of the back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected LifecycleHost createPresenter() {
        return newPresenter();
    }

    protected AppMainPresenter newPresenter() {
        return new AppMainPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        LogUtils.info(logTag, "onCreate:findViews");
        // Paired with the unregister in onDestroy; onEvent below receives the posted strings.
        EventBus.getDefault().register(this);
        findViewById(R.id.main_btn_home_layout).setOnClickListener(this);
        findViewById(R.id.main_btn_edit_layout).setOnClickListener(this);
        findViewById(R.id.main_btn_works_layout).setOnClickListener(this);
        findViewById(R.id.main_btn_setup_layout).setOnClickListener(this);
        homeIcon = findViewById(R.id.main_home_icon);
        editIcon = findViewById(R.id.main_edit_icon);
        worksIcon = findViewById(R.id.main_works_icon);
        setupIcon = findViewById(R.id.main_setup_icon);
        // Each fragment is created once and then reused, so a tab keeps its state while hidden.
        homeFragment = new AppHomeFragment();
        editFragment = new AppEditFragment();
        worksFragment = new AppWorksFragment();
        mineFragment = new AppSetupFragment();
        // Edit is the first page. Because currentFragment is still null, showFragment adds it
        // without hiding anything.
        onSelectFragment(editFragment);
    }

    @Override
    protected void setupView() {

    }

    @Override
    protected void setListeners() {
        // Installs one process-wide download monitor; onDestroy releases it after pausing all
        // downloads.
        FileDownloadMonitor.setGlobalMonitor(DownloadMonitorFactory.getMonitor());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the visible tab fragment, not to the hidden ones.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * For the four known fragment types exactly one icon ends up selected; any other type leaves
     * the icons unchanged.
     */
    private void updateTabIcons(Fragment fragment) {
        if (fragment instanceof AppHomeFragment) {
            homeIcon.setSelected(true);
            editIcon.setSelected(false);
            worksIcon.setSelected(false);
            setupIcon.setSelected(false);
        } else if (fragment instanceof AppEditFragment) {
            homeIcon.setSelected(false);
            editIcon.setSelected(true);
            worksIcon.setSelected(false);
            setupIcon.setSelected(false);
        } else if (fragment instanceof AppWorksFragment) {
            homeIcon.setSelected(false);
            editIcon.setSelected(false);
            worksIcon.setSelected(true);
            setupIcon.setSelected(false);
        } else if (fragment instanceof AppSetupFragment) {
            homeIcon.setSelected(false);
            editIcon.setSelected(false);
            worksIcon.setSelected(false);
            setupIcon.setSelected(true);
        }
    }

    private void showFragment(Fragment fragment) {
        try {
            // Locks on the activity so that the check of currentFragment and its assignment happen
            // together.
            synchronized (this){
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // First display: there is nothing to hide, so the fragment is only added.
                if (currentFragment == null && !fragment.isAdded()) {
                    ft.add(R.id.main_app_fragment, fragment).commitAllowingStateLoss();
                } else if (currentFragment != fragment) {
                    if (!fragment.isAdded()) {
                        ft.hide(currentFragment).add(R.id.main_app_fragment, fragment).commitAllowingStateLoss();
                    } else {
                        ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    }
                }
                // Set even when no transaction ran. If a commit throws, this line is skipped and
                // currentFragment keeps its old value.
                currentFragment = fragment;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectFragment(Fragment fragment) {
        updateTabIcons(fragment);
        showFragment(fragment);
    }

    @Override
    public void onSelectFragment(String tag) {
        Fragment f = null;
        // Tags are case-sensitive and "Mine" maps to the setup fragment; an unknown tag selects
        // nothing.
        switch (tag) {
            case "Home":
                f = homeFragment;
                break;
            case "Edit":
                f = editFragment;
                break;
            case "Mine":
                f = mineFragment;
                break;
            case "Works":
                f = worksFragment;
                break;
        }
        if (f != null) {
            onSelectFragment(f);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public BaseFragmentTemp getHomeFragment() {
        return homeFragment;
    }

    @Override
    public BaseFragmentTemp getMineFragment() {
        return mineFragment;
    }

    @Override
    public BaseFragmentTemp getEditFragment() {
        return editFragment;
    }

    @Override
    public BaseFragmentTemp getWorksFragment() {
        return worksFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_home_layout:
                // Tapping the active tab returns early, leaving pageIndex and the fragments
                // untouched.
                if (getCurrentFragment() instanceof AppHomeFragment) return;
                pageIndex = 0;
                onSelectFragment(getHomeFragment());
                break;
            case R.id.main_btn_edit_layout:
                if (getCurrentFragment() instanceof AppEditFragment) return;
                pageIndex = 1;
                onSelectFragment(getEditFragment());
                break;
            case R.id.main_btn_works_layout:
                if (getCurrentFragment() instanceof AppWorksFragment) return;
                pageIndex = 2;
                onSelectFragment(getWorksFragment());
                break;
            case R.id.main_btn_setup_layout:
                if (getCurrentFragment() instanceof AppSetupFragment) return;
                pageIndex = 3;
                onSelectFragment(getMineFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Called by the Works lists on a long press: the Works tab shows delete and cancel for the
     * checked rows.
     */
    public void showCheckMode() {
        worksFragment.showCheckMode();
    }

    /**
     * Called by the Works lists when a music extraction starts: the Works tab shows its progress
     * until the extracted file's event arrives, or hideProgress() after a failure.
     */
    public void showProgress() {
        worksFragment.showProgress();
    }

    /**
     * Hides the Works tab progress, for example after an extraction fails.
     */
    public void hideProgress() {
        worksFragment.hideProgress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.info(logTag,"onNewIntent!");
    }

    @Override
    public void onBackPressed() {
        LogUtils.info(logTag,"onBackPressed!");
        long now = System.currentTimeMillis();
        // A second back press within two seconds exits
        if ((now - lastBackPressTime) > 2000){
            Toast.makeText(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        }else {
            // The home fragment is told about the exit before the activity finishes.
            homeFragment.onAppExit();
            finish();
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Only the Switch_Mode string is handled; it shows the setup tab without changing
        // pageIndex.
        if (event.equals("Switch_Mode")) {
            onSelectFragment(mineFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info(logTag,"1onSaveInstanceState:"+pageIndex);
        outState.putInt("page_index",pageIndex);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key defaults to 0, the home tab.
        pageIndex = savedInstanceState.getInt("page_index",0);
        LogUtils.info(logTag,"1onRestoreInstanceState:"+pageIndex);
        // Only index 3 is restored. For any other index, the tab chosen during setup stays in
        // place.
        if (pageIndex == 3){
            onSelectFragment(mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops posted strings from switching tabs while the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        FileDownloader.getImpl().pauseAll();
        FileDownloadMonitor.releaseGlobalMonitor();
        super.onDestroy();
        LogUtils.info(logTag, "onDestroy:");
    }
}
