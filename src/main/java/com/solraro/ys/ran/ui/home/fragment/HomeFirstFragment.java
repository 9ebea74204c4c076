/*
 * Builds the home screen: a banner, a grid of quick-action items, eight game tiles and a business
 * card, all inside a pull-to-refresh layout. initView prepares the game managers and calls the
 * presenter's pageRefresh, which pull-to-refresh also calls. The loaded data is handed to the
 * public methods onBanner, resultTabHome and resultGame. A tap on a tile first starts a request
 * for the game permissions if no earlier request has answered, then opens the matching game entry
 * straight away. resultGame decides which tiles become visible from a list of names to leave out.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.meetsl.scardview.SCardView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.CommManger;
import com.solraro.ys.ran.communication.DuoGameManger;
import com.solraro.ys.ran.communication.FlashGameManager;
import com.solraro.ys.ran.communication.TaoGameManger;
import com.solraro.ys.ran.communication.WoWanManger;
import com.solraro.ys.ran.communication.XGameManger;
import com.solraro.ys.ran.communication.XianManger;
import com.solraro.ys.ran.communication.XiangManger;
import com.solraro.ys.ran.communication.XuanShangManger;
import com.solraro.ys.ran.config.PermissionConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.permiss.Executor;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestInterceptor;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeFirstPresenter;
import com.solraro.ys.ran.ui.weal.WealListActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页控制
 */
public class HomeFirstFragment extends BaseFragment<HomeFirstPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_banner)
    BGABanner ivBanner;
    @BindView(R.id.iv_business)
    SCardView ivBusiness;
    @BindView(R.id.iv_game_1)
    RelativeLayout ivGame1;
    @BindView(R.id.iv_game_2)
    RelativeLayout ivGame2;
    @BindView(R.id.iv_game_3)
    RelativeLayout ivGame3;
    @BindView(R.id.iv_game_4)
    RelativeLayout ivGame4;
    @BindView(R.id.iv_game_5)
    RelativeLayout ivGame5;
    @BindView(R.id.iv_game_6)
    RelativeLayout ivGame6;
    @BindView(R.id.iv_game_7)
    RelativeLayout ivGame7;
    @BindView(R.id.iv_game_8)
    RelativeLayout ivGame8;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_tab_fa)
    GridView ivTabFa;
    /**
     * Becomes true once a permission request reports back, whether it was granted or refused, so
     * later taps stop asking.
     */
    private boolean isPermission =false;
    @Override
    public void setEventListener() {
        // This fragment's onClick is the click listener for all nine views.
        ActivityUtil.setViewClicks(this,new View[]{ivGame1,ivGame2,ivGame3,ivGame4,
                ivGame5,ivGame6,ivGame7,ivGame8,ivBusiness});
    }

    @Override
    public void onClick(View v) {
        // The request is started without waiting for its answer, and the tap still opens its game
        // below in the same call.
        if(!isPermission){
            startPermission();
        }
        // Tiles map to managers by position. ivGame5 reaches this method only if the layout
        // already shows it, because resultGame never sets it visible.
        if(v == ivGame1){
            DuoGameManger.jumpAdList(getActivity());
        }
        if(v==ivGame2){
            new XiangManger().loadAd(getActivity());
        }
        if(v==ivGame3){
            new XianManger().jumpToAD(getActivity());
        }
        if(v==ivGame4){
            new TaoGameManger().startList(getActivity());
        }
        if(v==ivGame5){
            new XGameManger().show(getActivity());
        }
        if(v==ivGame6){
            new WoWanManger().loadAd(getActivity());
        }
        if(v==ivGame7){
            new XuanShangManger().show(getActivity());
        }
        if(v==ivGame8){
            new FlashGameManager();
            FlashGameManager.open(getActivity());
        }
        if(v==ivBusiness){
            launchActivity(WealListActivity.class);
        }
    }

    @Override
    public void initView(Intent data, Bundle bundle) {
        CommManger.initGame();
        initRefresh();
        // Unlike the refresh listener, this call has no null check, so the presenter must already
        // exist when initView runs.
        presenter.pageRefresh();
    }

    /**
     * 显示哪些游戏场景
     */
    public void resultGame(List<String> codes){
        // codes lists names to hide, not names to show. A null or empty list shows every tile;
        // otherwise each name found in codes is dropped. Example: codes = [淘金, 我玩] leaves 多游, 叉游戏,
        // 享玩, 闲玩, 悬赏 and 闪游, so ivGame4 and ivGame6 are not touched.
        List<String> gameNames = Arrays.asList("多游","叉游戏","享玩","闲玩","淘金","我玩","悬赏","闪游");
        List<String> codeGames =new ArrayList<>();
        if(codes==null||codes.isEmpty()){
            codeGames.addAll(gameNames);
        }else{
            for (String s : gameNames) {
                boolean add = true;
                for (String code : codes) {
                    if(code.equals(s)){
                        add = false;
                        break;
                    }
                }
                if(add){
                    codeGames.add(s);
                }
            }
        }
        // Tiles are only ever set VISIBLE here and never hidden, so a tile shown by an earlier
        // call stays shown even if a later codes list names it. Names are matched by exact string.
        for (String code : codeGames) {
            if(code.equals("多游")){
                ivGame1.setVisibility(View.VISIBLE);
            }
            if(code.equals("叉游戏")){
                //不显示
            }
            if(code.equals("享玩")){
                ivGame2.setVisibility(View.VISIBLE);
            }
            if(code.equals("闲玩")){
                ivGame3.setVisibility(View.VISIBLE);
            }
            if(code.equals("淘金")){
                ivGame4.setVisibility(View.VISIBLE);
            }
            if(code.equals("我玩")){
                ivGame6.setVisibility(View.VISIBLE);
            }
            if(code.equals("悬赏")){
                ivGame7.setVisibility(View.VISIBLE);
            }

            if(code.equals("闪游")){
                ivGame8.setVisibility(View.VISIBLE);
            }

        }

    }
    /**
     * 绑定Refresh
     */
    private void initRefresh(){
        // Pull-to-refresh repeats the initial load, and it is onBanner that stops the spinner.
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(presenter==null)return;
                presenter.pageRefresh();
            }
        });
    }
    private void startPermission(){
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity act =(AppCompatActivity) getActivity();
        // The interceptor passed to onGoSetting shows a dialog. Pressing OK resumes the request
        // with exe.next(), and pressing Cancel stops it with exe.cancel().
        PermissionUtils.withs(act).onBeenDenied(null).
                onGoSetting(new RequestInterceptor() {
            @Override
            public void interceptor(String[] permissions, Executor exe) {
                NormalDialog dialog =new NormalDialog(act);
                // Because the dialog is not cancelable, back-press cannot dismiss it. Each button
                // dismisses the dialog and answers the executor.
                dialog.setCancelable(false);
                dialog.setDialogTitle("需要获取设备唯一权限").setDialogContent("请点击确定打开权限")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                exe.next();
                            }
                        }).setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        exe.cancel();
                    }
                }).show();

            }
        }).permission(PermissionConfig.getGamePer()).
                request(new RequestListener() {
                    @Override
                    public void onSuccess() {
                        // Both outcomes set the flag, so the request is made again only until one
                        // answer comes back.
                        isPermission = true;
                    }

                    @Override
                    public void onFailed() {
                        isPermission = true;
                    }
                });
    }


    /**
     * 快捷操作
     */
    public void resultTabHome(List<HomeBannerEntity> tabs){
        // A null or empty list returns before removeAllViews, so the previous quick-action items
        // stay in place.
        if(tabs==null||tabs.size()==0)return;
        ivTabFa.removeAllViews();
        for (HomeBannerEntity banner : tabs) {
            UpDownItemView itemView = new UpDownItemView(getContext());
            // Sizes are converted from dp to pixels first: a 35dp icon with 4dp spacing, and 14dp
            // text.
            itemView.setIconSizeWithSpace(SizeUtil.dp2px(35),SizeUtil.dp2px(4));
            itemView.setImageSrc(banner.getBackPageUrl());
            itemView.setTextSize(SizeUtil.dp2px(14));
            itemView.setTextColor(getContext().getColor(R.color.text_color));
            itemView.setSt(banner.getTitle());
            // -1 and -2 are the MATCH_PARENT width and the WRAP_CONTENT height.
            ivTabFa.addView(itemView,-1,-2);
            itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Each item's listener captures its own banner, so a tap opens that
                        // entry's jump path.
                        PageUtils.toPage(banner.getJumpPath(),getActivity());

                    }
            });

        }

    }
    public void onBanner(List<HomeBannerEntity> entities,boolean isSu){
        //停止刷新
        ivRefresh.finishRefresh(true);
        // finishRefresh runs above, before these checks, so the refresh ends even when the load
        // failed or was empty. In those cases the old banner stays.
        if(!isSu)return;
        if(entities==null||entities.size()==0)return;
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                // Each page's ImageView is filled from the entry's back page URL through the
                // shared ImageLoader.
                ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                        .setUrl(model.getBackPageUrl())
                        .setImageView(itemView)
                        .builder());
            }
        });
        ivBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                // Uri.parse throws on a null jump path, so such a banner does nothing.
                if(model.getJumpPath()==null)return;
                PageUtils.toPage(Uri.parse(model.getJumpPath()), getActivity());
            }
        });
        //绑定数据
        ivBanner.setData(entities,null);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_first;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg){

    }

    @Override
    public HomeFirstPresenter newPresenter() {
        return new HomeFirstPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
