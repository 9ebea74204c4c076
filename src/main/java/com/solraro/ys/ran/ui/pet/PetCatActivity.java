/*
 * Shows a pet page: its level, experience, daily dividend and public messages, and the actions to
 * compose, upgrade, convert dividend into experience and claim the daily bonus. The presenter
 * loads a CatPetModel into resultPage, which stores it in data and redraws everything through
 * initPage, initHon and initRecycler. Each action opens a confirm dialog and calls the presenter,
 * and each successful result callback reloads page 0 so the screen matches the server. Claiming
 * the bonus runs as a chain: clickHonBao, presenter.getCatProfit, resultProfit, a reward video,
 * receiveCatBonus, then resultBonus, with ivRed visible as the in-flight marker.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.honbao.RedGameView;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.BonusReceiveStatus;
import com.solraro.ys.ran.model.CatPetModel;
import com.solraro.ys.ran.model.PetDynamicEntity;
import com.solraro.ys.ran.model.pet.CatLevelModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetNewAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetPublicAdapter;
import com.solraro.ys.ran.ui.pet.presenter.PetCatPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NewsDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.PetLevelDialog;
import com.solraro.ys.ran.widget.dialog.pet.CatConvertDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 玩了个玩
 *
 */
public class PetCatActivity extends BaseActivity<PetCatPresenter> implements View.OnClickListener {


    @BindView(R.id.iv_mao_ling)
    ImageView ivMaoLing;

    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;

    @BindView(R.id.iv_new)
    ImageView ivNew;

    @BindView(R.id.iv_hongbao)
    ImageView ivHongBao;

    @BindView(R.id.iv_mao_cong)
    ImageView ivMaoCong;

    @BindView(R.id.iv_empirical_value)
    TextView ivEmpiricalValue;

    @BindView(R.id.iv_grade)
    TextView ivGrade;

    @BindView(R.id.iv_lignqu_hong)
    ImageView ivHongShou;

    @BindView(R.id.iv_grade_get)
    RounTextView ivGradeGet;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_zuo_num)
    TextView ivZuoNum;

    @BindView(R.id.iv_zuo_unit)
    TextView ivZuoUnit;

    @BindView(R.id.iv_honbao_desc)
    TextView ivHonBaoDesc;

    @BindView(R.id.iv_earn_num)
    TextView ivEarnNum;

    @BindView(R.id.iv_pet_desc)
    TextView ivPetDesc;

    @BindView(R.id.iv_red)
    RedGameView ivRed;

    @BindView(R.id.iv_deal)
    ImageView ivDeal;

    @BindView(R.id.iv_experience_title)
    TextView ivExperienceTitle;

    @BindView(R.id.ic_convert)
    RounTextView ivConvert;

    @BindView(R.id.iv_jiaoyi)
    ImageView ivJiaoYi;

    /**
     * Holds the claim-countdown subscription started in initHon; it is disposed and nulled in
     * initPage and onDestroy, so a new countdown never runs beside an old one.
     */
    private CompositeDisposable comPosite;
    private PetNewAdapter newAdapter;
    private PetPublicAdapter publicAdapter;
    /**
     * Last page loaded by resultPage; null until the first load arrives, so the actions that read
     * it are guarded in onClick.
     */
    private CatPetModel data;
    private long lastPullTime;
    /**
     * Time of the last accepted pull-to-refresh, used to throttle refreshes to one per 8 seconds.
     */
    private long lastRefreshTime;
    private boolean pageShow;
    /**
     * Index of the next page of personal activity to request; reset by initNew and advanced by
     * resultDynamic.
     */
    private int page;

    @Override
    public void setEventListener() {
        // Registers this activity as the click handler for every tappable view; onClick tells them
        // apart by reference.
        ActivityUtil.setViewClicks(this, ivMaoCong, ivEmpiricalValue, ivNew, ivHongBao, ivGradeGet,
                ivDeal, ivRed, ivJiaoYi, ivExperienceTitle, ivConvert, ivMaoLing);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no presenter exists, because most branches call into it.
        if (presenter == null) {
            return;
        }
        // Independent ifs rather than else-if; only one branch can match because the compared
        // views are distinct. Branches that read data return early until the first page has
        // loaded.
        if (v == ivNew) {
            if (data == null) {
                return;
            }
            initNew();
        }
        if (v == ivMaoCong) {
            toPet();
        }
        if (v == ivEmpiricalValue || v == ivExperienceTitle) {
            presenter.getCatPetLevelInfo();
        }
        if (v == ivHongBao) {
            if (data == null) {
                return;
            }
            clickHonBao();
        }
        if (v == ivGradeGet) {
            if (data == null) {
                return;
            }
            upGrade();
        }
        if (v == ivConvert) {
            if (data == null) {
                return;
            }
            convertGrade();
        }
        if (v == ivDeal) {
            ActivityUtil.toDeal(getBaseActivity(), DealType.CAT_PET_STRATEGY);
        }
        // ivRed is also the in-flight marker for a bonus claim; tapping it just hides it.
        if (v == ivRed) {
            ivRed.setVisibility(View.GONE);
        }
        if (v == ivJiaoYi) {
            launchActivity(PetTradingFloorActivity.class);
        }
        if (v == ivMaoLing) {
            launchActivity(PetTokenActivity.class);
        }
    }

    public void resultHe() {
        // Reloads the page so level and balances reflect the compose that just succeeded.
        presenter.getPage(0);
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        normalDialog.setDialogTitle("合成玩了个玩")
                .setDialogContent("恭喜你成功合成玩了个玩")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
    }

    private void upGrade() {
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        // Level 0 means nothing has been composed yet, so the button composes; any higher level
        // makes it an upgrade.
        if (data.getCatPetLevel() == 0) {
            normalDialog.setDialogTitle("合成玩了个玩")
                    .setDialogContent("需要消耗" + data.getExchangeKittenNum() + "元分红金合成玩了个玩")
                    .setOkButton("合成", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            // Balance is checked only after the user confirms, against the last
                            // loaded data. For example, a balance of 5 against a cost of 10 shows
                            // a toast, and no request is sent.
                            if (data.getCatNun() < data.getExchangeKittenNum()) {
                                ToastUtil.show(getBaseActivity(), "分红金数量不足");
                                return;
                            }
                            presenter.heCet();
                        }
                    }).showWithCancel();
        } else {
            normalDialog.setDialogTitle("进阶玩了个玩")
                    .setDialogContent("确定进阶玩了个玩吗?")
                    .setOkButton("进阶", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            // Upgrade is allowed only once current experience reaches the next
                            // level's threshold. 90 of 100 is refused locally.
                            if (data.getCurrentExperience() < data.getNextLevelExperience()) {
                                ToastUtil.show(getBaseActivity(), "玩了个玩经验值不足");
                                return;
                            }
                            presenter.catPetUpgrade();
                        }
                    }).showWithCancel();
        }

    }

    public void convertGrade() {
        // Two steps: the convert dialog collects an amount and a type, then a second dialog asks
        // for confirmation because spent dividend cannot be recovered.
        new CatConvertDialog(getBaseActivity()).setCurrentEx(data.getCurrentExperience())
                .setOnDialogSubmit(new CatConvertDialog.OnDialogSubmit() {
                    @Override
                    public void onSubmit(int number, int type) {
                        if (presenter == null) {
                            return;
                        }
                        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
                        normalDialog.setDialogTitle("提示")
                                .setDialogContent("分红金消耗后不可逆，是否确定增加经验值？")
                                .setOkButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (presenter == null) {
                                            return;
                                        }
                                        normalDialog.dismiss();
                                        // Callback order is (number, type) but the presenter takes
                                        // (type, number); the arguments are swapped on purpose to
                                        // match it.
                                        presenter.convertEx(type, number);
                                    }
                                }).showWithCancel();
                    }
                }).show(presenter);
    }

    public void resultConvert() {
        // Reloads the page so the converted experience appears, then shows a short success alert.
        presenter.getPage(0);
        LoadingDialog dialog = new LoadingDialog(getBaseActivity());
        dialog.setAlert("兑换成功", 1);
        dialog.show();
    }

    public void resultGrade() {
        // Same pattern as resultHe: refresh first, then the congratulation dialog.
        presenter.getPage(0);
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        normalDialog.setDialogTitle("升级成功")
                .setDialogContent("恭喜你成功升级玩了个玩!")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
    }

    private void clickHonBao() {
        // A visible ivRed means a claim is already under way, so a second tap must not start
        // another.
        if (ivRed.getVisibility() == View.VISIBLE) {
            return;
        }
        BonusReceiveStatus todayBonus = data.getTodayBonus();
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        // isHour of 0 means today's claim window has not opened yet.
        if (data.getIsHour() == 0) {
            normalDialog.setDialogTitle("玩了个玩收益")
                    .setDialogContent("今日未到领取时间")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Status 0 with a positive amount means an unclaimed bonus, so the claim flow starts. Any
        // positive amount that reaches the next check has already been claimed.
        if (todayBonus.getStatus() == 0 && todayBonus.getAmount() > 0) {
            presenter.getCatProfit();
            return;
        }
        if (todayBonus.getAmount() > 0) {
            normalDialog.setDialogTitle("玩了个玩收益")
                    .setDialogContent("今日已领取" + NumberUtil.formatMoney(todayBonus.getAmount()) + "元")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
        } else {
            normalDialog.setDialogTitle("玩了个玩收益")
                    .setDialogContent("今日暂无玩了个玩参与分红")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Asks the user to watch a video before the bonus is claimed; cancelling leaves the bonus
     * unclaimed.
     */
    public void resultProfit() {
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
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

    private void shoVideo() {
        // The loading dialog covers the wait for the ad and is dismissed in both onClose and
        // onError.
        getBaseActivity().showLoadingDialog("加载中");
        // Requests a reward video tied to the logged-in user's uid; both closing and failing lead
        // on to the claim.
        TopFlowSDK.getInstance().rewardVideo(
                getBaseActivity(),
                String.valueOf(AppUser.getUserEntity().getUid()),
                true,
                new IRewardVideoListener() {
                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClose() {
                        getBaseActivity().dismissLoadingDialog();
                        // ivRed is shown before the claim request and stays up until resultBonus
                        // hides it, which blocks repeat taps in clickHonBao.
                        ivRed.setVisibility(View.VISIBLE);
                        presenter.receiveCatBonus();
                    }

                    @Override
                    public void onRewardVerify(boolean b, String s) {
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Log.e("wzpdd", errorMessage.errorMessage + errorMessage.errorCode);
                        getBaseActivity().dismissLoadingDialog();
                        ivRed.setVisibility(View.VISIBLE);
                        // An ad error takes the same path as a close, so the bonus is still
                        // claimed when no video plays.
                        presenter.receiveCatBonus();
                    }
                }
        );
    }

    public void resultBonus(boolean isOk) {
        // On a failed claim only the in-flight marker is cleared; data is untouched, so the user
        // can try again.
        if (!isOk) {
            ivRed.setVisibility(View.GONE);
            return;
        }
        BonusReceiveStatus todayBonus = data.getTodayBonus();
        long amount = todayBonus.getAmount();
        NormalDialog normalDialog = new NormalDialog(getBaseActivity());
        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss can fire while the activity is finishing, so the view is left alone
                // then.
                if (getBaseActivity().isFinishing()) {
                    return;
                }
                ivRed.setVisibility(View.GONE);
            }
        });
        normalDialog.setDialogTitle("成功领取分红")
                .setDialogContent("恭喜你成功领取分红" + NumberUtil.formatMoney(amount) + "元")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();
        // Marks the bonus claimed in the local copy and redraws the bonus area, so the button
        // stops animating without a reload.
        todayBonus.setStatus(1);
        initHon();
    }

    public void resultPage(CatPetModel cpm) {
        // The spinner is stopped even when cpm is null, so a failed load does not leave it
        // spinning.
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        // A null result keeps the previously shown data.
        if (cpm == null) {
            return;
        }
        this.data = cpm;
        initPage();
    }


    private void initPage() {
        // The old countdown is disposed before redraw, because initHon may start a new one for the
        // fresh data.
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        ivEarnNum.setText(NumberUtil.formatThousand(data.getAccumulatedDividends()));
        ivGrade.setText(String.valueOf(data.getCatPetLevel()));
        ivEmpiricalValue.setText(String.valueOf(data.getCurrentExperience()));
        BonusReceiveStatus todayBonus = data.getTodayBonus();
        // Example: a collection time of 9 gives a window line running from 9:00 to 23:59.
        String desc = String.format("每日收益领取时间：%d:00 - 23:59", data.getCollectionTime());
        String desc2 = "";
        if (data.getIsHour() == 0) {
            ivZuoNum.setText("计算中...");
            ivZuoUnit.setVisibility(View.GONE);
        } else {
            // A zero amount once the window is open means no dividend today. A participation level
            // of 1 adds a note that level 1 earns nothing.
            if (todayBonus.getAmount() == 0) {
                ivZuoNum.setText("无收益");
                ivZuoUnit.setVisibility(View.GONE);
                if (todayBonus.getNum() == 1L) {
                    desc2 = "\n1级玩了个玩暂无收益";
                }
            } else {
                ivZuoNum.setText(NumberUtil.formatMoney(todayBonus.getAmount(), 2));
                ivZuoUnit.setVisibility(View.VISIBLE);
                desc2 = "\n我今日参与的分红等级：" + todayBonus.getNum() + "级";
            }
        }
        if (!TextUtils.isEmpty(desc2)) {
            desc = desc + desc2;
        }
        // A due date of 0 means the level never expires; any other value is formatted as a
        // yyyy/MM/dd date.
        if (data.getDueDate() == 0L) {
            desc = desc + "\n当前等级有效期：永久";
        } else {
            desc = desc + "\n当前等级有效期至：" + DateUtil.timeToDate(data.getDueDate(), "yyyy/MM/dd", "");
        }

        if (data.getCatPetLevel() == 1) {
            desc = desc + "\n当前等级暂无收益";
        } else {
            desc = desc + String.format("\n当前等级人数：%d人", data.getLevelNum());
        }
        // The next-level count is appended to the same line only when positive.
        if (data.getNextLevelNum() > 0) {
            desc = desc + String.format("，下一等级人数：%d人", data.getNextLevelNum());
        }
        // Today's top-level earnings appear only once the window is open and that amount is
        // positive.
        if (data.getIsHour() > 0 && data.getMaxBonus() > 0) {
            desc = desc + String.format("\n当前玩了个玩最高等级：%d级(今日收益：%s元)", data.getMaxLevel(), NumberUtil.formatMoney(data.getMaxBonus()));
        } else {
            desc = desc + String.format("\n当前玩了个玩最高等级：%d级", data.getMaxLevel());
        }
        ivPetDesc.setText(desc);
        initHon();
        // initRecycler must run before the next line, because publicAdapter is created there on
        // the first page load.
        initRecycler();
        publicAdapter.onRefresh(data.getMessages());
    }

    /**
     * 初始化红包
     */

    private void initHon() {
        // Chooses between a countdown before the window opens, an animated claim button when a
        // bonus is waiting, and a status text otherwise.
        BonusReceiveStatus todayBonus = data.getTodayBonus();
        Integer temp = 0;
        if (data.getIsHour() == 0) {
            if (comPosite == null) {
                comPosite = new CompositeDisposable();
            }
            ivHongShou.clearAnimation();
            ivHongShou.setVisibility(View.GONE);
            ivHongBao.clearAnimation();
            // Target is the day's zero time plus collectionTime hours in milliseconds. For
            // example, 10 adds 10 × 3,600,000 = 36,000,000 ms.
            long put = DateUtil.getZeroTime() + data.getCollectionTime() * 60 * 60 * 1000L;
            ivHonBaoDesc.setVisibility(View.VISIBLE);
            // If the target has already passed, zeros are shown right away instead of leaving the
            // old text.
            if (System.currentTimeMillis() >= put) {
                ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", temp, temp, temp));
            }
            // Ticks update the countdown text through comPosite, which initPage and onDestroy
            // dispose.
            DateUtil.downTime(put, comPosite, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long dd, long hh, long mm, long ss) {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", hh, mm, ss));
                }

                @Override
                public void onComplete() {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }

                }
            });
        } else {
            // An unclaimed positive bonus hides the text and animates both the red packet and the
            // claim hint.
            if (todayBonus.getStatus() == 0 && todayBonus.getAmount() > 0) {
                ivHonBaoDesc.setVisibility(View.GONE);
                Animation daXiaoAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_da_xiao);
                ivHongBao.startAnimation(daXiaoAnimation);
                ivHongShou.setVisibility(View.VISIBLE);
                Animation lingquAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.pet_lingqu);

                ivHongShou.startAnimation(lingquAnimation);
            } else {
                // Animations are cleared here too, because a redraw after claiming, from
                // resultBonus, arrives in this branch.
                ivHongBao.clearAnimation();
                ivHongShou.clearAnimation();
                ivHongShou.setVisibility(View.GONE);
                ivHonBaoDesc.setVisibility(View.VISIBLE);
                if (todayBonus.getAmount() > 0) {
                    ivHonBaoDesc.setText("今日已领取" + NumberUtil.formatMoney(todayBonus.getAmount()) + "元");
                } else {
                    ivHonBaoDesc.setText("今日无分红");
                }
            }
        }
    }

    /**
     * 我的动态
     */
    private void initNew() {
        // Each opening of the activity dialog starts over from page 0 with a fresh adapter.
        page = 0;
        newAdapter = new PetNewAdapter();
        newAdapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter f) {
                // Load-more and retry both request the current page; page only advances in
                // resultDynamic after a success.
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
                // Clearing the adapter on dismiss makes resultDynamic drop responses that arrive
                // after the dialog has closed.
                newAdapter = null;
            }
        });
        dialog.setNewTitle("我的动态").setNewAdapter(newAdapter).show();
        // Triggers the first load through the listener above, which requests page 0.
        newAdapter.autoLoading();
    }

    public void resultDynamic(List<PetDynamicEntity> data, boolean isOk) {
        // No adapter means the activity dialog is closed, so the result is discarded.
        if (newAdapter == null) {
            return;
        }
        if (!isOk) {
            newAdapter.finishLoad(false);
            return;
        }
        // A short or null page ends paging. With a page size of 10, a reply of 7 items marks no
        // more data; exactly 10 allows another load.
        if (data == null || data.size() < AppConfig.getPageNum()) {
            newAdapter.finishLoadMoreWithNoMoreData();
        } else {
            newAdapter.finishLoad(true);
        }
        // Page 0 replaces the list; later pages are appended.
        if (page == 0) {
            newAdapter.onRefresh(data);
        } else {
            newAdapter.onLoad(data);
        }
        page++;
    }

    /**
     * 玩了个玩经验值
     */
    public void showEmpirical(List<CatLevelModel> list) {
        // A null level list shows nothing, so the tap has no visible effect.
        if (list == null) {
            return;
        }
        new PetLevelDialog(getBaseActivity()).show(list);
    }


    /**
     * 初始化公告
     */
    private void initRecycler() {
        // Created once; later page loads reuse it, and initPage refreshes its contents with the
        // latest messages.
        if (publicAdapter == null) {
            publicAdapter = new PetPublicAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            ivRecycler.setAdapter(publicAdapter);
        }
    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long currentTime = System.currentTimeMillis();
                // Example: a pull 3.5 s after the last accepted one gives diff 3500, so the toast
                // says (8000 − 3500) / 1000 = 4 seconds (integer division), and no request is
                // made.
                long diff = currentTime - lastRefreshTime;
                if (diff < 8000) {
                    ivRefresh.setRefreshing(false);
                    ToastUtil.show(getBaseActivity(), "请等" + ((8000 - diff) / 1000) + "秒后刷新");
                    return;
                }
                lastRefreshTime = currentTime;
                presenter.getPage(0);
            }
        });
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made on other screens show up
        // here.
        presenter.getPage(0);
    }

    @Override
    protected void onDestroy() {
        // Disposes the countdown before the activity is torn down, so no tick updates destroyed
        // views.
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        super.onDestroy();
    }

    @Override
    public PetCatPresenter newPresenter() {
        return new PetCatPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_cat;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (isFinishing()) {
            return;
        }
        // Code 10 carries a new public message string that is appended to the list; it is dropped
        // before the list exists.
        if (message.what == 10) {
            if (publicAdapter == null) {
                return;
            }
            String data = (String) message.obj;
            publicAdapter.addData(data);
            return;
        }
        // Code 11 asks for a reload, honoured only for a logged-in user after a first page has
        // been shown.
        if (message.what == 11) {
            if (!AppUser.isIsLogin()) {
                return;
            }
            if (data == null) {
                return;
            }
            presenter.getPage(0);
        }

    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true makes onReceiveEvent receive bus events on the main thread.
        return true;
    }

    private BaseActivity getBaseActivity() {
        return this;
    }

    private void toPet() {

    }

}
