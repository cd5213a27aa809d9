package com.evtaro.znqsy.module.main;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter of the tools screen's tab host; adds nothing to BasePresenter.
 */
public class MainPresenter extends BasePresenter<MainView> {

  public MainPresenter(MainView view) {
    super(view);
  }
}
