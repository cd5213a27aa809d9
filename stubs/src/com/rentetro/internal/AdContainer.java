// Stand-in for the ad SDK's view holder of a loaded ad (no ad network is reached here;
// no ad ever loads, so none is made).
package com.rentetro.internal;

import android.view.View;

public class AdContainer {

    public View rootView;
}
