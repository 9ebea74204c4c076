/*
 * Shows a one-to-one chat with the user whose id arrives as the USER_ID extra. Message history is
 * read page by page from the local PushImTable store, and live messages arrive through EventBus.
 * Startup takes the peer profile from UserTable, or from the presenter when no row exists.
 * resultImUser then sets up the adapter, the input bar and the top-bar menu, in that order. Two
 * fields are shared state: uid selects the conversation, and id is the paging cursor taken from
 * the last loaded message.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppCacheInfo;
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
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.database.PushImTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.model.ReportActivityModel;
import com.solraro.ys.ran.model.UserRelationEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeImAdapter;
import com.solraro.ys.ran.ui.im.adapter.ImCartAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImChatPresenter;
import com.solraro.ys.ran.ui.real.RealActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.TaskDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImChatActivity extends BaseActivity<ImChatPresenter> {


    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_content)
    EMContentView ivContent;
    @BindView(R.id.iv_input)
    EMInputView ivInput;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_xin)
    TextView ivXin;


    /**
     * uid is the peer id, and 0 when the extra is absent. id is the message id of the last row in
     * the adapter and serves as the cursor for the next local page; 0 means a first load.
     */
    private long uid, id;

    private ImUserModel imUserModel;
    private UserRelationEntity relationEntity;
    private Handler handler;


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Bound to the current looper so the delayed scroll posted in onReceiveEvent runs on this
        // thread; destory clears its queue.
        handler = new Handler(Looper.myLooper());
        CacheActivity.finishMore(ImChatActivity.class, 1);
        if (intent != null) {
            uid = intent.getLongExtra("USER_ID", 0);
        }
        // Retrying from the error state repeats the whole profile lookup.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ImChatActivity.this.getImUserModel();
            }
        });
        // The permission request and the profile lookup start together; resultPermission reapplies
        // the ban whenever it arrives.
        presenter.getChatPermission();
        getImUserModel();
    }

    /**
     * Without a login it opens the login screen with loginCode and stops, and onActivityResult
     * then decides whether to retry or finish. A cached UserTable row becomes the model directly,
     * so only a missing row costs a presenter request.
     */
    private void getImUserModel() {
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        UserTable tab = UserTable.getUserTable(uid);
        if (tab != null) {
            ImUserModel model = new ImUserModel();
            model.setUid(uid);
            model.setNickName(tab.getName());
            model.setPortraitUrl(tab.getIcon());
            resultImUser(model);
        } else {
            presenter.getUserIm(uid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            uid = intent.getLongExtra("USER_ID", 0);
        }
        relationEntity = null;
        ivBar.setIvTitle("");
        ivLoading.onLoading();
        getImUserModel();
    }

    /**
     * A null model means the lookup failed, and the loading layout is left in its error state with
     * retry. Otherwise id is reset to 0 before initAdapter, so the cursor starts again for the new
     * adapter.
     */
    public void resultImUser(ImUserModel imUserModel) {
        if (imUserModel == null) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        imUserModel.setType(3);
        this.imUserModel = imUserModel;
        ivBar.setIvTitle(imUserModel.getNickName());
        this.id = 0;
        initAdapter();
        initInput();
        initBar();
    }


    ImCartAdapter adapter;
    MyLayoutManager linearLayoutManager;

    private void initAdapter() {
        linearLayoutManager = new MyLayoutManager(this, RecyclerView.VERTICAL, true);
        ivRecycler.setLayoutManager(linearLayoutManager);
        adapter = new ImCartAdapter();
        adapter.setImUserModel(imUserModel);
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                resultResultModels();
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        // Hides the new-message hint once the adapter reports the list is scrolled to its top.
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFinishing()) {
                    return;
                }
                if (ivXin.isShown() && adapter.isScrollTop(recyclerView.getLayoutManager())) {
                    ivXin.setVisibility(View.GONE);
                }
            }
        });
        resultResultModels();
        // Marks this conversation read in the local store for the logged-in account. A non-zero
        // returned count is passed to the home list adapter's clearRead, if that adapter exists.
        long read = PushUserTable.clearUnRead(uid, AppUser.getUserEntity().getUid());
        if (read != 0) {
            HomeImAdapter adapter = HomeImAdapter.getAdapter();
            if (adapter != null) {
                adapter.clearRead(read);
            }
        }
    }

    /**
     * Loads the next local batch and sets the footer: a null batch, or one shorter than
     * AppConfig.getPageNum, means no more data. For example, if the page size were 20, a first
     * call returning 12 rows leaves id at 0, shows the no-more footer and hands the rows to
     * onRefresh.
     */
    private void resultResultModels() {
        List<PushImModel> models = getImModels();
        boolean isEmpty = models == null || models.size() < AppConfig.getPageNum();
        if (isEmpty) {
            adapter.finishLoadMoreWithNoMoreData();
        } else {
            adapter.finishLoad(true);
        }
        // id is read after getImModels, which may have moved it, so only a call made while the
        // adapter list was empty counts as a refresh.
        if (id == 0) {
            adapter.onRefresh(models);
        } else {
            adapter.onLoadData(models);
        }
    }

    /**
     * Moves the cursor to the id of the last message already in the adapter, then queries
     * PushImTable for this peer from that id. A null result from the table is returned as null,
     * which resultResultModels treats as the end of data.
     */
    private List<PushImModel> getImModels() {
        List<PushImModel> models = adapter.getDataList();
        if (models != null && models.size() > 0) {
            PushImModel model = models.get(models.size() - 1);
            id = model.getId();
        }
        List<PushImTable> tables = PushImTable.getPusImDataList(uid, id);
        if (tables != null) {
            List<PushImModel> placeOrderModels = new ArrayList<>();
            for (int i = 0; i < tables.size(); i++) {
                PushImTable tab = tables.get(i);
                PushImModel model = turnTable(tab);
                placeOrderModels.add(model);
            }
            return placeOrderModels;
        }
        return null;
    }

    /**
     * Copies the stored row into the view model field by field; the table row must be non-null.
     */
    public PushImModel turnTable(PushImTable table) {
        PushImModel model = new PushImModel();
        model.setId(table.getId());
        model.setConvert(table.getConvert());
        model.setMsg(table.getMsg());
        model.setStatus(table.getStatus());
        model.setTime(table.getTime());
        model.setType(table.getType());
        return model;
    }


    public void initInput() {
        ivInput.setEmContentView(ivContent);
        ivInput.setImUserModel(imUserModel);
        initBanned();
        // When the content panel changes layout, the list jumps to position 0; the guard skips
        // this once the screen is finishing.
        ivContent.setOnLayoutChange(new EMContentView.OnLayoutChange() {
            @Override
            public void change() {
                if (isFinishing() || ivRecycler == null) {
                    return;
                }
                ivRecycler.scrollToPosition(0);
            }
        });
    }

    /**
     * Caches the permission message in AppCacheInfo, where initBanned reads it, then reapplies the
     * ban.
     */
    public void resultPermission(String msg) {
        AppCacheInfo.setImChatPermission(msg);
        initBanned();
    }

    /**
     * The identity check runs first and overrides any permission message: with no identity id,
     * tapping the blocked input opens RealActivity. Otherwise a non-empty cached message blocks
     * input and shows as a toast on tap, and an empty one unlocks input.
     */
    private void initBanned() {
        String ban = AppCacheInfo.getImChatPermission();
        if (TextUtils.isEmpty(AppUser.getUserEntity().getIdentityId())) {
            ivInput.setBanMsg(true, "需实名后才可发送消息", new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Intent intent = new Intent(getBaseContext(), RealActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            if (!TextUtils.isEmpty(ban)) {
                ivInput.setBanMsg(true, ban, new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        ToastUtil.show(ImChatActivity.this, ban);
                    }
                });
            } else {
                ivInput.setBanMsg(false, "", null);
            }
        }

    }

    private void initBar() {
        // When the relationship is not loaded yet, the tap only asks the presenter for it;
        // resultRelation opens the dialog for a non-null entity. Logged-out taps go to login
        // without a request code, so onActivityResult ignores them.
        ivBar.setRightImgClickListener(new ActivityUtil.OnLoginClickListener() {
            @Override
            public void onLogin(View view) {
                if (imUserModel == null) {
                    return;
                }
                if (relationEntity == null) {
                    presenter.getUserRelationship(uid);
                } else {
                    initDialog();
                }
            }

            @Override
            public void onNoLogin(View view) {
                ActivityUtil.toLogin(null, 0);
            }
        });

    }

    /**
     * A null entity is stored as well, so the next tap requests it again.
     */
    public void resultRelation(UserRelationEntity entity) {
        this.relationEntity = entity;
        if (entity == null) {
            return;
        }
        initDialog();
    }

    /**
     * Builds a three-item menu with report, block toggle and home page. Both the block label and
     * the code sent to the presenter come from the blacklist status.
     */
    private void initDialog() {
        TaskDialog dialog = new TaskDialog(this);
        dialog.addItem(R.drawable.ic_jubao, "举报", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.setCancel();
                ReportActivityModel model = new ReportActivityModel();
                model.setType(3);
                model.setUid(uid);
                model.setTypeMessage(String.valueOf(uid));
                model.setMessage("举报:" + imUserModel.getNickName());
                ActivityUtil.toReport(ImChatActivity.this, model);
            }
        });

        dialog.addItem(R.drawable.ic_vactor_pingbi, relationEntity.getBackListStatus() == 1 ? "取消屏蔽" : "屏蔽此人", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.cancel();
                // Inverts the low bit: status 1 gives ~1 & 1 = 0, and status 0 gives ~0 & 1 = 1.
                int code = ((~relationEntity.getBackListStatus()) & 0x01);
                presenter.setInChatBackList(uid, code);
            }
        });
        dialog.addItem(R.drawable.ic_tab_40, "主页", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.cancel();
                ActivityUtil.toUserHome(ImChatActivity.this, uid);
            }
        });
        dialog.show();
    }

    private int loginCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            if (resultCode == RESULT_OK) {
                if (!AppUser.isIsLogin()) {
                    finish();
                    return;
                }
                getImUserModel();
            } else {
                finish();
            }
        }
    }

    /**
     * Applies the same low-bit flip to the local status, so the next menu shows the opposite label
     * and the toast matches the new value.
     */
    public void resultPing() {
        int code = ((~relationEntity.getBackListStatus()) & 0x01);
        relationEntity.setBackListStatus(code);
        if (code == 0) {
            ToastUtil.show(this, "已取消屏蔽");
        } else {
            ToastUtil.show(this, "已屏蔽对方");
        }
    }


    /**
     * Only what 9 with arg2 3 is handled, and only when the event's uid is this peer and its
     * account is the logged-in user. The row is reloaded from PushImTable by the event id. arg1 1
     * adds it, and any other arg1 updates an existing item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (isFinishing()) {
            return;
        }
        if (message.what == 9) {
            if (message.arg2 == 3) {
                ImEventModel model = (ImEventModel) message.obj;
                if (!AppUser.getIsLogin()) {
                    return;
                }
                if (model.getUid() != uid || model.getAccount() != AppUser.getUserEntity().getUid()) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                PushImTable table = PushImTable.getPushImTable(model.getId());
                PushImModel im = turnTable(table);
                if (message.arg1 == 1) {
                    adapter.addImData(im);
                    // convert 0 shows the hint if the list is away from its top. Any other value
                    // scrolls to position 0 after 100 ms, and the runnable rechecks the activity
                    // because it runs later.
                    if (im.getConvert() == 0) {
                        if (!ivXin.isShown() && !adapter.isScrollTop(ivRecycler.getLayoutManager())) {
                            ivXin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || ivRecycler == null) {
                                    return;
                                }
                                ivRecycler.scrollToPosition(0);
                            }
                        }, 100);
                    }


                } else {
                    adapter.updateImData(im);
                }
            }
        }
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void destory() {
        super.destory();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public ImChatPresenter newPresenter() {
        return new ImChatPresenter();
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }


    public int getContentLayoutId() {
        return R.layout.activity_im_chat;
    }
}
