/*
 * Screen contract for payment checks, adding nothing to ActivityView.
 */
package com.evtaro.znqsy.module.main.mine;

import com.brirator.common.ActivityView;

public interface PayStatusView extends ActivityView {
}
