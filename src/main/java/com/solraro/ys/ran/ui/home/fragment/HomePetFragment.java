/*
 * Drives a pet and dividend home tab. The presenter delivers a page entity to resultPage, which
 * stores it in data, and initPage repaints the counters, countdowns, claim icons and notice list
 * from it. Clicks open dialogs backed by a fresh adapter whose load callback asks the presenter
 * for data. The matching result method fills that adapter only while its field is non-null, which
 * lasts until the dialog is dismissed. Countdown subscriptions share comPosite, which is disposed
 * on hide, on pause and before each repaint. Page loads happen on show or resume, on a swipe
 * refresh throttled to 8 seconds, after claim dialogs close, and on EventBus message 11.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IRewardVideoListener;
import com.liuguilin.topflowengine.openapi.TopFlowSDK;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.honbao.RedGameView;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.StrokeTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.BonusReceiveStatus;
import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.model.PetDynamicEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetMaoZaiAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetNewAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetPublicAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomePetPresenter;
import com.solraro.ys.ran.ui.home.model.HomeModel;
import com.solraro.ys.ran.ui.pet.PetPayActivity;
import com.solraro.ys.ran.ui.pet.PetTokenActivity;
import com.solraro.ys.ran.ui.pet.PetTradingFloorActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NewsDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 首页-猫仔--宠物
 */
public class HomePetFragment extends BaseFragment<HomePetPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_mao_cong)
    ImageView ivMaoCong;
    @BindView(R.id.iv_ling_pet)
    ImageView ivLingPet;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.iv_hongbao)
    ImageView ivHongBao;
    @BindView(R.id.iv_honbao_desc)
    TextView ivHonBaoDesc;
    @BindView(R.id.iv_lignqu_hong)
    ImageView ivHongShou;
    @BindView(R.id.iv_mw)
    TextView ivMw;
    @BindView(R.id.iv_wo_num)
    TextView ivMaoWoNum;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.iv_lignqu_wo)
    ImageView ivLingWo;
    @BindView(R.id.iv_wo_mao_z)
    TextView ivWoMaoz;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_deal)
    ImageView ivDeal;
    @BindView(R.id.iv_pet_desc)
    TextView ivPetDesc;
    @BindView(R.id.iv_jiaoyi)
    ImageView ivJiaoYi;
    @BindView(R.id.iv_naozhong)
    ImageView ivNaoZhong;
    @BindView(R.id.iv_naozhong_text)
    TextView ivNaoText;
    @BindView(R.id.iv_mao_z_num)
    TextView ivMaoZNum;
    @BindView(R.id.iv_mao_z_get)
    RounTextView ivMaoZGet;
    @BindView(R.id.iv_zuo_unit)
    TextView   ivZuoUnit;
    @BindView(R.id.iv_zuo_num)
    TextView   ivZuoNum;
    @BindView(R.id.iv_red)
    RedGameView ivRed;
    @BindView(R.id.iv_mao_ling)
    ImageView ivMaoLing;
    @BindView(R.id.iv_reset)
    RounTextView ivReset;
    @BindView(R.id.iv_cons)
    ConstraintLayout ivCons;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    @BindView(R.id.iv_mao_cong_text)
    StrokeTextView ivMaoChonText;
    /**
     * Set only while the "my dynamics" dialog is open; the dismiss listener nulls it so
     * resultDynamic drops replies that arrive afterwards.
     */
    private PetNewAdapter newAdapter;
    /**
     * Time in ms of the last accepted swipe refresh; it starts at 0, so the first refresh always
     * passes the 8000 ms check.
     */
    private long lastRefreshTime;
    private long lastPullTime;
    /**
     * Zero-based page index for personal dynamics. initNew resets it, and each successful reply in
     * resultDynamic advances it.
     */
    private int  page;

    private boolean                 pageShow = true;
    /**
     * Last non-null entity from resultPage; it stays null until the first load and is never
     * cleared, so handlers that read it return early while it is null.
     */
    private CatInfoResultEntity     data;
    /**
     * Holds the countdowns started by initPage and initHon; it is disposed and nulled whenever the
     * page hides, pauses or is repainted, so timers for older data stop writing text.
     */
    private CompositeDisposable     comPosite;
    private PetPublicAdapter        publicAdapter;
    /**
     * Box count captured when the claim is sent, so the success text in resultNet reports the
     * amount that was requested.
     */
    private int                     daiCatNum;
    /**
     * Non-null only while its dialog is open (reAdapter likewise); result methods check for null
     * before feeding it.
     */
    private PetMaoZaiAdapter        maoZaiAdapter;
    private PetMaoZaiAdapter        reAdapter;
    private AnimationDrawable       animationDrawable;


    @Override
    public void onClick(View v) {

        // Handlers that read data return when no page has been loaded; navigation targets such as
        // the trading floor and token screens work without it.
        if (v == ivNew) {
            if (data == null) return;
            initNew();
        }
        if (v == ivHongBao) {
            if (data == null) return;
            clickHonBao();
        }
        if ((v == ivMaoWoNum || v == ivLingWo || v == ivMw)) {
            if (data == null) return;
            clickMaoWo();
        }
        if (v == ivMaoZGet) clickMaoZaiNum();
        if (v == ivDeal || v == ivNaoText || v == ivNaoZhong) {
            ActivityUtil.toDeal(getActivity(), DealType.CAT_PET_STRATEGY);
        }
        if (v == ivJiaoYi) launchActivity(PetTradingFloorActivity.class);
        if (v == ivRed) ivRed.setVisibility(View.GONE);
        if (v == ivMaoLing) launchActivity(PetTokenActivity.class);
        if (v == ivReset) clickChonZhi();
        // Returning here keeps the pet tap out of the kitten-claim check below.
        if (v == ivMaoCong){
            clickMaoChong();
            return;
        }
        if (v == ivLingPet || v == ivWoMaoz) {
            // This branch returns early when the first page load has not set data yet.
            if (data == null) return;
            // Nothing is sent when no kittens are available; otherwise the whole available count
            // is claimed in one request.
            if (data.getAvailableKitten() <= 0)return;
        presenter.receiveKitten(data.getAvailableKitten())  ;
        }

    }

    /**
     * Sets the cat-pet value to 2 on the HomeModel view model, which is scoped to the host
     * activity; anything observing that value there reacts, and this fragment does nothing more.
     */
    private void clickMaoChong() {
        HomeModel model = new ViewModelProvider(getActivity()).get(HomeModel.class);
        model.setCatPetValue(2);
    }

    @Override
    public void setEventListener() {
        // Only views in this array are wired to onClick through ActivityUtil.
        ActivityUtil.setViewClicks(this, new View[]{
                ivLingPet,ivWoMaoz,ivNew, ivHongBao, ivLingWo, ivDeal, ivJiaoYi, ivMaoZGet, ivNaoText, ivRed, ivMaoLing, ivReset,ivMaoWoNum,ivMw,ivMaoCong
        });
    }

    /**
     * With no claimable boxes, shows the owned box count and offers a purchase screen
     * (PetPayActivity with extra TYPE 1). Otherwise it records the count, disables the claim icon
     * and asks the presenter to claim.
     */
    private void clickMaoWo() {
        if (data.getReceiveCat() <= 0) {
            NormalDialog normalDialog = new NormalDialog(getActivity());
            String title = "当前我有%d个宝箱\n1个宝箱可容纳1元分红金";
            String content = String.format(title,data.getCatNestNum());
            normalDialog.setDialogTitle("宝箱")
                    .setDialogContent(content)
                    .setOkButton("购买宝箱",new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            Intent intent = new Intent(getContext(), PetPayActivity.class);
                            intent.putExtra("TYPE",1);
                            startActivity(intent);
                        }
                    })
                    .showWithCancel();
            return;
        }
        daiCatNum = data.getReceiveCat();
        // Stays disabled until resultNet runs, whatever its outcome, so repeated taps cannot send
        // duplicate claims.
        ivLingWo.setEnabled(false);
        presenter.receiveCatNest();
    }

    @Override
    public void initView(Intent intent, Bundle saveBundle) {

        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Allows one refresh per 8000 ms. For example, 3000 ms after the last accepted
                // refresh, time is 3000 and showTime is (8000 - 3000) / 1000 = 5, so the spinner
                // stops and the toast asks for a 5 second wait. The integer division rounds down.
                long currentTime = System.currentTimeMillis();
                long time = currentTime - lastRefreshTime;
                if (time < 8000) {
                    long showTime = (8000 - time) / 1000;
                    ivRefresh.setRefreshing(false);
                    ToastUtil.show(getActivity(), "请等" + showTime + "秒后刷新");
                    return;
                }
                // Only accepted refreshes move the timestamp, so rejected pulls do not extend the
                // wait; resultPage stops the spinner when the reply arrives.
                lastRefreshTime = currentTime;
                presenter.getPage();
            }
        });
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing reloads the page; hiding stops the countdowns.
        if (!hidden) isPageShow();
        else isPageHidden();
    }

    private void isPageShow() {
        pageShow = true;
        // Logged-out users trigger no request, although pageShow still becomes true.
        if (!AppUser.isIsLogin()) return;
        presenter.getPage();
    }


    private void isPageHidden() {
        pageShow = false;
        // Disposing stops countdown ticks while the tab is not visible; the next initPage starts
        // new ones.
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to HomeActivity and reloads on resume only when its navigation position
        // is 1, so resuming with another tab selected sends no request from here.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity.getNavigationPos() == 1) isPageShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the countdowns, whatever the navigation position.
        isPageHidden();
    }

    /**
     * 公告栏
     */
    private void initRecycler() {
        // The adapter and layout manager are created once; later calls only replace the rows with
        // the current messages. This needs data to be non-null.
        if (publicAdapter == null) {
            publicAdapter = new PetPublicAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ivRecycler.setAdapter(publicAdapter);
        }
        publicAdapter.onRefresh(data.getMessages());
    }


    /**
     * 重置猫仔损毁时间
     */
    private void  clickChonZhi(){
        // Each dialog gets a new adapter. Loading asks the presenter for reset options, a failed
        // load retries via autoLoading, and choosing any item just closes the dialog. Dismissal
        // nulls reAdapter, so resultPetModel ignores late replies.
        reAdapter = new PetMaoZaiAdapter();
        reAdapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                presenter.getResetTime();
            }
        });
        reAdapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                reAdapter.autoLoading();
            }
        });
        NewsDialog reDialog = new NewsDialog(getContext());
        reDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reAdapter = null;
            }
        });
        reAdapter.setOnChooseListener(new PetMaoZaiAdapter.OnChooseListener() {
            @Override
            public void onChoose(int pos) {
             reDialog.dismiss();
            }
        });
        reDialog.setNewTitle("重置损毁时间").setNewAdapter(reAdapter).show();
        // Loading is started only after the dialog holds the adapter.
        reAdapter.autoLoading();
    }

    public  void resultPetLing(int num){
        // The listener is registered before the success dialog is shown, so closing that dialog
        // reloads the page if the user is still logged in and the presenter exists.
        getBaseActivity().setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!AppUser.isIsLogin()) return;
                if (presenter == null) return;
                presenter.getPage();
            }
        });
        getBaseActivity().successDialog("成功领取"+num+"分红金");
    }

    /**
     * 重置猫仔损毁时间
     * @param petTimeModel
     */
    public void resultPetModel(PetTimeModel petTimeModel) {
        if (reAdapter == null) return;
        // A null model or null method list counts as a failed load, which leaves the retry path
        // open. Otherwise the single reply fills the list and the footer is marked as having no
        // more data, because this list is not paged.
        if (petTimeModel == null || petTimeModel.getMethods() == null) {
            reAdapter.finishLoad(false);
            return;
        }
        reAdapter.finishLoadMoreWithNoMoreData();
        reAdapter.onRefresh(petTimeModel.getMethods());
    }


    /**
     * 领取猫仔数量
     */
    private void clickMaoZaiNum() {
        // Same pattern as clickChonZhi, but loads come from getCatActivity and replies arrive in
        // resultCatAct.
        maoZaiAdapter = new PetMaoZaiAdapter();
        maoZaiAdapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                presenter.getCatActivity();
            }
        });
        maoZaiAdapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                maoZaiAdapter.autoLoading();
            }
        });
        NewsDialog zaiDialog = new NewsDialog(getContext());
        zaiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                maoZaiAdapter = null;
            }
        });
        maoZaiAdapter.setOnChooseListener(new PetMaoZaiAdapter.OnChooseListener() {
            @Override
            public void onChoose(int pos) {
                zaiDialog.dismiss();
            }
        });
        zaiDialog.setNewTitle("分红金获取").setNewAdapter(maoZaiAdapter).show();
        maoZaiAdapter.autoLoading();
    }

    public void resultCatAct(List<CatActModel> originDataList, boolean status) {
        if (maoZaiAdapter == null) {
            return;
        }
        // A false status marks the load as failed; a success shows the whole list as one final
        // page.
        if (!status) {
            maoZaiAdapter.finishLoad(false);
            return;
        }
        maoZaiAdapter.finishLoadMoreWithNoMoreData();
        maoZaiAdapter.onRefresh(originDataList);
    }

    /**
     * 领取，查看分红金
     */
    private void clickHonBao() {
        // ivRed is made visible once the video ends and hidden by resultBonus, so taps are ignored
        // while a claim is under way.
        if (ivRed.getVisibility() == View.VISIBLE) return;
        BonusReceiveStatus receiveStatus = data.getTodayBonus();
        NormalDialog normalDialog = new NormalDialog(getContext());
        // isHour 0 means today's collection time has not come yet, so only an informational dialog
        // appears.
        if (data.getIsHour() == 0) {
            normalDialog.setDialogTitle("分红金收益")
                    .setDialogContent("今日未到领取时间")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Status 0 with a positive amount is an unclaimed bonus; the claim flow continues in
        // resultProfit once the presenter replies.
        if (receiveStatus.getStatus()==0&&receiveStatus.getAmount()>0){
            //有分红金但还未领取
        presenter.getCatProfit()  ;
            return;
        }
        //已领取或没有分红金
        if (receiveStatus.getAmount() > 0) {
            // Already claimed with a positive amount: reports yesterday's kittenBonus. With no
            // amount, the final dialog says there was no bonus today.
            String message = String.format("昨日分红金收益%s元", NumberUtil.formatMoney(receiveStatus.getKittenBonus()));
            normalDialog.setDialogTitle("分红金收益")
                    .setDialogContent(message)
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
            return;
        }
        normalDialog.setDialogTitle("分红金收益")
                .setDialogContent("今日暂无分红金参与分红")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Reply to getCatProfit. Only the watch button continues to shoVideo; cancelling leaves the
     * bonus unclaimed until the next tap.
     */
    public void resultProfit() {
        NormalDialog normalDialog = new NormalDialog(getContext());
        normalDialog.setDialogTitle("领取收益")
                .setDialogContent("请先看完视频后自动领取")
                .setOkButton("观看", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        shoVideo();
                    }
                }).showWithCancel();
    }
    /**
     * 展示广告
     */
    private void shoVideo() {
        // Shows a loader, then requests a reward video for the current user's uid. Both onClose
        // and onError hide the loader, show the ivRed overlay and call receiveCatBonus, so the
        // claim request is sent in either case. onRewardVerify is not consulted.
        getBaseActivity().showLoadingDialog("加载中");
        TopFlowSDK.getInstance().rewardVideo(getBaseActivity(), String.valueOf(AppUser.getUserEntity().getUid()), true, new IRewardVideoListener() {
            @Override
            public void onClose() {
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                Log.e("wzpdd", errorMessage.errorMessage + errorMessage.errorCode);
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onRewardVerify(boolean b, String s) {
            }

            @Override
            public void onClick() {
            }
        });
    }


    /**
     * A failed claim only hides the overlay. A success shows yesterday's kittenBonus, hides the
     * overlay when that dialog closes, marks todayBonus as status 1 locally and calls initHon, so
     * the claimed text appears without waiting for a reload.
     */
    public void resultBonus(boolean status) {
        if (!status) {
            ivRed.setVisibility(View.GONE);
            return;
        }
        BonusReceiveStatus bonusReceiveStatus = data.getTodayBonus();
        bonusReceiveStatus.getAmount();

        NormalDialog normalDialog = new NormalDialog(getActivity());
        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (presenter == null) return;
                ivRed.setVisibility(View.GONE);
            }
        });
        String message = String.format("昨日分红金收益%s元", NumberUtil.formatMoney(bonusReceiveStatus.getKittenBonus()));
        normalDialog.setDialogTitle("成功领取分红")
                .setDialogContent(message)
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
        bonusReceiveStatus.setStatus(1);
        initHon();
    }

    /**
     * 领取宝箱结果
     */
    public void resultNet(boolean status) {
        // The icon is re-enabled before the status check, so a failed claim can be retried; a
        // success reloads the page once its dialog closes.
        ivLingWo.setEnabled(true);
        if (!status) return;
        new QuestionDialog(getActivity())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!AppUser.isIsLogin()) return;
                        if (presenter == null) return;
                        presenter.getPage();
                    }
                })
                .setTitle("成功领取宝箱")
                .setContent("恭喜你成功领取" + daiCatNum + "个宝箱")
                .show();
    }

    /**
     * 首页数据
     */
    public void resultPage(CatInfoResultEntity data) {
        // The spinner stops for every reply; a null reply keeps the previous data and leaves the
        // views untouched.
        if (ivRefresh.isRefreshing()) ivRefresh.setRefreshing(false);
        if (data == null) return;
        this.data = data;
        initPage();
    }

    private void initPage() {
        // Old countdowns are disposed before new ones start, so two timers never write the same
        // label.
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        UserEntity userEntity = AppUser.getUserEntity();
        // Without a user entity, nothing is repainted, even though data already holds the new
        // entity.
        if (userEntity == null) return;
        // Mirrors the page's pet level into the user entity held by AppUser.
        userEntity.setCatPetLevel(data.getCatPetLevel());
        ivMaoZNum.setText(NumberUtil.formatMoney(data.getCatNun()));

        // The decay countdown, its label and the reset button appear only when both the cat amount
        // and escapeTime are non-zero.
        if (data.getCatNun() == 0 || data.getEscapeTime() == 0) {
            ivNaoZhong.setVisibility(View.GONE);
            ivNaoText.setVisibility(View.GONE);
            ivReset.setVisibility(View.GONE);
        } else {
            ivNaoZhong.setVisibility(View.VISIBLE);
            ivNaoText.setVisibility(View.VISIBLE);
            ivReset.setVisibility(View.VISIBLE);
            if (comPosite == null) comPosite = new CompositeDisposable();
            DateUtil.downTime(data.getEscapeTime(), comPosite, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long day, long hour, long minute, long second) {
                    if (presenter == null) return;
                    // Days fold into hours; for example, 1 day, 2 h, 5 min and 9 s displays as 26
                    // h 5 min 9 s. Ticks are ignored once presenter is null.
                    ivNaoText.setText(String.format("%d时%d分%d秒后分红金开始损毁,请保持活跃", day * 24 + hour, minute, second));
                }

                @Override
                public void onComplete() {
                    if (presenter == null) return;
                }
            });
        }

        BonusReceiveStatus receiveStatus = data.getTodayBonus();
        //收益说明
        String info = String.format("每日收益领取时间：%d:00 - 23:59\n昨日我有%s元分红金参与分红\n明日我有%s元分红金开始产生收益", data.getCollectionTime(), NumberUtil.formatMoney(receiveStatus.getNum()), NumberUtil.formatMoney(data.getCatNun()));
        ivPetDesc.setText(info);
        // Before the collection hour the rate shows a "calculating" placeholder and hides its
        // unit.
        if (data.getIsHour() == 0) {
            ivZuoNum.setText("计算中...");
            ivZuoUnit.setVisibility(View.GONE);
        }else {
        ivZuoNum.setText(NumberUtil.formatMoney(receiveStatus.getPrice(),4));
        ivZuoNum.setText(receiveStatus.getAnnualRate());
            ivZuoUnit.setVisibility(View.VISIBLE);
        }

        // Each of these reads data; initHon may create comPosite or add another countdown to it.
        initPetLing();
        initHon();
        initNet();
        initRecycler();
    }

    /**
     * 领取猫灵分红金
     */
    private void initPetLing() {
        // While kittens are available, the claim icon stays visible and runs the pet_lingqu
        // animation; otherwise the animation is cleared before the icon is hidden.
        if (data.getAvailableKitten()>0){
            ivLingPet.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_lingqu);
            ivLingPet.startAnimation(animation);
            return ;
        }
        ivLingPet.clearAnimation();
        ivLingPet.setVisibility(View.GONE);

    }
    /**
     * 领取宝箱
     */
    private void initNet() {
        // With no boxes to claim, the label shows accumulated dividends; with some, the claim icon
        // animates and the label reads "claimable".
        if (data.getReceiveCat()<=0) {
            ivLingWo.clearAnimation();
            ivLingWo.setVisibility(View.GONE);
            ivMaoWoNum.setText(NumberUtil.formatMoney(data.getAccumulatedDividends()));
            return;
        }
        ivLingWo.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pet_lingqu);
        ivLingWo.startAnimation(animation);
        ivMaoWoNum.setText("可领取");
    }

    /**
     * 领取分红金
     */
    private void initHon() {
        // There are three states. Before the collection hour a countdown runs to today's
        // collection time. An unclaimed positive bonus animates the packet and claim icons.
        // Otherwise the text shows the claimed amount, or that there was no bonus.
        BonusReceiveStatus receiveStatus = data.getTodayBonus();
        if (data.getIsHour() == 0) {
            if (comPosite == null) comPosite = new CompositeDisposable();
            ivHongShou.clearAnimation();
            ivHongShou.setVisibility(View.GONE);
            ivHongBao.clearAnimation();
            //获取今日0点时间
            long zeroTime = DateUtil.getZeroTime();
            //获取今日领取时间
            long currentTime = zeroTime + data.getCollectionTime() * 60 * 60 * 1000L;
            ivHonBaoDesc.setVisibility(View.VISIBLE);
            // When the collection time has already passed, the label is set to all zeros at once.
            if (System.currentTimeMillis() >= currentTime) {
                ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", 0, 0, 0));
            }
            DateUtil.downTime(currentTime, comPosite, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long day, long hour, long minute, long second) {
                    if (presenter == null) return;
                    ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", hour, minute, second));
                }

                @Override
                public void onComplete() {
                    if (presenter == null) return;
                }
            });
            return;
        }

        // Claimable state: the description is hidden and the packet icon uses pet_da_xiao while
        // the claim icon uses pet_lingqu.
        if (receiveStatus.getStatus() == 0 && receiveStatus.getAmount() > 0) {
            ivHonBaoDesc.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pet_da_xiao);
            ivHongBao.startAnimation(animation);
            ivHongShou.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.pet_lingqu);
            ivHongShou.startAnimation(animation1);
            return;
        }
        ivHongBao.clearAnimation();
        ivHongShou.clearAnimation();
        ivHongShou.setVisibility(View.GONE);
        ivHonBaoDesc.setVisibility(View.VISIBLE);
        if (receiveStatus.getAmount() > 0) {
            ivHonBaoDesc.setText("今日已领取" + NumberUtil.formatMoney(receiveStatus.getAmount()) + "元");
        } else {
            ivHonBaoDesc.setText("今日无分红金参与分红");
        }
    }

    /**
     * 初始化分红金明细
     */
    private void initNew() {
        // Resetting to 0 makes the first reply replace the list rather than append to it; both
        // load and retry request the current page.
        page = 0;
        newAdapter = new PetNewAdapter();
        newAdapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                presenter.getPersonalDynamic(page);
            }
        });
        newAdapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.getPersonalDynamic(page);
            }
        });
        NewsDialog newsDialog = new NewsDialog(getContext());
        newsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                newAdapter = null;
            }
        });
        newsDialog.setNewTitle("我的动态").setNewAdapter(newAdapter).show();
        newAdapter.autoLoading();
    }

    public void resultDynamic(List<PetDynamicEntity> originDataList, boolean status) {
        if (newAdapter == null) {
            return;
        }
        if (!status) {
            newAdapter.finishLoad(false);
            return;
        }
        // For example, with a page size of 20, a reply of 20 items keeps loading enabled while a
        // reply of 7 ends it. A null list also ends it.
        if (originDataList == null || originDataList.size() < AppConfig.getPageNum()) {
            // 数据不足pageNum，则视为没有更多数据，否则视为有下一页
            newAdapter.finishLoadMoreWithNoMoreData();
        } else {
            newAdapter.finishLoad(true);
        }
        // Page 0 replaces the rows and later pages append. page advances only after a successful
        // reply, so a failed page is retried with the same index.
        if (page == 0) {
            newAdapter.onRefresh(originDataList);
        } else {
            newAdapter.onLoad(originDataList);
        }
        page++;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_pet;
    }

    @Override
    public HomePetPresenter newPresenter() {
        return new HomePetPresenter();
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true opts this fragment into EventBus binding, which onReceiveEvent depends
        // on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message messageEvent) {
        if (presenter == null) return;
        if (messageEvent.what == 10) {
            if (data == null) return;
            String content = (String) messageEvent.obj;
            if (publicAdapter == null) {
                return;
            }
            publicAdapter.addData(content);
            return;
        }

        if (messageEvent.what == 11) {
            //刷新页面数据
            if (!AppUser.isIsLogin()) return;
            if (data == null) return;
            presenter.getPassivePage();
            return;
        }
    }


    /**
     * 获取宿主Activity
     */
    public BaseActivity getBaseActivity() {
        // Returns null when the fragment has no activity or the activity is finishing; otherwise
        // the host is cast to BaseActivity.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            return (BaseActivity) activity;
        }

        return null;
    }

}
