/*
 * Flip screen view contract that adds nothing to ActivityView.
 */
package com.evtaro.znqsy.module.image.flip;

import com.brirator.common.ActivityView;

public interface FlipView extends ActivityView {

}
