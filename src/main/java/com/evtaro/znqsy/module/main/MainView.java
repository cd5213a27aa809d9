/*
 * Calls MainActivity exposes to switch tabs by fragment or by the "Home" and "Mine" tags, and to
 * read the current and tab fragments.
 */
package com.evtaro.znqsy.module.main;

import androidx.fragment.app.Fragment;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.brirator.common.ActivityView;

public interface MainView extends ActivityView {

  void onSelectFragment(Fragment targetFragment);

  void onSelectFragment(String tag);

  Fragment getCurrentFragment();

  BaseFragmentTemp getHomeFragment();


  BaseFragmentTemp getMineFragment();

}
