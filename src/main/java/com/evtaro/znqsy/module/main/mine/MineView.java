/*
 * Screen contract whose setLoginInfo the mine presenter calls after user changes.
 */
package com.evtaro.znqsy.module.main.mine;

import com.brirator.common.ActivityView;

public interface MineView extends ActivityView {
    void setLoginInfo();
}
