/*
 * Shows reward search results under a TabLayout with two filter buttons and a toggle view, ivMiao.
 * Each filter button opens its own SelectPopWindow, dropped below the ivTan anchor. miaoChange
 * keeps the filters and the toggle opposite: ivMiao is selected only while the filter buttons,
 * their icons and both popups' checked state are not. Each popup is built once on first click and
 * reused; opening it plays a show animator on its arrow icon and dismissing it plays the hide
 * animator. onRefresh resets to the first tab and reports success to resultListener after a 500 ms
 * delay.
 */
package com.solraro.ys.ran.ui.search.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.ui.search.fragment.adapter.SearchRewardFgAdapter;
import com.solraro.ys.ran.ui.search.fragment.presenter.SearchRewardFgPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.pop.SelectPopWindow;

import java.util.Arrays;
import java.util.List;

public class SearchRewardFragment extends SearchBaseFragment<SearchRewardFgPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_classFi)
    LinearLayout ivClassFi;
    @BindView(R.id.iv_class_img)
    ImageView ivClassImg;
    @BindView(R.id.iv_sort)
    LinearLayout ivSort;
    @BindView(R.id.iv_sort_icon)
    ImageView ivSortIcon;
    @BindView(R.id.iv_miao)
    TextView ivMiao;
    @BindView(R.id.iv_tan)
    View ivTan;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    /**
     * Created on the first click of their button and kept for later clicks, so the chosen entry
     * survives closing.
     */
    SelectPopWindow popWindow, popSort;
    SearchRewardFgAdapter adapter;
    @Override
    public void setEventListener() {
        // Routes all three views to onClick below.
        ActivityUtil.setViewClicks(this, ivClassFi, ivSort, ivMiao);

    }

    @Override
    public void onClick(View v) {
        if (v == ivMiao) {
            // Tapping the toggle deselects both filters and their icons and selects ivMiao.
            miaoChange(false);
        }
        if (v == ivClassFi) {
            int[] ints = new int[2];
            ivTan.getLocationInWindow(ints);

            if (popWindow == null) {
                List<String> data = Arrays.asList("项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd");

                SelectPopWindow.PopListener listener = new SelectPopWindow.PopListener() {
                    @Override
                    public void onSelectItem(int position) {
                        // Choosing any entry makes the filters active again before the choice is
                        // recorded and the popup closed.
                        miaoChange(true);
                        popWindow.setSelect(position);
                        if (popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                    }
                };
                popWindow = new SelectPopWindow(getContext(), data, listener);
                // Starts the popup's checked state in step with the filter button; later changes
                // arrive through miaoChange.
                popWindow.setChecked(ivClassFi.isSelected());
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Plays the closing animator whenever the popup goes away, whether through
                        // a choice or otherwise.
                        initDismissAni(ivClassImg);
                    }
                });
            }
            initShowAni(ivClassImg);
            // Made focusable before showing, so the popup takes input focus while it is open.
            popWindow.setFocusable(true);
            // Both popups drop below ivTan, the same anchor view.
            popWindow.showAsDropDown(ivTan);
        }

        if (v == ivSort) {
            if (popSort == null) {
                List<String> data = Arrays.asList("项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd", "项目", "sdf", "撒旦发", "sdfsd");

                SelectPopWindow.PopListener listener = new SelectPopWindow.PopListener() {
                    @Override
                    public void onSelectItem(int position) {
                        miaoChange(true);
                        popSort.setSelect(position);
                        if (popSort.isShowing()) {
                            popSort.dismiss();
                        }
                    }
                };
                popSort = new SelectPopWindow(getContext(), data, listener);
                popSort.setChecked(ivSort.isSelected());
                popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        initDismissAni(ivSortIcon);
                    }
                });
            }
            initShowAni(ivSortIcon);
            popSort.setFocusable(true);
            popSort.showAsDropDown(ivTan);
        }
    }

    /**
     * Sets the filter group on when isFolder is true and the ivMiao toggle to the opposite. The
     * buttons and icons are touched only when ivClassFi differs from the target, while both popups
     * are updated on every call. For example, miaoChange(false) from the initial state deselects
     * ivClassFi, ivSort and both icons, unchecks any popups already built and selects ivMiao.
     */
    private void miaoChange(boolean isFolder) {
        if (ivClassFi.isSelected() != isFolder) {

            ivClassFi.setSelected(isFolder);
            ivSort.setSelected(isFolder);

            ivClassImg.setSelected(isFolder);
            ivSortIcon.setSelected(isFolder);
        }
        if (popWindow != null) {
            popWindow.setChecked(isFolder);
        }
        if (popSort != null) {
            popSort.setChecked(isFolder);
        }
        if (ivMiao.isSelected() == isFolder)
            ivMiao.setSelected(!isFolder);
    }

    /**
     * One animator per direction, loaded on first use and retargeted to whichever icon is being
     * animated, so the class and sort icons share them.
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
    public void initView(Intent getIntent, Bundle savedInstanceState) {
        initRecycler();
        // Starts with the filters selected and ivMiao unselected.
        miaoChange(true);

        initTab();
    }

    private void initRecycler() {
        adapter = new SearchRewardFgAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initTab() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectPosition = tab.getPosition();


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public SearchRewardFgPresenter newPresenter() {
        return new SearchRewardFgPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_search_reward;
    }

    @Override
    public void onRefresh() {
        // Selects the first tab again, then waits 500 ms before reporting success. The report is
        // skipped if resultListener is null by the time the delay ends.
        ivTab.getTabAt(0).select();
        ivTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(resultListener !=null) {
                    resultListener.onSuccess();
                }
            }
        }, 500);
    }

    @Override
    public void onHide() {
        presenter.dispose();
    }
}
