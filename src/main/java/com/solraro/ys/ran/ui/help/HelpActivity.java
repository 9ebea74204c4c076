/*
 * Shows a help screen as an expandable list backed by HelpExpendAdapter, keeping at most one group
 * open at a time. Tapping a group expands it and scrolls it to the top while collapsing any other
 * open group, and tapping the open group again closes it. Tapping any child row opens
 * HelpDetailActivity.
 */
package com.solraro.ys.ran.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.help.adapter.HelpExpendAdapter;
import com.solraro.ys.ran.ui.help.presenter.HelpPresenter;

/**
 * 帮助页
 */
public class HelpActivity extends BaseActivity<HelpPresenter> {

    @BindView(R.id.iv_expand)
    ExpandableListView ivExpand;

    /**
     * Position of the currently expanded group, or -1 when none is open; the group click handler
     * reads and updates it so that only one group stays expanded.
     */
    private int sign = -1;
    HelpExpendAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initExpand();
    }

    private void initExpand() {
        // Removes the built-in expand arrow, since HelpExpendAdapter draws its own indicator by
        // rotating an image.
        ivExpand.setGroupIndicator(null);
        adapter = new HelpExpendAdapter();
        ivExpand.setAdapter(adapter);
        ivExpand.setChildDivider(getDrawable(R.drawable.bg_null));
        ivExpand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {
                // Starts the detail screen with no extras, so the tapped group and child positions
                // are not passed on; returning true marks the click as handled.
                Intent intent = new Intent(getBaseContext(),HelpDetailActivity.class);
                startActivity(intent);
                return true;
            }
        });
        ivExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                // There are three cases. With group 2 open, tapping 5 collapses 2, expands 5 and
                // sets sign to 5, while tapping 2 collapses it and resets sign to -1.
                if (sign == -1) {
                    // 展开被选的group
                    ivExpand.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    ivExpand.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                } else if (sign == groupPosition) {
                    ivExpand.collapseGroup(groupPosition);
                    sign = -1;
                } else {
                    ivExpand.collapseGroup(sign);
                    // 展开被选的group
                    ivExpand.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    ivExpand.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                // Consuming the click stops the list's own expand/collapse toggle from running on
                // top of the manual one.
                return true;
            }
        });

    }

    @Override
    public HelpPresenter newPresenter() {
        return new HelpPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help;
    }
}
