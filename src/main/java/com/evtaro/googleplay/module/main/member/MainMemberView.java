/*
 * Activity view contract adding one callback, showSubscribed, for the member screen.
 */
package com.evtaro.googleplay.module.main.member;

import com.brirator.common.ActivityView;

public interface MainMemberView extends ActivityView {

    void showSubscribed();
}
