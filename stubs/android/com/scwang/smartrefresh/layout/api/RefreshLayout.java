// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** A pull-to-refresh container as its refresh listener sees it. */
public interface RefreshLayout {
    /** Ends the refresh the user started by pulling. */
    RefreshLayout finishRefresh();
}
