/*
 * Reward search screen. The search key and type come from the intent. A SearchKeyManger joins the
 * flex suggestion view, the search box and the content container, and tab selection changes its
 * search type. The presenter is asked for recommended names and for rewards. resultData stores the
 * names and filters them by the flex view's current type into suggestions, and resultReward fills
 * the recycler. Submitting a search opens RewardListActivity with the key and type and closes this
 * screen.
 */
package com.solraro.ys.ran.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.RecommendRewardEntity;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.ui.search.adapter.SearchRewardAdapter;
import com.solraro.ys.ran.ui.search.presenter.SearchRewardPresenter;
import com.solraro.ys.ran.widget.SearchView;
import com.solraro.ys.ran.widget.search.SearchFlexView;
import com.solraro.ys.ran.widget.search.SearchKeyManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：悬赏搜索
 */
public class SearchRewardActivity extends BaseActivity<SearchRewardPresenter> {
    @BindView(R.id.iv_search)
    SearchView ivSearch;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_search_flex)
    SearchFlexView ivSearchFlex;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;

    @Override
    public SearchRewardPresenter newPresenter() {
        return new SearchRewardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_reward;
    }

    /**
     * Tab index, also used as the search type; it starts from the SEARCH_TYPE extra (0 when
     * absent) and follows tab selection.
     */
    private int type = 0;
    private String key;

    @Override
    public void setEventListener() {

    }

    private SearchRewardAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            key = intent.getStringExtra("SEARCH_KEY");
            type = intent.getIntExtra("SEARCH_TYPE", 0);
        }
        searchKeyManger = new SearchKeyManger();
        searchKeyManger.setFlexView(ivSearchFlex);
        searchKeyManger.setSearchView(ivSearch);
        searchKeyManger.setmContentView(ivContainer);
        searchKeyManger.setOnSearchViewListener(new SearchKeyManger.OnSearchViewListener() {

            @Override
            public void onSearch(String key, int type) {
                // The same extra names this activity reads are reused, and finish() means back
                // from the list skips this search screen.
                Intent intent = new Intent(getBaseContext(), RewardListActivity.class);
                intent.putExtra("SEARCH_KEY", key);
                intent.putExtra("SEARCH_TYPE", type);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinds(int type) {
                onFindsList();
            }
        });
        initTab();
        presenter.getRecommendReward();
        presenter.getReward();
    }


    public void resultReward(List<RewardAllEntity> data) {
        // A null or empty result returns early, leaving any rows shown before in place.
        if (data == null || data.size() == 0) {
            return;
        }
        // The adapter and layout manager are created lazily on the first non-empty result; later
        // results reuse them through onRefresh.
        if (adapter == null) {
            adapter = new SearchRewardAdapter();
            ivRecycler.setAdapter(adapter);
            ivRecycler.setLayoutManager(new MyLayoutManager(this));
        }
        adapter.onRefresh(data);
    }

    private SearchKeyManger searchKeyManger;

    public void resultData(List<RecommendRewardEntity> data) {
        // The full unfiltered list is kept, so onFinds can filter it again for another type.
        typeNames = data;
        onFindsList();
    }

    private void onFindsList() {
        // This returns while the flex view is unbound, since its type is needed for filtering.
        if (ivSearchFlex==null){
            return;
        }
        // With no names, the manager gets null rather than an empty list.
        if (typeNames == null || typeNames.size() == 0) {
            searchKeyManger.onResultFind(null);
            return;
        }
        List<String> list = new ArrayList<>();
        for (RecommendRewardEntity entity : typeNames) {
            // Only names whose type matches the flex view are kept; for example, entries of types
            // 0, 1 and 0 with flex type 0 keep the first and third names.
            if (entity.getType() == ivSearchFlex.getType()) {
                list.add(entity.getName());
            }
        }
        searchKeyManger.onResultFind(list);
    }

    private List<RecommendRewardEntity> typeNames;

    private void initTab() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition();
                // changeType is skipped once the activity is finishing or before a presenter
                // exists.
                if (!isFinishing()&&presenter!=null){
                    searchKeyManger.changeType(type);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is added before selecting, so selecting the tab at the extra's index
        // reaches onTabSelected. If that tab is already selected, TabLayout reports a reselect,
        // which is ignored here.
        TabLayout.Tab tab = ivTab.getTabAt(type);
        tab.select();

    }
}
