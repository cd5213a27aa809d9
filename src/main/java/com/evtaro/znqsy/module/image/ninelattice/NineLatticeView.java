/*
 * Nine-lattice screen view contract that adds nothing to ActivityView.
 */
package com.evtaro.znqsy.module.image.ninelattice;

import com.brirator.common.ActivityView;

public interface NineLatticeView extends ActivityView {
}
