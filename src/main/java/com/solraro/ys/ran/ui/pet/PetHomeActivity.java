/*
 * Runs a pet dividend home screen. A presenter loads a page snapshot, `resultPage` stores it in
 * `data`, and `initPage` renders the counters, the bonus and box buttons, the countdown and the
 * message list from it. Clicks open dialogs or start requests through the presenter, and the
 * public `result*` methods take their outcomes back into the UI. The shared state is `data`, the
 * `comPosite` countdown timer, and the per-dialog adapters that are nulled on dismiss so late
 * results are dropped. The bonus flow runs `clickHonBao` → `getCatProfit` → `resultProfit` →
 * `shoVideo` → `receiveCatBonus` → `resultBonus`.
 */
package com.solraro.ys.ran.ui.pet;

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
import com.solraro.ys.ran.ui.home.fragment.adapter.PetMaoZaiAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetNewAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetPublicAdapter;
import com.solraro.ys.ran.ui.pet.presenter.PetHomePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NewsDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;
import com.solraro.ys.ran.widget.dialog.pet.PetRankAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetHomeActivity extends BaseActivity<PetHomePresenter> implements View.OnClickListener {
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    @BindView(R.id.iv_honbao_desc)
    TextView ivHonBaoDesc;
    @BindView(R.id.iv_hongbao)
    ImageView ivHongBao;
    @BindView(R.id.iv_zuo_num)
    TextView ivZuoNum;
    @BindView(R.id.iv_qi_num)
    TextView ivQiNum;
    @BindView(R.id.iv_naozhong_text)
    TextView ivNaoText;
    @BindView(R.id.iv_naozhong)
    ImageView ivNaoZhong;
    @BindView(R.id.iv_mao_cong)
    ImageView ivMaoCong;
    @BindView(R.id.iv_lignqu_hong)
    ImageView ivHongShou;
    @BindView(R.id.iv_wo_num)
    TextView ivMaoWoNum;
    @BindView(R.id.iv_lignqu_wo)
    ImageView ivLingWo;
    @BindView(R.id.iv_zuo_unit)
    TextView ivZuoUnit;
    @BindView(R.id.iv_deal)
    ImageView ivDeal;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_mao_ling)
    ImageView ivMaoLing;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.iv_pet_desc)
    TextView ivPetDesc;
    @BindView(R.id.iv_reset)
    RounTextView ivReset;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    //最后下拉刷新时间
    private long lastPullTime;
    /**
     * Time in ms of the last pull-to-refresh that was let through. It starts at 0, so the first
     * pull always passes the 8-second gate.
     */
    private long lastRefreshTime;
    @BindView(R.id.iv_jiaoyi)
    ImageView ivJiaoYi;
    @BindView(R.id.iv_red)
    RedGameView ivRed;
    @BindView(R.id.iv_mao_wo)
    ImageView ivMw;
    @BindView(R.id.iv_mao_cong_text)
    StrokeTextView ivMaoChonText;
    @BindView(R.id.iv_cons)
    ConstraintLayout ivCons;
    @BindView(R.id.iv_mao_z_get)
    RounTextView ivMaoZGet;
    @BindView(R.id.iv_mao_z_num)
    TextView ivMaoZNum;
    @BindView(R.id.iv_pai)
    ImageView ivPai;
    //定时任务
    private CompositeDisposable comPosite;
    private AnimationDrawable animationDrawable;
    /**
     * Latest page snapshot. It stays null until the first non-null `resultPage`, which is why most
     * click handlers return early while it is null.
     */
    private CatInfoResultEntity data;
    /**
     * Adapter of the reset-time dialog. It is non-null only while that dialog is open, and
     * `resultPetModel` ignores results when it is null.
     */
    private PetMaoZaiAdapter reAdapter;
    /**
     * Box count captured before the claim request, so the success dialog in `resultNet` shows how
     * many boxes were claimed by that request.
     */
    private int daiCatNum;
    private boolean pageShow = true;

    @Override
    public PetHomePresenter newPresenter() {
        return new PetHomePresenter();
    }

    /**
     * Uses independent ifs rather than else-ifs. Each view matches at most one block, and the
     * bonus, box and dynamics actions do nothing until `data` is loaded.
     */
    @Override
    public void onClick(View v) {
        if (v == ivNew) {
            if(data == null){
                return;
            }
            initNew();
        }
        if (v == ivHongBao) {
            if(data == null){
                return;
            }
            clickHonBao();
        }
        if (v == ivMaoWoNum || v == ivLingWo || v == ivMw) {
            if(data == null){
                return;
            }
            clickMaoWo();
        }
        if (v == ivMaoZGet) {
            clickMaoZaiNum();
        }
        if (v == ivDeal || v == ivNaoText || v == ivNaoZhong) {
            ActivityUtil.toDeal(getBaseActivity(), DealType.CAT_PET_STRATEGY);
        }
        if (v == ivJiaoYi) {
            launchActivity(PetTradingFloorActivity.class);
        }
        if (v == ivRed) {
            // Hiding the overlay matters because `clickHonBao` returns early while it is visible.
            ivRed.setVisibility(View.GONE);
        }
        if (v == ivMaoLing) {
            launchActivity(PetTokenActivity.class);
        }
        if (v == ivReset) {
            clickChonZhi();
        }
        if (v == ivMaoCong) {
            clickMaoChong();
            return;
        }
        if (v == ivPai) {
            new PetRankAdapter().getDataList(getBaseActivity());
        }
    }

    @Override
    public void setEventListener() {
        // Registers this activity as the click listener for the listed views. Only these views
        // reach `onClick` through this call.
        ActivityUtil.setViewClicks(this, new View[]{ivNew, ivHongBao, ivLingWo, ivDeal,
                ivJiaoYi, ivMaoZGet, ivNaoText, ivRed, ivMaoLing, ivReset, ivMaoWoNum, ivMw, ivMaoCong, ivPai});
    }

    /**
     * Updates both the cached snapshot and the label, so the count stays consistent until the next
     * page reload replaces `data`.
     */
    public void resultExchange(int catNum) {
        data.setCatNun(catNum);
        ivMaoZNum.setText(String.valueOf(catNum));
        successDialog("兑换成功");
    }

    private void clickMaoChong() {
        launchActivity(PetCatActivity.class);
    }


    /**
     * 点击购买窝
     */
    private void clickMaoWo() {
        // A `receiveCat` value of 0 or less means there is nothing to claim, so the tap offers to
        // buy boxes instead. For example, with `catNestNum` 3 the text reports 3 boxes, each
        // holding 1 yuan of dividend fund.
        if (data.getReceiveCat() <= 0) {
            NormalDialog normalDialog = new NormalDialog(getBaseActivity());
            String message = String.format("当前我有%d个宝箱\n1个宝箱可容纳1元分红金", data.getCatNestNum());
            normalDialog.setDialogTitle("宝箱").setDialogContent(message)
                    .setOkButton("购买宝箱", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            Intent intent = new Intent(getBaseActivity(), PetPayActivity.class);
                            intent.putExtra("TYPE", 1);
                            startActivity(intent);
                        }
                    }).showWithCancel();
            return;
        }
        //领取窝
        daiCatNum = data.getReceiveCat();
        ivLingWo.setEnabled(false);
        presenter.receiveCatNest();
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // Pull-to-refresh is throttled to one request per 8 seconds. For example, a pull 3500 ms
        // after the last accepted one gives `sub` 3500 and `tm` = 4500/1000 = 4 (integer
        // division). The spinner is stopped because no request is sent.
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter == null) {
                    return;
                }
                long current = System.currentTimeMillis();
                //每8秒最多刷新一次
                long sub = current - lastRefreshTime;
                //如果小于这个时间触发了刷新事件
                if (sub < 8000) {
                    long tm = (8000 - sub) / 1000;
                    ivRefresh.setRefreshing(false);
                    ToastUtil.show(getBaseActivity(), "请等" + tm + "秒后刷新");
                    return;
                }
                // The timestamp is updated only when a request is actually sent, so rejected pulls
                // do not extend the wait.
                lastRefreshTime = current;
                presenter.getPage();
            }
        });
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, login opens with request code 65501, which `onActivityResult` checks,
        // and the page load is skipped. Otherwise the page reloads every time the screen resumes,
        // including after returning from the pay or login screens.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, 65501);
            return;
        }
        presenter.getPage();
    }

    private PetPublicAdapter publicAdapter;

    private void initRecycler() {
        // The adapter and layout manager are created once; later renders only replace the list
        // contents.
        if (publicAdapter == null) {
            publicAdapter = new PetPublicAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            ivRecycler.setAdapter(publicAdapter);
        }
        publicAdapter.onRefresh(data.getMessages());
    }

    /**
     * Opens the reset-time dialog with a fresh adapter. Its load footer calls
     * `presenter.getResetTime`, a failed load retries with `autoLoading`, picking an item closes
     * the dialog, and dismissing nulls `reAdapter`. `autoLoading` runs after `show` to start the
     * first load.
     */
    private void clickChonZhi() {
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
        NewsDialog reDialog = new NewsDialog(getBaseActivity());
        reDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reAdapter = null;
            }
        });
        reAdapter.setOnChooseListener(new PetMaoZaiAdapter.OnChooseListener() {
            @Override
            public void onChoose(int p) {
                reDialog.dismiss();
            }
        });
        reDialog.setNewTitle("重置损毁时间")
                .setNewAdapter(reAdapter).show();
        reAdapter.autoLoading();
    }

    /**
     * Handles the reset-time list as a single page. A null entity or null method list marks the
     * load as failed; otherwise the list is filled and no further pages are requested.
     */
    public void resultPetModel(PetTimeModel entity) {
        if (reAdapter == null) {
            return;
        }
        if (entity == null || entity.getMethods() == null) {
            reAdapter.finishLoad(false);
            return;
        }
        reAdapter.finishLoadMoreWithNoMoreData();
        reAdapter.onRefresh(entity.getMethods());
    }


    private PetMaoZaiAdapter maoZaiAdapter;

    /**
     * Follows the same dialog pattern as `clickChonZhi`, but loads through
     * `presenter.getCatActivity` and receives results in `resultCatAct`.
     */
    private void clickMaoZaiNum() {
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
        NewsDialog reDialog = new NewsDialog(getBaseActivity());
        reDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                maoZaiAdapter = null;
            }
        });
        maoZaiAdapter.setOnChooseListener(new PetMaoZaiAdapter.OnChooseListener() {
            @Override
            public void onChoose(int p) {
                reDialog.dismiss();
            }
        });
        reDialog.setNewTitle("获取分红金")
                .setNewAdapter(maoZaiAdapter).show();
        maoZaiAdapter.autoLoading();
    }


    /**
     * Single-page result. When `isS` is false the footer shows a load failure; otherwise the whole
     * list is set and loading stops.
     */
    public void resultCatAct(List<CatActModel> obj, boolean isS) {
        if (maoZaiAdapter == null) {
            return;
        }
        if (!isS) {
            maoZaiAdapter.finishLoad(false);
            return;
        }
        maoZaiAdapter.finishLoadMoreWithNoMoreData();
        maoZaiAdapter.onRefresh(obj);
    }

    /**
     * 点击红包 展示红包信息
     */
    private void clickHonBao() {
        // While the overlay is visible a claim is in progress, so taps are ignored to avoid a
        // second request.
        if (ivRed.getVisibility() == View.VISIBLE) {
            return;
        }
        BonusReceiveStatus todayBonus = data.getTodayBonus();
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        // An `isHour` of 0 is treated as before collection time, the same case in which `initHon`
        // runs the countdown.
        if (data.getIsHour() == 0) {
            normalDialog.setDialogTitle("分红金收益").setDialogContent("今日未到领取时间")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
            return;
        }
        // A status of 0 with a positive amount is an unclaimed bonus, so the claim flow starts
        // through the presenter.
        if (todayBonus.getStatus() == 0 && todayBonus.getAmount() > 0) {
            presenter.getCatProfit();
            return;
        }
        // A positive amount that reaches this point has a nonzero status and is shown as already
        // received.
        if (todayBonus.getAmount() > 0) {
            //代表已经领取
            String message = String.format("昨日分红金收益%s元", NumberUtil.formatMoney(todayBonus.getAmount()));
            normalDialog.setDialogTitle("分红金收益").setDialogContent(message)
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Reached when the amount is 0 or less, meaning there is no dividend for today.
        normalDialog.setDialogTitle("分红金收益").setDialogContent("今日暂无分红金参与分红\n或近期活跃不足,请注意保持活跃哦")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Users with VIP level above 1 or merchant type above 1 go straight to the video. Others must
     * confirm first, and cancelling ends the flow without a claim.
     */
    public void resultProfit() {
        UserEntity user = AppUser.getUserEntity();
        if (user.getUserVipLevel() > 1 || user.getMerchantsType() > 1) {
            shoVideo();
            return;
        }
        //显示广告
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        normalDialog.setDialogTitle("领取收益").setDialogContent("请先看完视频后自动领取")
                .setOkButton("观看", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        shoVideo();
                    }
                }).showWithCancel();
    }

    /**
     * 播放激励视频，关闭或出错后领取分红
     */
    private void shoVideo() {
        // The loading dialog stays up until the video closes or fails. Both callbacks dismiss it,
        // show the overlay while the claim is pending, and call `receiveCatBonus`, so the claim is
        // sent whether or not the video played. `onRewardVerify` is left empty, so the claim does
        // not depend on it.
        getBaseActivity().showLoadingDialog("加载中");
        TopFlowSDK.getInstance().rewardVideo(getBaseActivity(), String.valueOf(AppUser.getUserEntity().getUid()), true, new IRewardVideoListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                //激励视频失败
                Log.e("wzpdd", errorMessage.errorMessage + errorMessage.errorCode);
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

            @Override
            public void onRewardVerify(boolean verify, String msg) {
            }

            @Override
            public void onClose() {
                //激励视频关闭
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

            @Override
            public void onClick() {
            }
        });
    }

    /**
     * On failure only the overlay is hidden. On success the dialog reports the amount from the
     * cached bonus, and the overlay is hidden when that dialog is dismissed, behind the same
     * presenter null check used by the other callbacks.
     */
    public void resultBonus(boolean resut) {
        if (!resut) {
            ivRed.setVisibility(View.GONE);
            return;
        }
        BonusReceiveStatus bonus = data.getTodayBonus();
        long num = bonus.getAmount();
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (presenter == null) {
                    return;
                }
                ivRed.setVisibility(View.GONE);
            }
        });
        String message = String.format("昨日分红金收益%s元", NumberUtil.formatMoney(num));
        normalDialog.setDialogTitle("成功领取分红").setDialogContent(message)
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
        // Marking the bonus as claimed locally makes `initHon` take its claimed branch, which
        // stops the animations without reloading the page.
        bonus.setStatus(1);
        //清空动画
        initHon();
    }

    public void resultNet(boolean b) {
        // The claim button is re-enabled on both success and failure. On success the page reloads
        // when the dialog is dismissed, so the box counts refresh.
        ivLingWo.setEnabled(true);
        if (!b) {
            return;
        }
        //显示对话框
        QuestionDialog questionDialog = new QuestionDialog(getBaseActivity());
        questionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!AppUser.isIsLogin()) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                presenter.getPage();
            }
        });
        questionDialog.setTitle("成功领取宝箱").setContent("恭喜你成功领取" + daiCatNum + "个宝箱").show();
    }

    public void resultPage(CatInfoResultEntity result) {
        // The spinner stops even for a null result. A null result keeps the previous `data` and
        // display.
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        if (result == null) {
            return;
        }
        this.data = result;
        initPage();
    }

    /**
     * Disposes any running countdown first, so at most one timer is active. That happens before
     * the user check, so a missing user leaves the timer stopped and the rest of the page
     * unrendered.
     */
    private void initPage() {
        ivMaoCong.setVisibility(View.GONE);
        ivMaoChonText.setVisibility(View.GONE);
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        UserEntity user = AppUser.getUserEntity();
        if (user == null) {
            return;
        }
        user.setCatPetLevel(data.getCatPetLevel());
        ivMaoZNum.setText(String.valueOf(data.getCatNun()));
        ivNaoZhong.setVisibility(View.GONE);
        ivNaoText.setVisibility(View.GONE);
        ivReset.setVisibility(View.GONE);
        BonusReceiveStatus bonus = data.getTodayBonus();
        // Fills three placeholders. For example, `collectionTime` 10, `bonus.getNum` 5 and
        // `catNun` 8 give the collection window 10:00–23:59, 5 yuan taking part yesterday, and 8
        // yuan earning from tomorrow.
        String message = String.format("每日收益领取时间：%d:00 - 23:59\n昨日我有%d元分红金参与分红\n明日我有%d元分红金开始产生收益", data.getCollectionTime(),
                bonus.getNum(), (long) data.getCatNun());
        ivPetDesc.setText(message);
        // When `isHour` is 0 the amount is still being calculated, so a placeholder is shown and
        // the unit is hidden.
        if (data.getIsHour() == 0) {
            //计算中
            ivZuoNum.setText("计算中...");
            ivZuoUnit.setVisibility(View.GONE);
        } else {
            ivZuoNum.setText(NumberUtil.formatMoney(bonus.getAmount()));
            ivZuoUnit.setVisibility(View.VISIBLE);
        }
        ivQiNum.setText(bonus.getAnnualRate());
        initHon();
        initNet();
        //刷新消息列表
        initRecycler();
    }

    /**
     * 宝箱领取状态
     */
    private void initNet() {
        // The animation is cleared before hiding the view so the pulse stops. When boxes are
        // claimable the label switches to the claim prompt instead of the count.
        if (data.getReceiveCat() <= 0) {
            //没有可领取的宝箱
            ivLingWo.clearAnimation();
            ivLingWo.setVisibility(View.GONE);
            ivMaoWoNum.setText(String.valueOf(data.getCatNestNum()));
        } else {
            //有可领取的宝箱
            ivLingWo.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_lingqu);
            ivLingWo.startAnimation(animation);
            ivMaoWoNum.setText("可领取");
        }
    }

    /**
     * 红包状态与倒计时
     */
    private void initHon() {
        // Chooses one of three bonus states. `isHour` 0 runs the countdown; status 0 with a
        // positive amount animates the claim button; anything else shows claimed or no-dividend
        // text.
        BonusReceiveStatus bonus = data.getTodayBonus();
        int isHour = data.getIsHour();
        if (isHour == 0) {
            //1.没到领取时间
            if (comPosite == null) {
                // The composite is recreated here because `initPage` disposed it and set it to
                // null.
                comPosite = new CompositeDisposable();
            }
            //红包取消摇曳
            ivHongShou.clearAnimation();
            ivHongShou.setVisibility(View.GONE);
            ivHongBao.clearAnimation();
            //计算倒计时时间
            long zeroTime = DateUtil.getZeroTime();
            //加上领取小时数  转为时间戳如果大于这个时间则时间已经到了
            long time = zeroTime + data.getCollectionTime() * 3600000L;
            ivHonBaoDesc.setVisibility(View.VISIBLE);
            long currentTimeMillis = System.currentTimeMillis();
            // When the target time has already passed, zeros are shown at once; otherwise the
            // countdown callbacks set the text.
            if (currentTimeMillis >= time) {
                ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", 0, 0, 0));
            }
            // The countdown is tied to `comPosite`, so disposing it in `initPage` or `onDestroy`
            // stops the ticks.
            DateUtil.downTime(time, comPosite, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long day, long hour, long min, long m) {
                    if (presenter == null) {
                        return;
                    }
                    ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", hour, min, m));
                }

                @Override
                public void onComplete() {
                    if (presenter == null) {
                        return;
                    }
                }
            });
        } else if (bonus.getStatus() == 0 && bonus.getAmount() > 0) {
            //1.1领取摇曳
            ivHonBaoDesc.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_da_xiao);
            ivHongBao.startAnimation(animation);
            ivHongShou.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_lingqu);
            ivHongShou.startAnimation(animation1);
        } else {
            //已领取
            ivHongBao.clearAnimation();
            ivHongShou.clearAnimation();
            ivHongShou.setVisibility(View.GONE);
            ivHonBaoDesc.setVisibility(View.VISIBLE);
            if (bonus.getAmount() > 0) {
                //代表有领取
                ivHonBaoDesc.setText("今日已领取" + NumberUtil.formatMoney(bonus.getAmount()) + "元");
            } else {
                //代表没有分红
                ivHonBaoDesc.setText("今日无分红金参与分红\n（或近期活跃不足）");
            }
        }
    }

    /**
     * Index of the next dynamics page. It is reset to 0 each time the dialog opens and advanced
     * after every successful result.
     */
    private int page;
    private PetNewAdapter newAdapter;

    /**
     * 我的动态
     */
    private void initNew() {
        // Each open starts from the first page with a new adapter. Both the load footer and the
        // failure retry request the current `page`.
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
        NewsDialog dialog = new NewsDialog(getBaseActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭对话框
                newAdapter = null;
            }
        });
        dialog.setNewTitle("我的动态")
                .setNewAdapter(newAdapter).show();
        newAdapter.autoLoading();
    }

    /**
     * The `data` parameter shadows the field. For example, with a page size of 20, 20 items keep
     * loading enabled and 12 end it. Page 0 replaces the list, later pages append, and `page`
     * advances only on success.
     */
    public void resultDynamic(List<PetDynamicEntity> data, boolean result) {
        if (newAdapter == null) {
            return;
        }
        if (!result) {
            newAdapter.finishLoad(false);
            return;
        }
        if (data != null && data.size() >= AppConfig.getPageNum()) {
            newAdapter.finishLoad(true);
        } else {
            newAdapter.finishLoadMoreWithNoMoreData();
        }
        if (page == 0) {
            newAdapter.onRefresh(data);
        } else {
            newAdapter.onLoad(data);
        }
        page++;
    }


    /**
     * Receives messages on the main thread, since `isBindEventBus` returns true. `what` 10 appends
     * a text message to the public list; `what` 11 reloads through `getPassivePage`, but only when
     * logged in and after the first page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        if (presenter == null) {
            return;
        }
        //新增消息
        if (msg.what == 10) {
            if (data == null) {
                return;
            }
            String message = (String) msg.obj;
            if (publicAdapter == null) {
                return;
            }
            publicAdapter.addData(message);
            return;
        }
        if (msg.what == 11) {
            if (!AppUser.isIsLogin()) {
                return;
            }
            if (data == null) {
                return;
            }
            //重新加载
            presenter.getPassivePage();
        }
    }

    /**
     * Handles the return from the login started in `onResume`. If the user is still logged out,
     * the screen closes; otherwise the following `onResume` loads the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65501) {
            if (!AppUser.isIsLogin()) {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The countdown is disposed here so its callbacks stop updating views after the activity
        // is destroyed.
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_home;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }
}
