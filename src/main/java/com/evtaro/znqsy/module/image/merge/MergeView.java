/*
 * Merge screen view contract that adds nothing to ActivityView.
 */
package com.evtaro.znqsy.module.image.merge;

import com.brirator.common.ActivityView;

public interface MergeView extends ActivityView {
}
