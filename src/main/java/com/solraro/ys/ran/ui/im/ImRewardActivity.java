/*
 * Shows the reward push messages stored locally for the logged-in account, paged from a local
 * table by a row-id cursor. initPage runs on create and again on onNewIntent. It resets the
 * cursor, builds a new adapter, loads the first page and clears the unread count for the reward
 * system user, also updating the home list's adapter when one exists. New messages arrive through
 * EventBus in onReceiveEvent, which adds matching rows to the list. It shows a new-message label
 * when the list isn't at the top, and scrolling back to the top hides that label. Pages are read
 * from the tables directly rather than through the presenter.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.database.PushRewardTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;
import com.solraro.ys.ran.model.system.EventPublicModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.im.adapter.ImRewardAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImRewardPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImRewardActivity extends BaseActivity<ImRewardPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_new_msg)
    TextView ivXin;

    ImRewardAdapter adapter;

    /**
     * Paging cursor holding the id of the last row fetched; it is 0 before the first page.
     */
    private long id = 0;
    /**
     * Uid of the reward system user, used to clear its unread count.
     */
    private long uid;
    /**
     * Uid of the logged-in user; it filters both the table queries and the incoming events.
     */
    private long account;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        CacheActivity.finishMore(ImRewardActivity.class, 1);
        initPage();
    }

    private void initPage(){
        // When not logged in, it stops before any adapter is created and no data is loaded.
        if (!AppUser.isIsLogin()){
            ToastUtil.show(this, "请先登录!");
            return;
        }
        // Reset so that a reused instance reopened through onNewIntent starts again from the first
        // page.
        id = 0;
        account = AppUser.getUserEntity().getUid();
        adapter = new ImRewardAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(ImRewardActivity.this));
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                getRewardList();
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFinishing()){
                    return;
                }
                // The new-message label is only removed once the user has scrolled back to the
                // top.
                if (ivXin.isShown() && adapter.isScrollTop(recyclerView.getLayoutManager())){
                    ivXin.setVisibility(View.GONE);
                }
            }
        });
        uid = PushSystemUser.REWARD.getUid();
        getRewardList();

        // A nonzero returned message id is passed on so the home list, when its adapter exists,
        // clears the same entry.
        long msgId = PushUserTable.clearUnRead(uid, account);
        if (msgId != 0){
            HomeImAdapter pushUserAdapter = HomeImAdapter.getAdapter();
            if (pushUserAdapter != null){
                pushUserAdapter.clearRead(msgId);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance is fully reinitialized, and a new adapter replaces the old one.
        initPage();
    }

    public void getRewardList(){
        List<PushRewardTable> pushList = PushRewardTable.getPushRewardList(id, account);
        // An empty result ends load-more and leaves the cursor where it was.
        if (pushList == null || pushList.size() == 0){
            adapter.finishLoadMoreWithNoMoreData();
            return;
        }
        // A short page is the last one. With a page size of 20, 12 rows end loading, while 20 rows
        // keep load-more on.
        if (pushList.size() < AppConfig.getPageNum()){
            adapter.finishLoadMoreWithNoMoreData();
        }else {
            adapter.finishLoad(true);
        }
        List<PushRewardAllEntity> pushSystemModels = new ArrayList<>();
        for (int i = 0; i < pushList.size(); i++) {
            // Rows that turnByTable cannot convert come back null and are left out of the
            // displayed list.
            PushRewardAllEntity push = PushRewardAllEntity.turnByTable(pushList.get(i));
            if (push != null){
                pushSystemModels.add(push);
            }
        }
        // The cursor row is the last row fetched, whether or not rows were dropped.
        id = pushList.get(pushList.size() - 1).getId();
        adapter.onLoad(pushSystemModels);
    }

    @Override
    public ImRewardPresenter newPresenter() {
        return new ImRewardPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg){
        if (isFinishing()){
            return;
        }
        // Only messages with what 9 and arg2 2 are handled, and their obj is then cast to
        // EventPublicModel.
        if (msg.what == 9
                && msg.arg2 == 2){
            EventPublicModel publicModel = (EventPublicModel) msg.obj;
            if (publicModel == null){
                return;
            }
            // Events for any other account are ignored, so a switched login doesn't receive stale
            // entries.
            if (account != publicModel.getAccount()){
                return;
            }
            // The full row is read from the local table by the event's id; if it is missing, the
            // event is dropped.
            PushRewardTable pushRewardTable = PushRewardTable.getPushReward(publicModel.getId());
            if (pushRewardTable == null){
                return;
            }
            PushRewardAllEntity pushReward = PushRewardAllEntity.turnByTable(pushRewardTable);
            if (adapter != null){
                adapter.onRefresh(pushReward);
            }
            //未显示新消息时，并且消息列表没有回到顶部列表
            if (!ivXin.isShown() && !adapter.isScrollTop(ivRecycler.getLayoutManager())) {
                ivXin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_reward;
    }

    @Override
    protected boolean isBindEventBus() {
        // Enables EventBus registration so that onReceiveEvent is delivered, on the main thread.
        return true;
    }
}
