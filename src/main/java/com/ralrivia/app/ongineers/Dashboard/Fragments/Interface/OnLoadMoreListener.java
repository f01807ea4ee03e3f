/*
 * Callback contract with a single no-argument method, onLoadMore, which an implementer runs when
 * asked to load more.
 */
package com.ralrivia.app.ongineers.Dashboard.Fragments.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
