// Stand-in for the pull-to-refresh panel type of SmartRefreshLayout (not served): what
// RefreshListener.onRefresh is given; SmartRefreshLayout is one.
package com.brirator.lib;

public interface RefreshPanel {
}
