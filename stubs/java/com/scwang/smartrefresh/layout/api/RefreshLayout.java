// Stand-in for SmartRefreshLayout 1.x: the refresh layout's interface (refresh/load-more switches, callbacks, finish calls).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether scrolling the content to its end starts loading more by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content moves up together with the footer while loading more. */
    RefreshLayout setEnableFooterTranslationContent(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /** Starts a refresh as if the user had pulled down; false when refreshing is off or busy. */
    boolean autoRefresh();

    /** Starts loading more as if the user had scrolled to the end; false when load-more is off or busy. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
