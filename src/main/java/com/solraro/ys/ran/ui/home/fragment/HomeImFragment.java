package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.home.model.PushUserModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab: the conversations of the logged-in account from PushUserTable (pinned first, newest
 * first). The list is rebuilt whenever the tab shows and whenever a push stores a message
 * (EventBus what 9, arg1 1). Local only, no server calls.
 */
public class HomeImFragment extends BaseFragment {
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_empty)
    TextView ivEmpty;

    private HomeImAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_im;
    }

    @Override
    public BasePresenter newPresenter() {
        // No presenter: the data comes only from the local PushUserTable.
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        // Needed for onReceiveEvent to receive the push notices.
        return true;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The title sits under the transparent status bar.
        ivTitle.setPadding(0, SizeUtil.getStatusBarHeight() + SizeUtil.dp2px(12), 0, SizeUtil.dp2px(12));
        // The list itself is filled each time the tab shows (onResume / onHiddenChanged).
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initRecycler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this tab is hidden behind another one; only the visible tab
        // reads the table.
        if (!isHidden()) {
            initRecycler();
        }
    }

    /**
     * Reads the conversations again and shows them.
     */
    public void initRecycler() {
        // Can be reached by an event before the views are bound.
        if (ivRecycler == null) {
            return;
        }
        List<PushUserModel> list = new ArrayList<>();
        // Logged out, the list is left empty instead of showing stored rows.
        List<PushUserTable> tables = ActivityUtil.isLogin() ? PushUserTable.getUserTables() : null;
        if (tables != null) {
            for (PushUserTable table : tables) {
                list.add(toModel(table));
            }
        }
        // The adapter is created once; later calls hand the new rows to onRefresh.
        if (adapter == null) {
            adapter = new HomeImAdapter(list);
            adapter.setFragment(this);
            ivRecycler.setAdapter(adapter);
        } else {
            adapter.onRefresh(list);
        }
        // The empty text follows each rebuild, so it disappears as soon as a row arrives.
        ivEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private PushUserModel toModel(PushUserTable table) {
        PushUserModel model = new PushUserModel();
        model.setId(table.getId());
        model.setUid(table.getUid());
        model.setMsg(table.getMsg());
        model.setTime(table.getTime());
        model.setUnread(table.getUnread());
        model.setWeight(table.getWeight());
        UserTable user = table.getUser();
        if (user != null) {
            model.setType(user.getType());
            model.setName(user.getName());
            model.setIcon(user.getIcon());
        }
        return model;
    }

    /**
     * Stores the unread count of a system sender's conversation (notices, rewards, service,
     * announcements), e.g. 0 once its screen was read.
     */
    public void setTopRead(long uid, int unread) {
        if (!ActivityUtil.isLogin()) {
            return;
        }
        PushUserTable table = PushUserTable.getPushUserTable(uid);
        // Skips the write when there is no row for this uid or the count is already the same.
        if (table == null || table.getUnread() == unread) {
            return;
        }
        table.setUnread(unread);
        PushUserTable.savePush(table);
    }

    /**
     * Delivered on the main thread because initRecycler touches the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (message.what == 9 && message.arg1 == 1) {
            initRecycler();
        }
    }
}
