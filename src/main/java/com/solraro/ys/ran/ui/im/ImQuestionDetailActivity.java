/*
 * Shows one work order's details and its paged chat history. Two presenter calls feed the screen:
 * getPage fills the header through resultPage, and getChats adds messages through resultChats. The
 * shared page counter is reset to 0 on refresh, advanced after each successful chat load, and sent
 * with the next request. The continue button opens ImQuestionActivity with this order's ID and
 * title and refreshes when it returns RESULT_OK. The finish button asks for confirmation and then
 * calls finishWork, whose result also triggers a refresh. The bottom buttons are shown only while
 * the order's status is 0.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.work.WorkChatModel;
import com.solraro.ys.ran.model.work.WorkDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImQuestionDetailAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImQuestionDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ImQuestionDetailActivity extends BaseActivity<ImQuestionDetailPresenter>
implements View.OnClickListener {

    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_status)
    TextView ivStatus;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_desc)
    TextView ivDesc;
    @BindView(R.id.iv_grid)
    GridView ivGrid;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_bottom)
    LinearLayout ivBottom;
    @BindView(R.id.iv_continue)
    TextView ivContinue;
    @BindView(R.id.iv_finish)
    TextView ivFinish;

    private String id;
    private ImQuestionDetailAdapter adapter;
    /**
     * Index of the next chat page to request. It starts at 0, is reset by refresh and by a
     * returning follow-up, and only resultChats advances it after a successful load.
     */
    private int page;
    /**
     * Request code for the follow-up screen, matched again in onActivityResult.
     */
    private int addCode = 1;
    /**
     * Set by resultPage; onClick reads its title when starting a follow-up.
     */
    private WorkDetailModel detailModel;

    @Override
    public void setEventListener() {
        // Both views share this activity's onClick, which tells them apart by comparing the
        // clicked view.
        ActivityUtil.setViewClicks(this, ivContinue, ivFinish);
    }

    @Override
    public void onClick(View v) {
        if (v == ivContinue){
            Intent intent = new Intent(ImQuestionDetailActivity.this, ImQuestionActivity.class);
            intent.putExtra("ID", id);
            // The title goes along so the follow-up screen can show it locked instead of asking
            // for a new one.
            intent.putExtra("TITLE", detailModel.getTitle());
            startActivityForResult(intent, addCode);
        }
        if (v == ivFinish){
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("提示")
                    .setDialogContent("确定结束当前工单吗？")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            // The dialog closes before the request; the outcome comes back through
                            // resultFinish.
                            presenter.finishWork(id);
                        }
                    })
                    .showWithCancel();
        }
    }

    public void resultFinish(){
        successDialog("结束成功");
        // autoRefresh runs the refresh listener, which reloads the detail, so the status and
        // bottom bar update, and restarts the chats from page 0.
        ivRefresh.autoRefresh();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            id = intent.getStringExtra("ID");
        }
        adapter = new ImQuestionDetailAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null){
                    return;
                }
                // Reset before both requests so resultChats hands page 0 to the adapter and then
                // counts on from there.
                page = 0;
                presenter.getPage(id);
                presenter.getChats(page, id);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null){
                    return;
                }
                // Load-more sends the current counter unchanged; only resultChats moves it
                // forward.
                presenter.getChats(page, id);
            }
        });
        // The first load runs without a pull gesture, with page still at its default 0; resultPage
        // then settles the loading layout.
        presenter.getPage(id);
        presenter.getChats(page, id);
    }

    public void resultChats(List<WorkChatModel> chats, boolean isOk){
        // On failure page is not advanced, so the next load-more asks for the same page again.
        if (!isOk){
            ivRefresh.finishLoadMore(false);
            return;
        }
        // A full page means more may follow. If getPageNum returns 20, then 20 chats keep
        // load-more on, while 19 or a null list ends it.
        if (chats != null && chats.size() >= AppConfig.getPageNum()){
            ivRefresh.finishLoadMore(true);
        }else {
            ivRefresh.finishLoadMoreWithNoMoreData();
        }
        // The adapter receives the index of the page just loaded, and the counter is advanced only
        // after that.
        adapter.onLoad(chats, page);
        page++;
    }

    public void resultPage(WorkDetailModel workInfo){
        if (workInfo == null){
            // On failure, only the indicator that is active is stopped: the pull-to-refresh header
            // or the initial loading layout.
            if (ivRefresh.isRefreshing()){
                ivRefresh.finishRefresh(false);
            }
            if (ivLoading.isLoading()){
                ivLoading.finishFail();
            }
            return;
        }
        if (ivRefresh.isRefreshing()){
            ivRefresh.finishRefresh(true);
        }
        if (ivLoading.isLoading()){
            ivLoading.finishOk();
        }
        detailModel = workInfo;
        ivTitle.setText(workInfo.getTitle());
        ivTime.setText(DateUtil.timeToDate(workInfo.getTime(), null, ""));
        ivDesc.setText(workInfo.getDesc());
        if (workInfo.getStatus() == 0){     //状态:0进行中
            ivStatus.setSelected(true);
            ivStatus.setText("处理中");
            // Continue and finish are only offered while the order is still in progress.
            ivBottom.setVisibility(View.VISIBLE);
        }else {
            ivStatus.setSelected(false);
            ivStatus.setText("已处理");
            ivBottom.setVisibility(View.GONE);
        }
        // Cleared first so that repeated refreshes don't stack a second set of thumbnails.
        ivGrid.removeAllViews();
        final List<String> imgs = workInfo.getImgUrls();
        if (imgs == null || imgs.size() == 0){
            ivGrid.setVisibility(View.GONE);
        }else {
            ivGrid.setVisibility(View.VISIBLE);
            int size = imgs.size();
            List<ImageView> imgList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ImageView imgView = new ImageView(this);
                imgList.add(imgView);
                // A final copy of the index lets each thumbnail open the preview at its own
                // position.
                final int ai = i;
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                        .setImageView(imgView)
                        .setUrl(AppConfig.getImagePath(imgs.get(i)))
                        .builder());
                imgView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(ai, imgs);
                    }
                });
            }
            ivGrid.addChildMoreViews(3, imgList.toArray(new ImageView[imgList.size()]));
        }
    }

    /**
     * Maps every stored path through AppConfig.getImagePath, as the thumbnails do, and opens the
     * preview at imPos. For example, tapping the second thumbnail passes imPos 1.
     */
    private void showImages(int imPos, List<String> imgs){
        if (imgs == null || imgs.size() == 0){
            return;
        }
        List<String> imgList = new ArrayList<>();
        for (int j = 0; j < imgs.size(); j++) {
            String path = AppConfig.getImagePath(imgs.get(j));
            imgList.add(path);
        }
        PreviewImages.newInstance().showImage(this, PictureOptions.newInstance()
                .setImages(imgList)
                .setPos(imPos));
    }

    @Override
    public ImQuestionDetailPresenter newPresenter() {
        return new ImQuestionDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_question_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addCode && resultCode == RESULT_OK){
            // Also reset here, although the refresh listener that autoRefresh runs resets it again
            // before requesting.
            page = 0;
            ivRefresh.autoRefresh();
        }
    }
}
