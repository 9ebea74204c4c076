package com.solraro.ys.ran.custom.adapter;

import java.util.List;

/**
 * A list adapter fed page by page: onRefresh replaces the items with the first page, onLoad
 * appends the next page.
 */
public interface MyAdapterData<T> {
    void onRefresh(List<T> data);

    /**
     * Called with each page after the first; onRefresh starts again from page one.
     */
    void onLoad(List<T> data);
}
