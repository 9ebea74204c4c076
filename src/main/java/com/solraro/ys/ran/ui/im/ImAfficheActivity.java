/*
 * Shows the announcement list for the logged-in user. initView checks the login, stores the user
 * id, wires the reload button and calls getPage. getPage clears the unread count for the
 * announcement conversation, updates the home conversation list, and asks the presenter for the
 * entries. The presenter answers through resultAd, which sets the loading state and fills the
 * list. A new intent delivered to this activity runs getPage again.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.SystemAdviceEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.im.adapter.ImAfficheAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImAffichePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

public class ImAfficheActivity extends BaseActivity<ImAffichePresenter> {
    /**
     * The logged-in user's uid, used as the owner key when clearing unread messages. It stays 0 if
     * initView returned early.
     */
    private long account;
    private ImAfficheAdapter adapter;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_new_msg)
    TextView ivNewMsg;

    @Override
    public void setEventListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing activity is handed a new intent, the unread count is cleared and the
        // list reloaded.
        getPage();
    }
    private void getPage(){
        //清除 未读
        long msgId = PushUserTable.clearUnRead(PushSystemUser.PUBLICITY.getUid(), account);
        // Only a nonzero message id returned from clearing is passed on, and only if the home
        // conversation adapter currently exists.
        if (msgId != 0) {
            HomeImAdapter adapter = HomeImAdapter.getAdapter();
            if (adapter != null) adapter.clearRead(msgId);
        }
        presenter.getSystemAdvice();
    }

    /**
     * A failure shows the failed state, and a null list shows the no-more state. Otherwise a new
     * adapter, layout manager and item decoration are set up from the list.
     */
    public void resultAd(List<SystemAdviceEntity> dataList, boolean isOk) {
        if (!isOk) {//加载失败
            ivLoading.finishAll(false);
            return;
        }
        //加载成功
        if (dataList == null) {//加载没有了
            ivLoading.finishNoMore();
            return;
        }
        ivLoading.finishAll(true);
        adapter=new ImAfficheAdapter(dataList);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        int dp10 = SizeUtil.dp2px(10);
        // Each item gets a 10 dp gap on its left, top and right, and none at the bottom.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(dp10, dp10, dp10, 0)));

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Without a login the method returns before loading anything, so the list is never
        // requested.
        if(!AppUser.isIsLogin()){
            ToastUtil.show(this, "请先登录");
            return;
        }
        account = AppUser.getUserEntity().getUid();
        CacheActivity.finishMore(this.getClass(),1);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A reload shows the loading state and requests the entries again, without
                // clearing the unread count a second time.
                ivLoading.onLoading();
                presenter.getSystemAdvice();
            }
        });
        getPage();
    }
    @Override
    public ImAffichePresenter newPresenter() {
        return new ImAffichePresenter();
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_affiche;
    }
}
