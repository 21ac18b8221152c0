// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here
// serves. The refresh layout as its callers use it: listeners in, finish calls out. Both spellings
// of load-more are called, so both are here.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a pull-down refresh; does nothing when none is running. */
    RefreshLayout finishRefresh();

    /** Ends a pull-up load; does nothing when none is running. */
    RefreshLayout finishLoadmore();

    /** Same as finishLoadmore. */
    RefreshLayout finishLoadMore();
}
