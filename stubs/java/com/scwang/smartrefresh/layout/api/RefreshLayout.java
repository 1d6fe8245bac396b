package com.scwang.smartrefresh.layout.api;

/** Stand-in for the SmartRefreshLayout library (not served): what the listeners may call back. */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
