/*
 * Shows a searchable, paged list of rewards with a rotating top banner, a category popup, a sort
 * popup and three standalone order tabs. Every filter change ends up in tabPos, the category
 * popup's selected index, key and type, and setLoading reads all of these to build a presenter
 * request for the current page. The presenter answers through resultTop for the banner and
 * onLoadDataList for the list, and page advances after each successful list reply. Filter changes
 * go through danSearch, which resets to page 0 and sends the request after a short delay, while
 * waitSearch drops any reply that lands in between. initView must build the popups before the
 * recycler and before the first load, since setInitialize and setLoading read both.
 */
package com.solraro.ys.ran.ui.reward.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.model.TaskCategoryType;
import com.solraro.ys.ran.model.TopRewardEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeRewardBannerAdapter;
import com.solraro.ys.ran.ui.reward.adapter.RewardListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.presenter.RewardNormalPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.pop.SelectPopWindow;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RewardNormalFragment extends BaseFragment<RewardNormalPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_top_banner)
    Banner ivTopBanner;
    @BindView(R.id.iv_top_fa)
    FrameLayout ivTopFa;
    @BindView(R.id.iv_category_text)
    TextView ivCategoryText;
    @BindView(R.id.iv_class_img)
    ImageView ivClassImg;
    @BindView(R.id.iv_classFi)
    LinearLayout ivClassFi;
    @BindView(R.id.iv_tan)
    View ivTan;
    @BindView(R.id.iv_sort_text)
    TextView ivSortText;
    @BindView(R.id.iv_sort_icon)
    ImageView ivSortIcon;
    @BindView(R.id.iv_sort)
    LinearLayout ivSort;
    @BindView(R.id.iv_xing)
    TextView ivXing;
    @BindView(R.id.iv_gao)
    TextView ivGao;
    @BindView(R.id.iv_simple)
    TextView ivSimple;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_top)
    View ivTop;
    @BindView(R.id.iv_fail)
    TextView ivFail;
    @BindView(R.id.iv_progress)
    ProgressWheel ivProgress;
    /**
     * popWindow picks the category, where index 0 means all categories; popSort picks one of the
     * four orders in descs.
     */
    SelectPopWindow popWindow,popSort;
    /**
     * Rotation animators for the popup arrow icons, inflated on first use and then retargeted to
     * whichever icon is opening or closing.
     */
    Animator showAnimation,hideAnimation;
    private List<String> categoryTitles,descs;
    /**
     * type is passed unchanged to the presenter; page is the index of the next page to request;
     * tabPos is the order code sent to the presenter, 0, 1, 5 or 6 from the sort popup and 2, 3 or
     * 4 from the three tab buttons.
     */
    private int type,page,tabPos;
    /**
     * True from danSearch until its delayed setLoading sends the new request; a reply arriving in
     * that gap is for the old filter.
     */
    private boolean waitSearch;
    /**
     * Search keyword, taken from the SEARCH_KEY extra or from a search started inside the list
     * adapter; it may stay null.
     */
    private String key ;
    private HomeRewardBannerAdapter bannerAdapter;
    RewardListAdapter adapter;
    /**
     * Bound to the looper of the thread that ran initView; destory clears it so a pending delayed
     * search does not run after teardown.
     */
    private Handler handler;

    @Override
    public RewardNormalPresenter newPresenter() {
        return new RewardNormalPresenter();
    }

    @Override
    public void destory() {
        // Removing every pending callback also cancels the delayed setLoading that danSearch
        // posts.
        super.destory();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reward_normal;
    }

    @Override
    public void onClick(View view) {
        // Each tab button sets its order code, puts the sort popup back to its first entry,
        // updates the highlights and starts a fresh search. The popups open below ivTan with the
        // arrow rotation, and their dismiss listeners rotate the arrow back.
        if (view == ivClassFi){
            initShowAni(ivClassImg);
            popWindow.setFocusable(true);
            popWindow.showAsDropDown(ivTan);
        }else if (view == ivSort){
            initShowAni(ivSortIcon);
            popSort.setFocusable(true);
            popSort.showAsDropDown(ivTan);
        }else if (view == ivTop){
            ivRecycler.scrollToPosition(0);
        } if (view == ivSimple) {
            tabPos = 4;
            toZhong();
            changeButton();
            danSearch();
        } else if (view == ivXing) {
            tabPos = 2;
            toZhong();
            changeButton();
            danSearch();
        } else if (view == ivGao) {
            tabPos = 3;
            toZhong();
            changeButton();
            danSearch();
        }
    }

    /**
     * Used when a tab button takes over the order, so the sort popup and its label fall back to
     * the first entry of descs.
     */
    private void toZhong(){
        popSort.setSelect(0);
        ivSortText.setText(descs.get(0));
    }

    private void initShowAni(View view){
        if (showAnimation == null){
            showAnimation = AnimatorInflater.loadAnimator(getContext(),R.animator.pop_show_rotation);
        }
        showAnimation.setTarget(view);
        showAnimation.start();
    }

    @Override
    @SuppressWarnings("all")
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivClassFi,ivSort,ivTop,ivXing,ivGao,ivSimple);
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // Order matters here: the popups must exist before setInitialize reads them, and the
        // adapter must exist before setLoading clears it. The banner request runs independently of
        // the list load, and ivFail retries only the banner.
        handler = new Handler(Looper.myLooper());
        if (intent != null){
            key = intent.getStringExtra("SEARCH_KEY");
            type = intent.getIntExtra("SEARCH_TYPE",0);
        }
        initPopWindow();
        initRecycler();
        initRefresh();
        ivFail.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.getToppingReward();
            }
        });
        presenter.getToppingReward();
        setInitialize();
        setLoading();
    }

    private void initRefresh(){
        ivRefresh.setColorSchemeResources(R.color.colorDefaultTheme);
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is refused while the footer is still loading, and the spinner is stopped
                // at once; otherwise the list reloads from page 0 with the current filters.
                if (presenter == null){
                    return;
                }
                if (adapter.isLoading()) {
                    ToastUtil.show(getActivity(),"请等待加载完成");
                    ivRefresh.setRefreshing(false);
                    return;
                }
                page = 0;
                setLoading();
            }
        });
    }
    public void resultTop(List<TopRewardEntity> rewardList,boolean isSuccess){
        // A failure shows ivFail as a retry button, and a null or empty list hides the whole
        // banner frame. Otherwise the banner adapter is created on the first non-empty reply and
        // then given the list.
        ivProgress.setVisibility(View.GONE);
        if (!isSuccess) {
            ivFail.setVisibility(View.VISIBLE);
            return;
        }
        ivFail.setVisibility(View.GONE);
        if (rewardList == null || rewardList.size() == 0) {
            ivTopFa.setVisibility(View.GONE);
        } else {
            if (bannerAdapter == null) {
                initTopBanner();
            }
            bannerAdapter.onRefresh(rewardList);
        }
    }

    /**
     * Resets the filters for a new search: page 0, the all-categories entry, and order code 0 so
     * that the sort button is highlighted. Any pull-to-refresh spinner is stopped, and the loading
     * layout shows until the reply arrives.
     */
    private void setInitialize(){
        page = 0;
        popWindow.setSelect(0);
        ivCategoryText.setText(categoryTitles.get(0));
        tabPos = 0;
        changeButton();
        ivLoading.onLoading();
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.reSetNoMoreDate();
        }
    }

    /**
     * Ignored until initView has created the adapter and the presenter exists. Otherwise it
     * replaces keyword and type, resets every filter and loads page 0 directly, without the
     * danSearch delay.
     */
    public void doSearchType(String key,int type){
        if (this.adapter == null || presenter == null){
            return;
        }
        this.key = key;
        this.type = type;
        setInitialize();
        setLoading();
    }

    private void initRecycler(){
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        adapter = new RewardListAdapter(ivRecycler);
        // A search started from inside the list replaces keyword and type and resets all filters,
        // the same way doSearchType does.
        adapter.setSearchListener(new RewardListAdapter.OnSearchListener() {
            @Override
            public void onSearch(String word, int type) {
                RewardNormalFragment.this.key = word;
                RewardNormalFragment.this.type = type;
                setInitialize();
                setLoading();
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ivLoading.onLoading();
                setLoading();
            }
        });
        // A footer load is refused while a pull-to-refresh is running; finishLoad(true) releases
        // the footer so it can fire again later.
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) {
                    return;
                }
                if (ivRefresh.isRefreshing()) {
                    adapter.finishLoad(true);
                    ToastUtil.show(getActivity(),"请等待刷新完成");
                    return;
                }
                setLoading();
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                setLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (presenter == null) {
                    return;
                }
                //上回顶部了
                if (adapter.isScrollTop(recyclerView.getLayoutManager())) {
                    if (ivTop.getVisibility() == View.VISIBLE) {
                        ivTop.setVisibility(View.GONE);
                    }
                    //下回顶部
                } else if (dy < 0 && !adapter.isScrollTop(recyclerView.getLayoutManager())) {
                    if (ivTop.getVisibility() == View.GONE) {
                        ivTop.setVisibility(View.VISIBLE);
                    }
                } else if (dy > 0){
                    if (ivTop.getVisibility() == View.VISIBLE) {
                        ivTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initTopBanner(){
        bannerAdapter = new HomeRewardBannerAdapter();
        // The banner turns its pages automatically every 3000 milliseconds.
        ivTopBanner.setAutoTurningTime(3000);
        ivTopBanner.setAdapter(bannerAdapter);
    }

    /**
     * The category list is "all" followed by the titles from TaskCategoryType, so popup index n
     * maps to category entry n - 1. Choosing a category while the order code is 6 resets the order
     * to 0, because 6 is the only code for which changeButton unhighlights the category button.
     */
    private void initPopWindow(){
        categoryTitles = new ArrayList<>();
        categoryTitles.add("全部分类");
        List<String> list = TaskCategoryType.getCategoryTitles();
        if (list != null) {
            categoryTitles.addAll(list);
        }
        SelectPopWindow.PopListener popListener =new SelectPopWindow.PopListener() {
            @Override
            public void onSelectItem(int pos) {
                ivCategoryText.setText(categoryTitles.get(pos));
                if (popWindow.isShowing()){
                    popWindow.dismiss();
                }
                if (tabPos == 6) {
                    tabPos = 0;
                    toZhong();
                }
                changeButton();
                danSearch();
            }
        };
        popWindow = new SelectPopWindow(getContext(),categoryTitles,popListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initDismissAni(ivClassImg);
            }
        });

        descs = new ArrayList<>();
        descs.add("综合");
        descs.add("精选");
        descs.add("人气");
        descs.add("可再做");
        // Sort popup positions map to order codes as 0→0, 1→6, 2→1 and 3→5; code 6 also makes
        // setLoading send tabType 1.
        SelectPopWindow.PopListener popListener1 = new SelectPopWindow.PopListener() {
            @Override
            public void onSelectItem(int pos) {
                ivSortText.setText(descs.get(pos));
                if (pos == 0) {
                    tabPos = 0;
                }
                if (pos == 1) {
                    tabPos = 6;
                }
                if (pos == 2) {
                    tabPos = 1;
                }
                if (pos == 3) {
                    tabPos = 5;
                }
                if (popSort.isShowing()){
                    popSort.dismiss();
                }
                changeButton();
                danSearch();
            }
        };
        popSort = new SelectPopWindow(getContext(),descs,popListener1);
        popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initDismissAni(ivSortIcon);
            }
        });
    }

    /**
     * Clears every highlight, then marks the control that owns tabPos. The category button stays
     * highlighted for every code except 6, where only the sort button is marked; a code outside 0
     * to 6 leaves only the category button marked.
     */
    private void changeButton(){
        ivClassFi.setSelected(true);
        popWindow.setChecked(true);
        ivSort.setSelected(false);
        popSort.setChecked(false);
        ivSimple.setSelected(false);
        ivXing.setSelected(false);
        ivGao.setSelected(false);
        switch (tabPos){
            case 0:
            case 1:
            case 5:
                ivSort.setSelected(true);
                popSort.setChecked(true);
                break;
            case 2:
                ivXing.setSelected(true);
                break;
            case 3:
                ivGao.setSelected(true);
                break;
            case 4:
                ivSimple.setSelected(true);
                break;
            case 6:
                ivSort.setSelected(true);
                popSort.setChecked(true);
                ivClassFi.setSelected(false);
                popWindow.setChecked(false);
                break;
        }
    }

    private void initDismissAni(View view){
        if (hideAnimation == null){
            hideAnimation = AnimatorInflater.loadAnimator(getContext(),R.animator.pop_dimiss_rotation);
        }
        hideAnimation.setTarget(view);
        hideAnimation.start();
    }

    /**
     * Starts a fresh search from page 0. Load-more is marked finished so the footer cannot fire
     * during the wait, and a reply to an older request that arrives during the wait is ignored.
     */
    private void danSearch(){
        page = 0;
        waitSearch = true;
        ivLoading.onLoading();
        adapter.finishLoadMoreWithNoMoreData();
        // An ACTION_CANCEL sent through the activity cancels whatever touch gesture its views are
        // tracking, such as a drag on the list, before the list is cleared.
        getActivity().dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL,
                0f,
                0f,
                0
        ));
        // The 300 ms delay is the gap that waitSearch covers; the presenter null check skips the
        // request if the fragment has been torn down in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter == null){
                    return;
                }
                setLoading();
            }
        },300);
    }

    /**
     * Builds the request from the current filters. Popup index 0 is all categories and sends 0;
     * index 3, for example, sends TaskCategoryType.getCategoryId(2). On page 0 the list is cleared
     * first, so a refresh or a new search starts empty.
     */
    private void setLoading(){
        int position = popWindow.getSelectPos();
        int category = 0;
        if (position != 0) {
            category = TaskCategoryType.getCategoryId(position - 1);
        }
        if (page == 0) {
            adapter.clearData();
        }
        boolean isFortune = tabPos == 6;
        int tabType = isFortune ? 1 :0;
        // setLoad disposes any older request, so only this reply can arrive from now on.
        waitSearch = false;
        presenter.setLoad(key,category,type,tabPos,tabType,page);
    }

    /**
     * The refresh spinner stops first, even for a reply that waitSearch then drops. On failure,
     * page 0 shows the full-screen error and later pages show a footer error. Otherwise the size
     * picks the end state: no items means the empty view or the footer end, fewer than
     * AppConfig.getPageNum means the last page, and a full page keeps the footer ready. With a
     * page size of 20, for example, 20 items allow another load while 12 mark the end.
     */
    public void onLoadDataList(List<RewardAllEntity> list,boolean isOk) {
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        if (waitSearch) {
            return;
        }
        if (!isOk) {
            if (page == 0){
                ivLoading.finishAll(false);
            } else {
                adapter.finishLoad(false);
            }
            return;
        }
        int size = 0;
        if (list != null && list.size() > 0){
            size = list.size();
        }
        if (size == 0){
            if (page == 0){
                ivLoading.finishNoMore();
            }else {
                adapter.finishLoadMoreWithNoMoreData();
            }
        }else if (size < AppConfig.getPageNum()){
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            adapter.finishLoadMoreWithNoMoreData();
        }else {
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            adapter.finishLoad(true);
        }
        // Page 0 replaces the list and later pages are appended; page then advances, so the next
        // setLoading asks for the following page.
        if (page == 0){
            adapter.onRefresh(list);
        }else {
            adapter.onLoad(list);
        }
        page++;
    }

}
