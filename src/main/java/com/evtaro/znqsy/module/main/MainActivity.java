/*
 * Main screen hosting two bottom tabs, home and mine, as fragments in one container that are shown
 * and hidden rather than replaced. findViews wires the tabs, reuses any restored fragments, shows
 * the privacy dialog until it is accepted, and opens on home. Tab clicks and the MainView
 * onSelectFragment calls go through updateTabs, then switchFragment. Back shows a tip and leaves
 * only on a second press within two seconds. The exception is the home tab with ads enabled, where
 * the first press exits at once for a valid member and opens an exit dialog for anyone else.
 */
package com.evtaro.znqsy.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.evtaro.googleplay.module.main.dialog.ExitInsertAdDialog;
import com.evtaro.googleplay.module.main.dialog.GooglePlayPrivacyDialog;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.home.HomeFragment;
import com.evtaro.znqsy.module.main.mine.MineFragment;
import com.brirator.common.AppStartupManager;
import com.brirator.common.ConfigApplier;
import com.brirator.common.PrefsUtils;
import com.brirator.common.LifecycleHost;
import com.brirator.common.StatusBarUtils;
import com.brirator.common.UserRepository;

public class MainActivity extends BaseActivityTemp implements View.OnClickListener, MainView {

  private MainPresenter presenter;
  /**
   * The fragment now shown in main_fragment; switchFragment uses it to choose between add, hide
   * and show, and activity results are forwarded to it.
   */
  private Fragment currentFragment;

  private HomeFragment homeFragment;
  private MineFragment mineFragment;

  private String tag = getClass().getSimpleName();
  /**
   * Time of the last back press that showed the exit tip; starting at 0 makes the first press
   * always show it.
   */
  private long lastBackPressTime = 0;
  private ImageView homeIcon;
  private TextView homeText;

  private ImageView mineIcon;
  private TextView mineText;

  @Override
  public boolean isTransparentStatusBar() {
    return true;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_tools_main;
  }

  @Override
  protected LifecycleHost createPresenter() {
    presenter = new MainPresenter(this);
    return presenter;
  }

  @Override
  protected void findViews() {
    findViewById(R.id.main_btn_home_layout).setOnClickListener(this);
    findViewById(R.id.main_btn_mine_layout).setOnClickListener(this);

    homeIcon = findViewById(R.id.main_home_icon);
    mineIcon = findViewById(R.id.main_mine_icon);
    homeText = findViewById(R.id.text_home);
    mineText = findViewById(R.id.text_mine);
    // After a recreation the fragments restored in the container are taken again, not added a
    // second time; the last one added stands as the current one until home is shown.
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment home = fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
    Fragment mine = fragmentManager.findFragmentByTag(MineFragment.class.getSimpleName());
    homeFragment = home != null ? (HomeFragment) home : new HomeFragment();
    mineFragment = mine != null ? (MineFragment) mine : new MineFragment();
    currentFragment = fragmentManager.findFragmentById(R.id.main_fragment);
    showPrivacyDialog();
    // Tabs are highlighted before the switch, so the bottom bar is set even if switchFragment
    // swallows an exception.
    updateTabs(homeFragment);
    switchFragment(homeFragment);

  }

  private void showPrivacyDialog() {
    // The flag stays false until the positive button is pressed, so the dialog returns on every
    // launch until then; the negative button ends the process.
    boolean privacy = PrefsUtils.getBoolean(this, "privacy_dialog", false);
    if (!privacy) {
      // After a recreation the restored dialog gets the listener again instead of a second dialog.
      android.app.Fragment restored = getFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName());
      GooglePlayPrivacyDialog dialog = restored instanceof GooglePlayPrivacyDialog
          ? (GooglePlayPrivacyDialog) restored : GooglePlayPrivacyDialog.newInstance();
      dialog.setListener(new GooglePlayPrivacyDialog.Listener() {
        @Override
        public void onPositive() {
          PrefsUtils.putBoolean(MainActivity.this, "privacy_dialog", true);
        }

        @Override
        public void onNegative() {
          System.exit(0);
        }
      });
      // A restored dialog is already on screen, so only a newly created one is shown.
      if (dialog != restored) {
        dialog.show(getFragmentManager(), MainActivity.class.getSimpleName());
      }
    }
  }

  @Override
  protected void setupView() {
    AppStartupManager.getInstance().fetchUser();
  }

  @Override
  protected void setListeners() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.main_btn_home_layout:  // 首页
        // Tapping the tab already shown does nothing, so no transaction or tab redraw happens.
        if (getCurrentFragment() instanceof HomeFragment) {
          return;
        }
        onSelectFragment(getHomeFragment());
        break;
      case R.id.main_btn_mine_layout:  // 我的
        if (getCurrentFragment() instanceof MineFragment) {
          return;
        }
        onSelectFragment(getMineFragment());
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the shown fragment gets the result; a hidden tab never sees it.
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * 底部tab图标状态更新
   *
   * @param selectedFragment 当前选中的Fragment
   */
  private void updateTabs(Fragment selectedFragment) {

    // Both tabs are reset to the grey unselected look first, then only the selected one is
    // highlighted; a fragment of neither type leaves both grey.
    homeIcon.setImageResource(R.drawable.tab_home);

    mineIcon.setImageResource(R.drawable.tab_mine);

    mineText.setTextColor(ContextCompat.getColor(this, R.color.text_color_b9b9b9));
    homeText.setTextColor(ContextCompat.getColor(this, R.color.text_color_b9b9b9));
    if (selectedFragment instanceof HomeFragment) { // 首页
      homeIcon.setImageResource(R.drawable.tab_home_s);

      homeText.setTextColor(ContextCompat.getColor(this, R.color.text_color_28282B));
    } else if (selectedFragment instanceof MineFragment) { //我的
      mineIcon.setImageResource(R.drawable.tab_mine_s);


      mineText.setTextColor(ContextCompat.getColor(this, R.color.text_color_28282B));
    }
  }

  private void switchFragment(Fragment targetFragment) {
    try {
      synchronized (this) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // commitAllowingStateLoss lets a switch made after the state is saved go through instead
        // of throwing, at the cost of losing it if the activity is then recreated.
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // First switch with nothing restored: the target is just added, tagged with its class
        // name, which is the tag findViews looks up after a recreation.
        if (currentFragment == null && !targetFragment.isAdded()) {
          ft.add(R.id.main_fragment, targetFragment, targetFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (currentFragment != targetFragment) {


          // Otherwise the current fragment is hidden, not removed, so each tab keeps its state;
          // the target is added the first time and only shown after that.
          if (!targetFragment.isAdded()) {

            ft.hide(currentFragment).add(R.id.main_fragment, targetFragment, targetFragment.getClass().getSimpleName()).commitAllowingStateLoss();
          } else {

            ft.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
          }
        }
        // Set even when target equals current; an exception thrown earlier skips this, leaving
        // currentFragment unchanged.
        currentFragment = targetFragment;
        if (StatusBarUtils.isDarkModeSupported(this, false)) {
          StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSelectFragment(Fragment targetFragment) {
    updateTabs(targetFragment);
    switchFragment(targetFragment);
  }

  @Override
  public void onSelectFragment(String tag) {
    BaseFragmentTemp fragment = null;
    // Only "Home" and "Mine" map to a fragment; any other tag is ignored.
    switch (tag) {
      case "Home":
        fragment = homeFragment;
        break;
      case "Mine":
        fragment = mineFragment;
        break;
    }
    if (fragment != null) {
      onSelectFragment(fragment);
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
  public void onBackPressed() {
    long currentTime = System.currentTimeMillis();
    // E.g. with a tip at 10000 ms, a press at 11500 ms (1500 ms later) exits, while one at 13000
    // ms shows the tip again and restarts the window.
    if (currentTime - lastBackPressTime > 2000L) {
      Toast.makeText(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
      lastBackPressTime = currentTime;

      // This first press is still recorded, but on the home tab with ads enabled it acts at once:
      // a user with vipLevel above 0 and a valid membership leaves, and everyone else gets the
      // exit dialog.
      if (ConfigApplier.isAdEnabled(this) && getCurrentFragment() instanceof HomeFragment) {

        User user = UserRepository.Companion.getInstance(this).getUser();

        if (user != null && user.getVipLevel() > 0 && UserRepository.Companion.getInstance(this).isMemberValid()) {

          finish();
          super.onBackPressed();
        } else {

          showExitDialog();
        }
        return;
      }

      return;
    }
    finish();
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }


  private void showExitDialog() {
    // A new dialog on each call, under the same tag as the privacy dialog; the instanceof check in
    // showPrivacyDialog keeps a restored exit dialog from being taken for that one.
    ExitInsertAdDialog dialog = ExitInsertAdDialog.newInstance();
    dialog.setListener(new ExitInsertAdDialog.Listener() {
      // Positive only dismisses and keeps the user in the app; negative ends the whole process
      // through System.exit rather than finishing the activity.
      @Override
      public void onPositive() {
        dialog.dismiss();
      }

      @Override
      public void onNegative() {
        System.exit(0);
      }
    });
    dialog.show(getFragmentManager(), MainActivity.class.getSimpleName());

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
