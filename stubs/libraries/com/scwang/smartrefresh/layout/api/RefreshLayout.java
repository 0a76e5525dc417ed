/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: what the listeners receive.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
