/*
 * Shows a one-to-one chat with the user whose id arrives as the USER_ID extra, after first making
 * sure someone is logged in. The partner's profile comes from the local UserTable or, when absent
 * there, from the presenter, and resultImUser then builds the message list and the input views.
 * Message history is paged out of PushTencentTable, using the id of the last loaded row as a
 * cursor. Main-thread bus events append or update single messages for this conversation. A login
 * round trip through onActivityResult either resumes loading or closes the screen.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.EMContentView;
import com.solraro.ys.ran.custom.im.EMInputView;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.im.model.ImEventModel;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.im.model.PushImModel;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.database.PushTencentTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.im.adapter.ImTencentAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImTencentPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImTencentActivity extends BaseActivity<ImTencentPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_content)
    EMContentView ivContent;
    @BindView(R.id.iv_input)
    EMInputView ivInput;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_xin)
    TextView ivXin;

    MyLayoutManager linearLayoutManager;

    ImTencentAdapter adapter;

    /**
     * Chat partner's id from the USER_ID extra, 0 when the extra is missing; it is also passed to
     * the profile screen and used to filter incoming events.
     */
    private long uid;
    private ImUserModel imUserModel;
    /**
     * Paging cursor: 0 means the next page replaces the list, any other value is the id of the
     * last row already shown and is handed to the next query.
     */
    private long id;
    /**
     * Bound to the looper of the thread that ran initView and used only for the delayed scroll;
     * destory clears it.
     */
    private Handler handler;


    /**
     * Request code for the login screen; onActivityResult matches it to either resume loading or
     * close the chat.
     */
    private int loginCode = 1;

    @Override
    public void setEventListener() {
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the partner's profile under the same USER_ID key that ImUserHomeActivity
                // reads.
                Intent intent = new Intent(ImTencentActivity.this, ImUserHomeActivity.class);
                intent.putExtra("USER_ID", uid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    public long getUid() {
        return uid;
    }

    public void resultImUser(ImUserModel imUserModel) {
        if (imUserModel == null) {
            ivLoading.finishAll(false);
        } else {
            ivLoading.finishAll(true);
            // Type 4 is set before the model is shared with the adapter and the input view.
            imUserModel.setType(4);
            this.imUserModel = imUserModel;
            ivBar.setIvTitle(imUserModel.getNickName());
            // Resetting the cursor makes the first page a refresh rather than an append, which
            // matters when onNewIntent switches to another partner.
            id = 0;
            initAdapter();
            initInput();
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        handler = new Handler(Looper.myLooper());
        CacheActivity.finishMore(ImTencentActivity.class, 1);
        if (intent != null) {
            uid = intent.getLongExtra("USER_ID", 0);
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getImUserModel();
            }
        });
        getImUserModel();
    }

    private void getImUserModel() {
        // Without a login the load stops here; a successful login result calls back into this
        // method.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        // A user cached in UserTable is shown at once; otherwise the presenter is asked for it.
        UserTable userTable = UserTable.getUserTable(uid);
        if (userTable != null) {
            ImUserModel imUserModel = new ImUserModel();
            imUserModel.setUid(uid);
            imUserModel.setNickName(userTable.getName());
            imUserModel.setPortraitUrl(userTable.getIcon());
            resultImUser(imUserModel);
        } else presenter.getUserIm(uid);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same instance is reused for a new partner, so the title is cleared and the loading
        // state shown until resultImUser runs again.
        if (intent != null) {
            uid = intent.getLongExtra("USER_ID", 0);
        }
        ivBar.setIvTitle("");
        ivLoading.onLoading();
        getImUserModel();
    }

    public void initInput() {
        ivInput.setEmContentView(ivContent);
        ivInput.setImUserModel(imUserModel);
        // Each layout change of the content panel scrolls the list back to position 0, the same
        // position an outgoing message scrolls to.
        ivContent.setOnLayoutChange(new EMContentView.OnLayoutChange() {
            @Override
            public void change() {
                if (isFinishing()) return;
                if (ivRecycler != null)
                    ivRecycler.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        linearLayoutManager = new MyLayoutManager(this, RecyclerView.VERTICAL, true);
        ivRecycler.setLayoutManager(linearLayoutManager);
        adapter = new ImTencentAdapter();
        adapter.setImUserModel(this.imUserModel);
        adapter.setIvInput(ivInput);
        // Each load-more request pulls the next page from the database through resultResultModels.
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                resultResultModels();
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFinishing()) return;
                // The new-message label is hidden once the adapter reports the list scrolled back
                // to its top.
                if (ivXin.isShown() && adapter.isScrollTop(recyclerView.getLayoutManager())) {
                    ivXin.setVisibility(View.GONE);
                }
            }
        });
        // The first page is loaded synchronously before unread counts are cleared.
        resultResultModels();
        //处理已读
        long pushId = PushUserTable.clearUnRead(uid, AppUser.getUserEntity().getUid());
        // A nonzero id from clearUnRead is passed to the home list adapter's clearRead, if that
        // adapter exists.
        if (pushId != 0) {
            HomeImAdapter homeImAdapter = HomeImAdapter.getAdapter();
            if (homeImAdapter != null) {
                homeImAdapter.clearRead(pushId);
            }
        }
    }

    private void resultResultModels() {
        List<PushImModel> pushImModels = getImModels();
        boolean finish = false;
        if (pushImModels != null) {
            // A full page means more rows may exist, so loading stays open; a short or null page
            // ends paging. With getPageNum() of 20, 20 rows keep load-more enabled, while 7 rows
            // or null call finishLoadMoreWithNoMoreData.
            if (pushImModels.size() < AppConfig.getPageNum()) {
                finish = false;
            } else {
                finish = true;
            }
        }
        if (finish) adapter.finishLoad(true);
        else adapter.finishLoadMoreWithNoMoreData();
        // id stays 0 only when no row has been loaded since resultImUser reset it; the page then
        // replaces the list, otherwise it is appended.
        if (id == 0) {
            adapter.onRefresh(pushImModels);
        } else {
            adapter.onLoadData(pushImModels);
        }
    }

    private List<PushImModel> getImModels() {
        List<PushImModel> mlist = adapter.getDataList();
        if (mlist != null && mlist.size() > 0) {
            // The last adapter row's id becomes the cursor for this query; with an empty list the
            // previous cursor is kept.
            id = mlist.get(mlist.size() - 1).getId();
        }
        List<PushTencentTable> pushImTables = PushTencentTable.getPusImDataList(uid, id);
        // A null query result is passed on as null, not as an empty list.
        if (pushImTables != null) {
            List<PushImModel> models = new ArrayList<>();
            for (int i = 0; i < pushImTables.size(); i++) {
                models.add(turnTable(pushImTables.get(i)));
            }
            return models;
        }
        return null;
    }

    /**
     * Copies each stored column onto a new PushImModel; used both for paged history and for single
     * bus events.
     */
    public PushImModel turnTable(PushTencentTable imTable) {
        PushImModel model = new PushImModel();
        model.setId(imTable.getId());
        model.setConvert(imTable.getConvert());
        model.setMsg(imTable.getMsg());
        model.setStatus(imTable.getStatus());
        model.setTime(imTable.getTime());
        model.setType(imTable.getType());
        return model;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_tencent;
    }

    @Override
    public ImTencentPresenter newPresenter() {
        return new ImTencentPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (isFinishing()) return;
        // Only events with what 9 and arg2 4 are handled; all others are ignored.
        if (message.what == 9 && message.arg2 == 4) {
            ImEventModel imEventModel = (ImEventModel) message.obj;
            if (!AppUser.getIsLogin()) return;
            // Drops events meant for another partner or another logged-in account, so messages
            // never appear in the wrong conversation.
            if (imEventModel.getUid() != uid || imEventModel.getAccount() != AppUser.getUserEntity().getUid()) {
                return;
            }
            // adapter stays null until resultImUser has built it.
            if (adapter == null) return;
            PushImModel pushImModel = turnTable(PushTencentTable.getPushImTable(imEventModel.getId()));
            // arg1 of 1 adds a new row; any other value updates an existing row in place.
            if (message.arg1 == 1) {
                adapter.addImData(pushImModel);
                // When convert is 0 and the list is away from its top, the label is shown instead
                // of moving the reader's position. Other new messages scroll to position 0 after
                // 100 ms, so the scroll runs after the insert.
                if (pushImModel.getConvert() == 0) {
                    if (!ivXin.isShown() && !adapter.isScrollTop(ivRecycler.getLayoutManager())) {
                        ivXin.setVisibility(View.VISIBLE);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            if (ivRecycler != null)
                                ivRecycler.scrollToPosition(0);
                        }
                    }, 100);
                }
            } else {
                adapter.updateImData(pushImModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Even RESULT_OK closes the chat if no login was recorded; any other result closes it as
        // well.
        if (requestCode == loginCode) {
            if (resultCode == RESULT_OK) {
                if (!AppUser.isIsLogin()) {
                    finish();
                    return;
                }
                getImUserModel();
            } else finish();
        }
    }

    @Override
    public void destory() {
        super.destory();
        // Drops the pending delayed scroll so it cannot run after teardown.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
