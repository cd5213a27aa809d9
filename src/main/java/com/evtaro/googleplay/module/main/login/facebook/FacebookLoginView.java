/*
 * Marker view contract for the Facebook login screen; it adds nothing to ActivityView.
 */
package com.evtaro.googleplay.module.main.login.facebook;

import com.brirator.common.ActivityView;

public interface FacebookLoginView extends ActivityView {
}
