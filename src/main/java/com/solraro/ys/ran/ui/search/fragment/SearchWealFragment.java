/*
 * Lists search results in a RecyclerView backed by SearchWealFgAdapter, with two filter buttons
 * above it. The category button opens a chooser with three entries and the sort button one with
 * four; each is a SelectPopWindow dropped below the ivTan anchor. Each popup is built once on
 * first click and then reused. Choosing an entry records it in the popup and closes it, and no
 * other view's selected state changes. Opening a popup plays a show animator on its arrow icon,
 * and dismissing it plays the hide animator. onRefresh only reports success to resultListener.
 */
package com.solraro.ys.ran.ui.search.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.ui.search.fragment.adapter.SearchWealFgAdapter;
import com.solraro.ys.ran.ui.search.fragment.presenter.SearchWealPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.pop.SelectPopWindow;

import java.util.Arrays;
import java.util.List;

public class SearchWealFragment extends SearchBaseFragment<SearchWealPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_classFi)
    View ivClassFi;
    @BindView(R.id.iv_class_img)
    ImageView ivClassImg;
    @BindView(R.id.iv_sort)
    View ivSort;
    @BindView(R.id.iv_sort_icon)
    ImageView ivSortIcon;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_tan)
    View ivTan;
    /**
     * Built lazily on the first click of each button and kept, so the chosen entry persists
     * between openings.
     */
    SelectPopWindow popWindow, popSort;
    SearchWealFgAdapter adapter;

    @Override
    public void setEventListener() {
        // Only the two filter buttons are routed to onClick; no toggle view is wired here.
        ActivityUtil.setViewClicks(this, ivClassFi, ivSort);
    }

    @Override
    public void initView(Intent getIntent, Bundle savedInstanceState) {
        initRecycler();

    }

    private void initRecycler() {
        adapter = new SearchWealFgAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v) {
        if (v == ivClassFi) {
            int[] ints = new int[2];
            ivTan.getLocationInWindow(ints);

            if (popWindow == null) {
                List<String> data = Arrays.asList("线报名", "最近读过", "好友");

                SelectPopWindow.PopListener listener = new SelectPopWindow.PopListener() {
                    @Override
                    public void onSelectItem(int position) {
                        // Records the choice before closing; the dismiss listener then plays the
                        // closing animator on the category icon.
                        popWindow.setSelect(position);
                        if (popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                    }
                };
                popWindow = new SelectPopWindow(getContext(), data, listener);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                         // Runs on every dismissal, whether after a choice or otherwise, so the
                         // icon always gets the closing animator.
                         initDismissAni(ivClassImg);
                    }
                });
            }
            // The show animator starts on the icon before the popup appears.
            initShowAni(ivClassImg);
            // Made focusable before showing, so the popup takes input focus while it is open.
            popWindow.setFocusable(true);
            popWindow.showAsDropDown(ivTan);
        }

        if (v == ivSort) {
            if (popSort == null) {
                List<String> data = Arrays.asList("综合排序", "按发布时间排序", "按阅读量排序", "按评论数排序");

                SelectPopWindow.PopListener listener = new SelectPopWindow.PopListener() {
                    @Override
                    public void onSelectItem(int position) {
                        // Same flow as the category chooser: store the chosen position, then close
                        // if still showing.
                        popSort.setSelect(position);
                        if (popSort.isShowing()) {
                            popSort.dismiss();
                        }
                    }
                };
                popSort = new SelectPopWindow(getContext(), data, listener);
                popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        initDismissAni(ivSortIcon);
                    }
                });
            }
            initShowAni(ivSortIcon);
            popSort.setFocusable(true);
            // Both popups drop below ivTan, the same anchor view.
            popSort.showAsDropDown(ivTan);
        }
    }


    /**
     * One animator per direction, loaded on first use and retargeted on each call, so the category
     * and sort icons share them.
     */
    Animator hideAnimation;
    Animator showAnimation;

    private void initShowAni(View view) {
        if (showAnimation == null) {
            showAnimation = AnimatorInflater.loadAnimator(getContext(), R.animator.pop_show_rotation);
        }
        showAnimation.setTarget(view);
        showAnimation.start();
    }

    private void initDismissAni(View view) {
        if (hideAnimation == null) {
            hideAnimation = AnimatorInflater.loadAnimator(getContext(), R.animator.pop_dimiss_rotation);
        }
        hideAnimation.setTarget(view);
        hideAnimation.start();
    }

    @Override
    public SearchWealPresenter newPresenter() {
        return new SearchWealPresenter();
    }

    @Override
    public void onRefresh() {
        // Reports success at once, and skips the report when no listener is set.
        if (resultListener != null) {
            resultListener.onSuccess();
        }
    }

    @Override
    public void onHide() {
        presenter.dispose();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_search_weal;
    }
}
