package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.solraro.ys.ran.database.PushSystemTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.push.PushSystemModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.im.adapter.ImNotifyAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImNotifyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the notice conversation from local push tables, paging backward from the newest row and
 * prepending rows that arrive while open.
 */
public class ImNotifyActivity extends BaseActivity<ImNotifyPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_new_msg)
    TextView ivXin;

    Handler handler;
    ImNotifyAdapter adapter;

    /**
     * Id of the last row loaded, passed to getSystemList as the paging cursor; 0 means start from
     * the newest.
     */
    private long id = 0;
    private long uid;
    private long account;
    /**
     * Id of the first row of the first page, used as the lower bound when fetching newer rows; 0
     * until a page with rows has loaded.
     */
    private long firstLong;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Called with this class and 1, so open instances of this screen beyond that count are
        // finished.
        CacheActivity.finishMore(ImNotifyActivity.class, 1);
        initPage();
    }

    /**
     * Loads the next page after id. A page shorter than AppConfig.getPageNum() marks the end; with
     * a page size of 20, 12 rows stop further loading while 20 rows allow another load.
     */
    private void getTables(){
        List<PushSystemTable> pushList = PushSystemTable.getSystemList(id, account);
        if (pushList == null || pushList.size() == 0){
            adapter.finishLoadMoreWithNoMoreData();
            return;
        }
        if (pushList.size() < AppConfig.getPageNum()){
            adapter.finishLoadMoreWithNoMoreData();
        }else {
            adapter.finishLoad(true);
        }
        // Set only once, so later pages of older rows do not move the newest-row bound.
        if (firstLong == 0){
            firstLong = pushList.get(0).getId();
        }
        List<PushSystemModel> pushSystemModels = PushSystemModel.turnByTable(pushList);
        // The index comes from the model list size, so it lines up with pushList only while
        // turnByTable returns one model per row.
        id = pushList.get(pushSystemModels.size() - 1).getId();
        adapter.onLoad(pushSystemModels);
    }

    private void initPage(){
        // Without a login nothing is set up, so adapter stays null; onReceiveEvent checks for that
        // before using it.
        if (!AppUser.isIsLogin()){
            ToastUtil.show(this, "请先登录!");
            return;
        }
        id = 0;
        account = AppUser.getUserEntity().getUid();
        adapter = new ImNotifyAdapter();
        handler = new Handler(Looper.myLooper());
        ivRecycler.setLayoutManager(new LinearLayoutManager(ImNotifyActivity.this));
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                getTables();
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
                if (ivXin.isShown() && adapter.isScrollTop(recyclerView.getLayoutManager())){
                    ivXin.setVisibility(View.GONE);
                }
            }
        });
        // uid must be set before clearUnRead, which marks this conversation read for the current
        // account.
        uid = PushSystemUser.NOTICE.getUid();
        getTables();

        long msgId = PushUserTable.clearUnRead(uid, account);
        // A non-zero id is also cleared in the home list adapter so its unread badge matches, if
        // that list exists.
        if (msgId != 0){
            HomeImAdapter pushUserAdapter = HomeImAdapter.getAdapter();
            if (pushUserAdapter != null){
                pushUserAdapter.clearRead(msgId);
            }
        }
    }

    @Override
    public ImNotifyPresenter newPresenter() {
        return new ImNotifyPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg){
        if (isFinishing()){
            return;
        }
        // Acts only on events with what 9, arg2 1 and arg1 1, and only once the page and presenter
        // are set up.
        if (msg.what == 9
                && msg.arg2 == 1
                && msg.arg1 == 1
                && presenter != null
                && adapter != null){
            List<PushSystemTable> pushNList = PushSystemTable.getNewList(firstLong, account);
            // Assumes getNewList returned at least one row; an empty or null list would throw
            // here.
            firstLong = pushNList.get(0).getId();
            List<PushSystemModel> pushNewList = PushSystemModel.turnByTable(pushNList);
            adapter.onRefresh(pushNewList);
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
        return R.layout.activity_im_notify;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }
}
