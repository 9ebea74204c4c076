/*
 * Shows a paged, searchable list of GameSubModel rows and drives its paging. The adapter's footer
 * load listener calls getPage, which sends the current search key and page number to the
 * presenter. resultPage then takes each page's outcome, sets the footer state, and either replaces
 * or appends the rows before advancing page. The editor's search action resets page and key and
 * restarts loading, so page and key are the state these paths share.
 */
package com.solraro.ys.ran.ui.relation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.game.GameSubModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.relation.fragment.adapter.RelationJuniorOneAdapter;
import com.solraro.ys.ran.ui.relation.fragment.presenter.RelationJuniorOnePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.KeyboardUtils;

import java.util.List;

public class RelationJuniorOneFragment extends BaseFragment<RelationJuniorOnePresenter> {
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    RelationJuniorOneAdapter adapter;
    /**
     * Next page to request, counting from zero. It advances only after a successful result, so a
     * failed page is asked for again on retry.
     */
    private int page;
    /**
     * Search text sent with every page request. It stays null until the first search, so the load
     * started at the end of initView asks for page 0 with a null key.
     */
    private String key;
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        adapter = new RelationJuniorOneAdapter();
        ivRecycler.setAdapter(adapter);
        // Tapping the footer after a failed load starts loading again for the same page.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                getPage();
            }
        });
        ivEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean doAction = false;
                // Search from the keyboard's search action or an enter/search key press
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // Returning false leaves the key event unhandled when the view or presenter is
                    // gone.
                    if (presenter == null||ivEdit==null){
                        return false;
                    }
                    key=ivEdit.getText().toString();
                    // A new search restarts from page 0, and resultPage then replaces the list
                    // instead of appending to it. A request still in flight is dropped, so its
                    // late reply cannot land in the new list.
                    page=0;
                    presenter.dispose();
                    adapter.clearDataList();
                    adapter.autoForceLoading();
                    KeyboardUtils.hideSoftInput(getActivity());
                    doAction=true;
                }
                return doAction;
            }
        });
        adapter.autoLoading();
    }

    private void getPage() {
        // No request is made when there is no presenter.
        if (presenter == null) {
            return;
        }
        presenter.getPage(key,page);
    }

    /**
     * Applies one page's outcome. A failure only reports the failed footer state and keeps page
     * unchanged. A page with at least AppConfig.getPageNum() rows allows another load, while a
     * shorter or null one ends paging. For example, with a page size of 20, a first reply of 20
     * rows refreshes the list and sets page to 1; a second reply of 7 rows is appended, stops
     * further loads and sets page to 2.
     */
    public void resultPage(List<GameSubModel> dataList, boolean isSuccess) {
        if (!isSuccess) {
            adapter.finishLoad(false);
            return;
        }
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 is the first page of the current search, so its rows replace whatever is shown,
        // and a null list here clears it.
        if (page==0){
            adapter.onRefresh(dataList);

        }else {
            adapter.onLoad(dataList);

        }
        // Incremented even when the reply was null or short, after the rows have been applied.
        page++;

    }



    @Override
    public RelationJuniorOnePresenter newPresenter() {
        return new RelationJuniorOnePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_relation_junior_one;
    }

    @Override
    public void setEventListener() {
    }
}
