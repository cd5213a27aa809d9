package com.evtaro.znqsy.module.main.mine;

import com.evtaro.znqsy.R;
import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Mine tab of the tools screen.
 */
public class MineFragment extends BaseFragmentTemp {

  @Override
  protected LifecycleHost createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tools_mine;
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
