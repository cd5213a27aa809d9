/*
 * Splash screen view contract with calls to load its ad and to open the main activity.
 */
package com.evtaro.googleplay.module.splash;

import com.brirator.common.ActivityView;

public interface SplashView extends ActivityView {

  void loadSplashAd();

  void goMainActivity();
}
