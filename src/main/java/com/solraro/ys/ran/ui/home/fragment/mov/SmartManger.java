/*
 * Fans refresh and load-more events out to page listeners in the order they were registered. It
 * also keeps a status integer per listener, in a list that runs parallel to the listener list.
 * initListener appends to both lists together, so index i in loadStatus belongs to the i-th
 * registered listener.
 */
package com.solraro.ys.ran.ui.home.fragment.mov;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartManger {


    private List<PageListener> pageListeners = new ArrayList<>();
    private List<Integer> loadStatus = new ArrayList<>();

    private SmartRefreshLayout refreshView;
    private int pagePosition;

    public SmartManger() {

    }


    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void onRefresh(){
        for (int i = 0; i < pageListeners.size(); i++) {
            pageListeners.get(i).onRefresh();
        }
    }
    public void onLoad() {
        for (int i = 0; i < pageListeners.size(); i++) {
            pageListeners.get(i).onLoad();
        }
    }

    public void initListener(PageListener pageListener, int status) {
        pageListeners.add(pageListener);
        loadStatus.add(status);
    }

    /**
     * pos must be the index of an earlier initListener call; List.set throws
     * IndexOutOfBoundsException otherwise.
     */
    public void setStatus(int pos, Integer status) {
        loadStatus.set(pos, status);
    }

    public void changeLoad(int posStatus, int loadStatus) {

    }
}
