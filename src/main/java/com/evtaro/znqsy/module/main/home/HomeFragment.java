package com.evtaro.znqsy.module.main.home;

import com.evtaro.znqsy.R;
import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Home tab of the tools screen.
 */
public class HomeFragment extends BaseFragmentTemp {

  @Override
  protected LifecycleHost createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tools_home;
  }

  @Override
  protected void findViews() {
  }

  @Override
  protected void setupViews() {
  }

  @Override
  protected void setListeners() {
  }
}
