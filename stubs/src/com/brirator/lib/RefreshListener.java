// Stand-in for SmartRefreshLayout's refresh listener (not served): called when the user pulls the
// layout down far enough.
package com.brirator.lib;

import androidx.annotation.NonNull;

public interface RefreshListener {

    void onRefresh(@NonNull RefreshPanel refreshLayout);
}
