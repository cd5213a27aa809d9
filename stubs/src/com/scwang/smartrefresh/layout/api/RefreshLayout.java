// Stand-in for SmartRefreshLayout's RefreshLayout interface (not served): what
// OnRefreshListener.onRefresh is given; SmartRefreshLayout is one.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
