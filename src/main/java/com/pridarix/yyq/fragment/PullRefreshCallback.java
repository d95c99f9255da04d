/*
 * Both hooks take no arguments and return nothing, so any paging position must be kept by the
 * implementer.
 */
package com.pridarix.yyq.fragment;

/**
 * 定义列表刷新和加载更多时的回调函数列表
 */
public interface PullRefreshCallback {
    void refresh();

    void loadMore();
}
