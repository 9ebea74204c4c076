/*
 * Loads one post through the presenter and fills the header from the result, then pages its
 * comments into WealDetailCriticAdapter starting at page 0. The presenter answers through the
 * result methods, which change local like, follow and comment counters instead of reloading the
 * post. Opening the author's home is the only tap that works signed out; coming back from login
 * with loginCode reloads the post. The reward countdown needs both the post and the
 * ProfitLookModel, which may arrive in either order, and it starts at most once; showCoin tracks
 * it up to the claim.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.im.dialog.FaceInputDialog;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.text.HackyTextView;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealCommentModel;
import com.solraro.ys.ran.model.weal.WealDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealDetailCriticAdapter;
import com.solraro.ys.ran.ui.weal.presenter.WealDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.LookCountDownView;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.CoinSuccessDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情: one post ("ID" extra) with its pictures, likes and comments. Readers comment, reply,
 * like and follow the author; the author can delete the post and their own comments. A paid browse
 * reward on the post shows a countdown that is claimed when it ends.
 */
public class WealDetailActivity extends BaseActivity<WealDetailPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_content)
    HackyTextView ivContent;
    @BindView(R.id.iv_grid)
    GridView ivGrid;
    @BindView(R.id.iv_reads)
    TextView ivReads;
    @BindView(R.id.iv_com_num)
    TextView ivComNum;
    @BindView(R.id.iv_praise_num)
    TextView ivPraiseNum;
    @BindView(R.id.iv_location)
    TextView ivLocation;
    @BindView(R.id.iv_follow)
    TextView ivFollow;
    @BindView(R.id.iv_no_comment)
    TextView ivNoComment;
    @BindView(R.id.iv_ping)
    RounTextView ivPing;
    @BindView(R.id.iv_zan)
    TextView ivZan;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_look)
    LookCountDownView ivLook;

    /**
     * Post id from the "ID" extra, or null when there was no intent; it is passed unchanged to
     * every presenter call.
     */
    private String id;
    /**
     * Last post loaded, or null until the first success; clicks and most results are ignored while
     * it is null.
     */
    private WealDetailModel data;
    private WealDetailCriticAdapter adapter;
    /**
     * Next comment page; it only moves on after a page arrived.
     */
    private int page;
    /**
     * Request code for the login screen, checked again in onActivityResult.
     */
    private int loginCode = 1;
    /**
     * Created on the first comment tap and reused after that; its send listener is set again on
     * each open.
     */
    private FaceInputDialog pingDialog;
    /**
     * Text of the comment being sent, put into the list once the server gives it an id.
     */
    private String pingText;
    private ProfitLookModel lookModel;
    /**
     * 0 before the countdown, 1 while it runs, 2 once claimed.
     */
    private int showCoin;
    /**
     * Like, follow and comment state of the shown post, changed locally after each action.
     */
    private int isPraise, praiseNum, commentNum, isFollow;

    /**
     * Pull-to-refresh and the failure page's reload both call the same getInfo, and the first load
     * starts at the end. The comment list is built only once a post arrives.
     */
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) id = intent.getStringExtra("ID");
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorDefaultTheme, null));
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter == null) return;
                presenter.getInfo(id);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Puts the loading state back before retrying, because finishFail left the failure
                // state showing.
                ivLoading.onLoading();
                presenter.getInfo(id);
            }
        });
        presenter.getInfo(id);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivPing, ivZan, ivFollow, ivAvatar, ivNickname);
    }

    /**
     * Builds the adapter only once, so later post reloads keep it and only reset page. Each
     * load-more asks for the comments at the current page, which resultMain moves on.
     */
    private void initRecycler() {
        if (adapter != null) return;
        adapter = new WealDetailCriticAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) return;
                presenter.getMainComm(id, page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    /**
     * Callback for getInfo, where model is null on failure. On success it redraws the header and
     * resets the local like, follow and comment values from the server. It also decides the
     * author-only controls and restarts the comments at page 0.
     */
    public void resultDetail(WealDetailModel model) {
        // Both the first load and pull-to-refresh end here, so the spinner stops whatever the
        // outcome.
        if (ivRefresh.isRefreshing()) ivRefresh.setRefreshing(false);
        if (model == null) {
            // A failed pull-to-refresh keeps the post already shown.
            if (data == null) ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.data = model;
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivAvatar).setUrl(AppConfig.getImagePath(model.getPortraitUrl())).builder());
        ivNickname.setText(model.getNickName());
        ivTime.setText(DateUtil.timeToDate(model.getCreateTime(), null, ""));
        ivContent.setText(SpanStringUtils.getEmotionContent(this, ivContent, model.getDynamicDesc()));
        initImages(model.getIllustrations());
        if (TextUtils.isEmpty(model.getLocation())) {
            ivLocation.setVisibility(View.GONE);
        } else {
            ivLocation.setVisibility(View.VISIBLE);
            ivLocation.setText(model.getLocation());
        }
        ivReads.setText(String.valueOf(model.getBrowseNum()));
        // Later actions change these copies, while the model keeps the values as they were loaded.
        isPraise = model.getIsPraise();
        praiseNum = model.getPraiseNum();
        commentNum = model.getCommentNum();
        isFollow = model.getIsFollow();
        showComNum();
        showZan();
        if (isMy()) {
            // Only the author follows nobody here and may delete the post.
            ivFollow.setVisibility(View.GONE);
            // Only the author's page bar gets the delete action, and it asks for confirmation
            // first; type 1 in deleteWeal means the post itself.
            ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    final NormalDialog normalDialog = new NormalDialog(WealDetailActivity.this);
                    normalDialog.setDialogTitle("提示").setDialogContent("确定删除吗?")
                            .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    normalDialog.dismiss();
                                    presenter.deleteWeal(id, 1);
                                }
                            }).showWithCancel();
                }
            });
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            showFollow();
        }
        // Comments start again from the first page on every load of the post.
        initRecycler();
        page = 0;
        presenter.getMainComm(id, page);
        // Tried here as well, in case the look model arrived before the post.
        showCoinView();
    }

    /**
     * True only when a user is signed in, a post is loaded, the user's uid is not null, and
     * user.getUid() == data.getUid() holds.
     */
    private boolean isMy() {
        UserEntity user = AppUser.getUserEntity();
        return user != null && data != null && user.getUid() != null && user.getUid() == data.getUid();
    }

    /**
     * Old image views are removed first so that a reload doesn't stack them. The grid is hidden
     * when the post has no pictures.
     */
    private void initImages(List<Illustration> list) {
        ivGrid.removeAllViews();
        if (list == null || list.size() == 0) {
            ivGrid.setVisibility(View.GONE);
            return;
        }
        ivGrid.setVisibility(View.VISIBLE);
        final List<String> urls = new ArrayList<>();
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Every image's click listener shares urls, so a tap previews all pictures starting
            // from the tapped one. For example, with three pictures, tapping the second opens the
            // preview at pos 1.
            urls.add(AppConfig.getImagePath(list.get(i).getUrl()));
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int imPos = i;
            imageView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PreviewImages.newInstance().showImage(WealDetailActivity.this,
                            PictureOptions.newInstance().setImages(urls).setPos(imPos));
                }
            });
            views.add(imageView);
        }
        // The views are in the grid before loading, so each load has its target attached.
        ivGrid.addChildQQView(views.toArray(new ImageView[views.size()]));
        for (int i = 0; i < views.size(); i++) {
            ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                    .setImageView(views.get(i)).setUrl(urls.get(i)).builder());
        }
    }

    private void showComNum() {
        ivComNum.setText(String.valueOf(commentNum));
    }

    private void showZan() {
        ivPraiseNum.setText(String.valueOf(praiseNum));
        ivZan.setText(String.valueOf(praiseNum));
        ivZan.setSelected(isPraise == 1);
    }

    private void showFollow() {
        // Any positive isFollow counts as followed.
        if (isFollow > 0) {
            ivFollow.setText("已关注");
            ivFollow.setSelected(false);
        } else {
            ivFollow.setText("关注");
            ivFollow.setSelected(true);
        }
    }

    /**
     * Does nothing until a post is loaded. Like, follow and comment taps send a signed-out user to
     * login with loginCode instead.
     */
    @Override
    public void onClick(View v) {
        if (data == null) return;
        if (v == ivAvatar || v == ivNickname) {
            ActivityUtil.toUserHome(this, data.getUid());
            return;
        }
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        if (v == ivZan) {
            // Flips the lowest bit: 1 unlikes, 0 likes.
            presenter.setZan(id, 1, ~isPraise & 1);
        }
        if (v == ivFollow) {
            // Same flip as for likes: isFollow 0 sends 1, and 1 sends 0.
            presenter.followUser(~isFollow & 1, data.getUid());
        }
        if (v == ivPing) {
            if (pingDialog == null) pingDialog = new FaceInputDialog(this);
            pingDialog.setInputHint("写评论");
            pingDialog.setListener(new FaceInputDialog.OnSendListener() {
                @Override
                public void onSend(String text) {
                    if (presenter == null) return;
                    // Kept because resultPing only gets the new id back.
                    pingText = text;
                    presenter.setPing(id, text);
                }
            });
            pingDialog.show(presenter);
        }
    }

    /**
     * Result for the current page. A full page (at least AppConfig.getPageNum() items, for example
     * 20 of 20) keeps load-more open, and a shorter one, such as 7, ends it. On failure page stays
     * the same, so the next load asks for that page again.
     */
    public void resultMain(List<WealCommentModel> list, boolean isOk) {
        if (adapter == null) return;
        if (!isOk) {
            adapter.finishLoad(false);
            return;
        }
        if (list != null && list.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the list and sets the empty hint; later pages are appended.
        if (page == 0) {
            adapter.onRefresh(list);
            ivNoComment.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            adapter.onLoad(list);
        }
        // Moves on only after a page arrives; for example, once page 0 loads, the next request
        // asks for page 1.
        page++;
    }

    /**
     * type 1 is a like on the post, type 2 on a comment; status is the new like state.
     */
    public void resultZan(String zanId, int type, int status) {
        // A comment like only updates that row in the adapter and leaves the post's counters as
        // they are.
        if (type == 2) {
            if (adapter != null) adapter.resultZan(zanId, status);
            return;
        }
        if (data == null) return;
        isPraise = status;
        // Counts locally instead of reloading: with 5 likes, status 1 gives 6 and status 0 gives
        // 4.
        praiseNum += status == 0 ? -1 : 1;
        showZan();
    }

    /**
     * Called after followUser succeeds, and flips the state the same way the request was built, so
     * isFollow 0 becomes 1.
     */
    public void resultFollow() {
        if (data == null) return;
        isFollow = ~isFollow & 1;
        showFollow();
    }

    /**
     * The new comment's id; the comment goes to the top of the list.
     */
    public void resultPing(String commentId) {
        // Needs both the adapter and the post. The new row is built from pingText and the id
        // returned by the server.
        if (adapter == null || data == null) return;
        adapter.insertModel(pingText, commentId);
        ivNoComment.setVisibility(View.GONE);
        commentNum++;
        showComNum();
        ToastUtil.show(this, "评论成功");
    }

    /**
     * Reply to a comment, sent from a row of the comment list.
     */
    public void ping2Com(String commentId, String content) {
        if (presenter == null) return;
        presenter.huiPing(commentId, content);
    }

    /**
     * The adapter updates the replied-to row found by commentId.
     */
    public void resultPing2Com(String commentId, String content) {
        if (adapter != null) adapter.resultHui(commentId);
        ToastUtil.show(this, "回复成功");
    }

    /**
     * Deletes one of the user's own comments; the row has already asked to confirm.
     */
    public void deleteCritic(String commentId) {
        if (presenter == null) return;
        presenter.deleteWeal(commentId, 2);
    }

    /**
     * type 1: the post itself was deleted; type 2: a comment.
     */
    public void resultDelete(String deleteId, int type) {
        if (type == 1) {
            // Lists showing this post refresh on event 17.
            Message message = Message.obtain();
            message.what = 17;
            message.obj = deleteId;
            EventBus.getDefault().post(message);
            // finish runs when the success dialog is dismissed, so the listener is set before the
            // dialog is shown.
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successDialog("删除成功");
            return;
        }
        if (adapter == null || data == null) return;
        // A comment goes together with its replies.
        int count = adapter.deletePing(deleteId);
        // count is how many rows the adapter removed, and the total never goes below 0; for
        // example, 3 comments minus 4 removed shows 0.
        commentNum = Math.max(0, commentNum - count);
        showComNum();
        // The empty hint comes back once the last row is gone.
        if (adapter.getDataList().size() == 0) ivNoComment.setVisibility(View.VISIBLE);
    }

    /**
     * The reward data can come before or after the post, and the countdown starts only once both
     * are present.
     */
    public void setLookModel(ProfitLookModel model) {
        this.lookModel = model;
        if (data != null) showCoinView();
    }

    private void showCoinView() {
        // Limits the countdown to one start per screen: a post reload calls this again but returns
        // when showCoin is 1 or 2.
        if (showCoin != 0) return;
        // A missing look model or a watch time of 0 means there is no reward to show.
        if (lookModel == null || lookModel.getWatchTime() == 0) return;
        showCoin = 1;
        ivLook.setVisibility(View.VISIBLE);
        // Watch time is in seconds.
        ivLook.setTime(lookModel.getWatchTime() * 1000);
        // A tap claims the reward only after the countdown reports its end; earlier taps do
        // nothing.
        ivLook.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivLook == null || presenter == null) return;
                if (ivLook.isReachEnd()) {
                    presenter.receiveBrowse(id);
                }
            }
        });
        ivLook.startDown();
    }

    /**
     * On failure the countdown stays, so the user can tap again. On success it is hidden for good,
     * and only a non-zero amount shows the coin dialog and posts event 20 with the browse id and
     * arg1 1.
     */
    public void resultBrowse(Long result, boolean isOk) {
        if (!isOk) return;
        showCoin = 2;
        ivLook.setVisibility(View.GONE);
        if (result == null || result == 0) return;
        new CoinSuccessDialog(this).setDialogContent(NumberUtil.formatMoney(result) + "元").show();
        Message message = Message.obtain();
        message.what = 20;
        message.obj = lookModel.getBrowseId();
        message.arg1 = 1;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a login the like and follow state belong to the new user, so the post is read
        // again.
        if (requestCode == loginCode && resultCode == RESULT_OK && presenter != null) {
            presenter.getInfo(id);
        }
    }

    @Override
    public WealDetailPresenter newPresenter() {
        return new WealDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_detail;
    }
}
