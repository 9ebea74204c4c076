/*
 * Screen for a pet-level dashboard. The presenter pushes results into the public result…
 * callbacks. resultPage stores the latest CatPetModel in data, which the click handlers then read
 * to render level, experience, daily bonus and status text, or to pick dialogs. Showing the page
 * reloads it. Hiding or pausing it disposes the countdown subscription kept in comPosite. Claiming
 * the bonus runs across several calls: clickHonBao asks the presenter for the profit, resultProfit
 * offers a reward video, the video's close or error shows ivRed as a tap block and calls
 * receiveCatBonus, and resultBonus handles the outcome. A paged dynamics dialog loads through
 * newAdapter and page, and EventBus messages either append to the public feed or trigger a reload.
 */
package com.solraro.ys.ran.ui.home.fragment;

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
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetNewAdapter;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetPublicAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeCatPresenter;
import com.solraro.ys.ran.ui.home.model.HomeModel;
import com.solraro.ys.ran.ui.pet.PetTokenActivity;
import com.solraro.ys.ran.ui.pet.PetTradingFloorActivity;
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

public class HomeCatFragment extends BaseFragment<HomeCatPresenter> implements View.OnClickListener {

    /**
     * Pull-to-refresh container. resultPage stops its spinner, and initView throttles pulls to one
     * every 8 seconds.
     */
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;

    @BindView(R.id.iv_grade)
    TextView ivGrade;

    @BindView(R.id.iv_experience_title)
    TextView ivExperienceTitle;

    @BindView(R.id.iv_empirical_value)
    TextView ivEmpiricalValue;

    @BindView(R.id.iv_earn_num)
    TextView ivEarnNum;

    @BindView(R.id.iv_zuo_num)
    TextView ivZuoNum;

    @BindView(R.id.iv_zuo_unit)
    TextView ivZuoUnit;

    /**
     * Bonus icon. initHon gives it a pulsing animation only while a positive bonus is unclaimed,
     * and tapping it starts clickHonBao.
     */
    @BindView(R.id.iv_hongbao)
    ImageView ivHongBao;
    /**
     * Overlay that is visible and animated only in the claimable state; every other state clears
     * its animation and hides it.
     */
    @BindView(R.id.iv_lignqu_hong)
    ImageView ivHongShou;

    /**
     * Shows the countdown or the claimed or no-bonus text, and is hidden while the bonus is
     * claimable.
     */
    @BindView(R.id.iv_honbao_desc)
    TextView ivHonBaoDesc;

    @BindView(R.id.iv_pet_desc)
    TextView ivPetDesc;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_new)
    ImageView ivNew;

    /**
     * While this view is VISIBLE, clickHonBao ignores taps. It is shown once the reward video
     * closes or fails, and hidden by a tap, a failed claim or dismissing the success dialog.
     */
    @BindView(R.id.iv_red)
    RedGameView ivRed;

    @BindView(R.id.iv_mao_cong)
    ImageView ivMaoCong;

    //玩了个玩升级按钮
    @BindView(R.id.iv_grade_get)
    RounTextView ivGradeGet;

    //玩了个玩兑换经验按钮
    @BindView(R.id.ic_convert)
    RounTextView ivConvert;

    //猫令
    @BindView(R.id.iv_mao_ling)
    ImageView ivMaoLing;
    //猫池交易
    @BindView(R.id.iv_jiaoyi)
    ImageView ivJiaoYi;



    @BindView(R.id.iv_deal)
    ImageView ivDeal;

    /**
     * Holds the countdown subscription. initHon creates it lazily, and initPage and isPageHidden
     * dispose it and set it to null, so each render starts from a fresh container.
     */
    private CompositeDisposable comPosite;

    /**
     * Latest page model. It stays null until the first non-null resultPage, so click branches that
     * read it return early before then.
     */
    private CatPetModel data;

    /**
     * Created once by initRecycler and reused across reloads; onReceiveEvent skips feed messages
     * until it exists.
     */
    private PetPublicAdapter publicAdapter;

    /**
     * Non-null only while the dynamics dialog is open, because its dismiss listener clears it;
     * resultDynamic drops any results that arrive after that.
     */
    private PetNewAdapter newAdapter;
    /**
     * Index of the next dynamics page to request. initNew resets it to 0, and only a successful
     * resultDynamic increments it.
     */
    private int page;
    /**
     * Time of the last accepted pull refresh. It starts at 0, so the first pull always passes the
     * 8-second check.
     */
    private long lastRefreshTime;
    private boolean pageShow;
    private long lastPullTime;

    /**
     * The spinner is stopped before the null check so a failed load does not leave it spinning. A
     * null entity keeps the previous data on screen.
     */
    public void resultPage(CatPetModel entity) {
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        if (entity == null) {
            return;
        }
        this.data = entity;
        initPage();
    }

    /**
     * The old countdown is disposed before initHon may start a new one, otherwise two timers would
     * both write to ivHonBaoDesc.
     */
    private void initPage() {
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
        // earn
        ivEarnNum.setText(NumberUtil.formatThousand(data.getAccumulatedDividends()));
        //grade
        ivGrade.setText(String.valueOf(data.getCatPetLevel()));

        //Empirical
        ivEmpiricalValue.setText(String.valueOf(data.getCurrentExperience()));
        //zuo
        BonusReceiveStatus seat = data.getTodayBonus();
        // Extra bonus line, appended to the description only when it is non-empty.
        String showHonBao = "";
        // An isHour of 0 is treated as before the collection hour. A placeholder replaces the
        // amount here, and initHon starts the countdown.
        if (data.getIsHour() == 0) {
            ivZuoNum.setText("计算中...");
            ivZuoUnit.setVisibility(View.GONE);
        } else if (seat.getAmount() == 0) {
            ivZuoNum.setText("无收益");
            ivZuoUnit.setVisibility(View.GONE);
            if (seat.getNum() == 1) {
                showHonBao = "\n1级玩了个玩暂无收益";
            }
        } else {
            // A positive amount is shown with two decimals, and the unit label is made visible
            // again.
            ivZuoNum.setText(NumberUtil.formatMoney(seat.getAmount(), 2));
            ivZuoUnit.setVisibility(View.VISIBLE);
            showHonBao = "\n我今日参与的分红等级：" + seat.getNum() + "级";
        }
        // The collection hour is formatted with %d, so a collectionTime of 10 renders the window
        // as 10:00 - 23:59.
        String showText = String.format("每日收益领取时间：%d:00 - 23:59", data.getCollectionTime());

        //显示分红
        if (!TextUtils.isEmpty(showHonBao)) {
            showText += showHonBao;
        }

        // A due date of 0 is shown as permanent; any other value is formatted as yyyy/MM/dd.
        if (data.getDueDate() == 0) {
            showText += "\n当前等级有效期：永久";
        } else {
            String remark = DateUtil.timeToDate(data.getDueDate(), "yyyy/MM/dd", "");
            showText += "\n当前等级有效期至：" + remark;
        }

        // 总人
        if (data.getCatPetLevel() == 1) {
            showText += "\n当前等级暂无收益";
        } else {
            // Level 1 gets a no-income line instead of the head count for its level.
            showText += String.format("\n当前等级人数：%d人", data.getLevelNum());
        }
        // The next-level count joins the same line after a comma, and only when it is positive.
        if (data.getNextLevelNum() > 0) {
            showText += String.format("，下一等级人数：%d人", data.getNextLevelNum());
        }


        // The day's income for the top level is added in parentheses only after the collection
        // hour and when maxBonus is positive.
        if (data.getIsHour() > 0 && data.getMaxBonus() > 0) {
            showText += String.format("\n当前玩了个玩最高等级：%d级(今日收益：%s元)", data.getMaxLevel(), NumberUtil.formatMoney(data.getMaxBonus()));
        } else {
            showText += String.format("\n当前玩了个玩最高等级：%d级", data.getMaxLevel());
        }
        ivPetDesc.setText(showText);
        // initRecycler must run before publicAdapter.onRefresh, because the adapter is created
        // lazily there on the first render.
        initHon();
        initRecycler();
        publicAdapter.onRefresh(data.getMessages());
    }

    /**
     * Renders one of three bonus states from data: countdown before the collection hour, claimable
     * when status is 0 with a positive amount, or claimed/none.
     */
    private void initHon() {
        BonusReceiveStatus seat = data.getTodayBonus();
        if (data.getIsHour() == 0) {
            if (comPosite == null) {
                comPosite = new CompositeDisposable();
            }
            ivHongShou.clearAnimation();
            ivHongShou.setVisibility(View.GONE);
            ivHongBao.clearAnimation();
            // end adds collectionTime hours in milliseconds to DateUtil.getZeroTime(); with 10
            // that adds 36,000,000 ms.
            long end = DateUtil.getZeroTime() + (data.getCollectionTime() * 60 * 60 * 1000L);
            ivHonBaoDesc.setVisibility(View.VISIBLE);
            long now = System.currentTimeMillis();
            // Once end has passed, a zero countdown is written right away instead of waiting for a
            // tick.
            if (now >= end) {
                ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", 0, 0, 0));
            }
            // Ticks are tied to comPosite, so disposing it in initPage or isPageHidden stops them.
            // Each callback bails out if the activity is finishing before it touches views.
            DateUtil.downTime(end, comPosite, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long day, long hh, long mm, long ss) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    ivHonBaoDesc.setText(String.format("收益倒计时%d时%d分%d秒", hh, mm, ss));
                }

                @Override
                public void onComplete() {
                    if (getActivity().isFinishing()) {
                        return;
                    }

                }
            });
        } else {
            // Claimable state: the icon and overlay animate, and the description is hidden so only
            // the animation prompts the tap.
            if (seat.getStatus() == 0 && seat.getAmount() > 0) {
                ivHonBaoDesc.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pet_da_xiao);
                ivHongBao.startAnimation(animation);
                ivHongShou.setVisibility(View.VISIBLE);
                Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.pet_lingqu);
                ivHongShou.startAnimation(animation1);
            } else {
                // Not claimable: both animations are cleared and the text reports either the
                // claimed amount or that there is no dividend.
                ivHongBao.clearAnimation();
                ivHongShou.clearAnimation();
                ivHongShou.setVisibility(View.GONE);
                ivHonBaoDesc.setVisibility(View.VISIBLE);
                if (seat.getAmount() > 0) {
                    ivHonBaoDesc.setText("今日已领取" + NumberUtil.formatMoney(seat.getAmount()) + "元");
                } else {
                    ivHonBaoDesc.setText("今日无分红");
                }
            }
        }

    }

    @Override
    public void setEventListener() {
        // Registers this fragment as the click handler for every interactive view, which routes
        // all of them through onClick.
        ActivityUtil.setViewClicks(this, ivMaoCong, ivEmpiricalValue, ivNew, ivHongBao, ivGradeGet, ivDeal, ivRed,ivJiaoYi,ivExperienceTitle,ivConvert,ivMaoLing);
    }

    @Override
    public void onClick(View view) {
        // No click does anything without a presenter. Each branch is a separate if, and the
        // branches that read data return early while it is still null.
        if (presenter == null) {
            return;
        }
        if (view == ivNew) {
            if (data == null) {
                return;
            }
            initNew();
        }
        if (view == ivMaoCong) {
            toPet();
        }
        if (view == ivEmpiricalValue || view == ivExperienceTitle) {
            presenter.getCatPetLevelInfo();
        }
        if (view == ivHongBao) {
            if (data == null) {
                return;
            }
            clickHonBao();
        }
        if (view == ivGradeGet) {
            if (data == null) {
                return;
            }
            upGrade();
        }
        if (view == ivConvert) {
            if (data == null) {
                return;
            }
            convertGrade();
        }
        if (view == ivDeal) {
            ActivityUtil.toDeal(getActivity(), DealType.CAT_PET_STRATEGY);
        }
        if (view == ivRed) {
            ivRed.setVisibility(View.GONE);
        }
        if (view == ivJiaoYi) {
            launchActivity(PetTradingFloorActivity.class);
        }
        if (view == ivMaoLing) {
            launchActivity(PetTokenActivity.class);
        }
    }

    /**
     * Reloads page 0 so the new level is shown, then confirms the synthesis in a dialog.
     */
    public void resultHe() {
        presenter.getPage(0);
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setDialogTitle("合成玩了个玩")
                .setDialogContent("恭喜你成功合成玩了个玩")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Level 0 offers synthesis and any other level offers an upgrade. Each check runs locally
     * after the dialog closes: a catNun of 5 against an exchangeKittenNum of 10 only shows a toast
     * and sends no request.
     */
    private void upGrade() {
        NormalDialog dialog = new NormalDialog(getActivity());
        if (data.getCatPetLevel() == 0) {
            dialog.setDialogTitle("合成玩了个玩")
                    .setDialogContent("需要消耗" + data.getExchangeKittenNum() + "元分红金合成玩了个玩")
                    .setOkButton("合成", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            if (data.getCatNun() < data.getExchangeKittenNum()) {
                                ToastUtil.show(getActivity(), "分红金数量不足");
                                return;
                            }
                            presenter.heCet();
                        }
                    })
                    .showWithCancel();
        } else {
            dialog.setDialogTitle("进阶玩了个玩")
                    .setDialogContent("确定进阶玩了个玩吗?")
                    .setOkButton("进阶", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            // The upgrade is sent only when current experience reaches
                            // nextLevelExperience; for example, 80 against 100 stops here with a
                            // toast.
                            if (data.getCurrentExperience() < data.getNextLevelExperience()) {
                                ToastUtil.show(getActivity(), "玩了个玩经验值不足");
                                return;
                            }
                            presenter.catPetUpgrade();
                        }
                    }).showWithCancel();
        }
    }
    /**
     * 兑换经验
     */
    public void convertGrade() {
        // Two-step flow: CatConvertDialog collects a number and type, a second dialog warns that
        // the spend is irreversible, and only then is convertEx called. Note that convertEx takes
        // the type first.
        CatConvertDialog catConvertDialog=new CatConvertDialog(getActivity())
                .setCurrentEx(data.getCurrentExperience())
                .setOnDialogSubmit(new CatConvertDialog.OnDialogSubmit() {
                    @Override
                    public void onSubmit(int number, int type) {
                        if (presenter == null) {
                            return;
                        }
                        NormalDialog dialog = new NormalDialog(getContext());
                        dialog.setDialogTitle("提示")
                                .setDialogContent("分红金消耗后不可逆，是否确定增加经验值？")
                                .setOkButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (presenter == null) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        presenter.convertEx(type,number);
                                    }
                                })
                                .showWithCancel();
                    }
                });
        // The dialog receives the presenter itself, so it can make its own presenter calls while
        // open.
        catConvertDialog.show(presenter);

    }

    /**
     * After a successful conversion, page 0 is reloaded so the new experience value is shown, and
     * a short success alert is displayed.
     */
    public void resultConvert() {
        presenter.getPage(0);
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setAlert("兑换成功",1);
        dialog.show();

    }
    /**
     * Reloads page 0 after an upgrade so the displayed level updates, then shows the success
     * dialog.
     */
    public void resultGrade() {
        presenter.getPage(0);
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setDialogTitle("升级成功")
                .setDialogContent("恭喜你成功升级玩了个玩!")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Mirrors the states in initHon. A visible ivRed means a claim is already in flight, so the
     * tap is ignored.
     */
    private void clickHonBao() {
        if (ivRed.getVisibility() == View.VISIBLE) {
            return;
        }
        BonusReceiveStatus seat = data.getTodayBonus();
        NormalDialog dialog = new NormalDialog(getActivity());
        if (data.getIsHour() == 0) {
            dialog.setDialogTitle("玩了个玩收益")
                    .setDialogContent("今日未到领取时间")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        // Claimable: instead of a dialog, the presenter is asked for the profit; the other states
        // only show an informational dialog.
        if (seat.getStatus() == 0 && seat.getAmount() > 0) {
            presenter.getCatProfit();
            return;
        }
        if (seat.getAmount() > 0) {
            dialog.setDialogTitle("玩了个玩收益")
                    .setDialogContent("今日已领取" + NumberUtil.formatMoney(seat.getAmount()) + "元")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        dialog.setDialogTitle("玩了个玩收益")
                .setDialogContent("今日暂无玩了个玩参与分红")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

    /**
     * The claim is tied to watching a video; cancelling this dialog ends the flow without a claim.
     */
    public void resultProfit() {
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setDialogTitle("领取收益")
                .setDialogContent("请先看完视频后自动领取")
                .setOkButton("观看", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        shoVideo();
                    }
                })
                .showWithCancel();
    }

    /**
     * Shows a loading dialog, then requests a reward video keyed by the user's uid as a string.
     */
    private void shoVideo() {
        ((BaseActivity) getActivity()).showLoadingDialog("加载中");
        TopFlowSDK.getInstance().rewardVideo(getBaseActivity(), String.valueOf(AppUser.getUserEntity().getUid()), true, new IRewardVideoListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            // Closing the video dismisses the loader, shows ivRed to block further bonus taps, and
            // sends the claim.
            @Override
            public void onClose() {
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

            @Override
            public void onRewardVerify(boolean b, String s) {

            }

            // An error takes the same path as onClose, so the claim is still sent when the video
            // fails to load.
            @Override
            public void onError(ErrorMessage errorMessage) {
                Log.e("wzpdd",errorMessage.errorMessage+errorMessage.errorCode);
                getBaseActivity().dismissLoadingDialog();
                ivRed.setVisibility(View.VISIBLE);
                presenter.receiveCatBonus();
            }

        });
    }

    /**
     * A failed claim only lifts the ivRed block. On success, the amount is read before
     * setStatus(1) marks the seat claimed locally, and initHon re-renders the claimed state
     * without a reload.
     */
    public void resultBonus(boolean isOk) {
        if (!isOk) {
            ivRed.setVisibility(View.GONE);
            return;
        }
        BonusReceiveStatus seat = data.getTodayBonus();
        long amount = seat.getAmount();
        NormalDialog dialog = new NormalDialog(getActivity());
        // The block is lifted only when the success dialog is dismissed, so bonus taps stay
        // ignored while it is open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (getActivity().isFinishing()) {
                    return;
                }
                ivRed.setVisibility(View.GONE);
            }
        });
        dialog.setDialogTitle("成功领取分红")
                .setDialogContent("恭喜你成功领取分红" + NumberUtil.formatMoney(amount) + "元")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
        seat.setStatus(1);
        initHon();
    }

    /**
     * Each opening gets a fresh adapter and page 0. Both the scroll-load and retry listeners
     * request the current page, and autoLoading runs after the dialog is shown.
     */
    private void initNew() {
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
        NewsDialog newsDialog = new NewsDialog(getActivity());
        // Clearing newAdapter on dismiss makes resultDynamic drop any response that arrives after
        // the dialog has closed.
        newsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                newAdapter = null;
            }
        });
        newsDialog.setNewTitle("我的动态")
                .setNewAdapter(newAdapter)
                .show();
        newAdapter.autoLoading();
    }

    /**
     * The parameter shadows the data field. A full page keeps loading enabled: with a page size of
     * 10, 10 items call finishLoad(true) and 7 items mark no more data.
     */
    public void resultDynamic(List<PetDynamicEntity> data, boolean isOk) {
        if (newAdapter == null) {
            return;
        }
        if (!isOk) {
            newAdapter.finishLoad(false);
            return;
        }
        if (data != null && data.size() >= AppConfig.getPageNum()) {
            newAdapter.finishLoad(true);
        } else {
            newAdapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the list and later pages append. page grows only after success, so a
        // retry after a failure requests the same page again.
        if (page == 0) {
            newAdapter.onRefresh(data);
        } else {
            newAdapter.onLoad(data);
        }
        page++;
    }

    /**
     * A null list is ignored; otherwise the level table is shown in a dialog.
     */
    public void showEmpirical(List<CatLevelModel> list) {
        if (list == null) {
            return;
        }
        PetLevelDialog dialog = new PetLevelDialog(getContext());
        dialog.show(list);
    }

    /**
     * Writes 1 into the activity-scoped HomeModel, so anything observing it in the same activity
     * sees the change.
     */
    private void toPet() {
        ViewModelProvider provider = new ViewModelProvider(getActivity());
        HomeModel model = provider.get(HomeModel.class);
        model.setCatPetValue(1);
    }

    /**
     * Sets up the list only on first use, so later reloads reuse the adapter and its layout
     * manager.
     */
    private void initRecycler() {
        if (publicAdapter == null) {
            publicAdapter = new PetPublicAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ivRecycler.setAdapter(publicAdapter);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh throttle with integer seconds: 3,500 ms after the last refresh, (8000 -
                // 3500) / 1000 gives 4, and the spinner is stopped at once.
                long now = System.currentTimeMillis();
                long cha = now - lastRefreshTime;
                if (cha < 8000) {
                    long mm = (8000 - cha) / 1000;
                    ivRefresh.setRefreshing(false);
                    ToastUtil.show(getActivity(), "请等" + mm + "秒后刷新");
                    return;
                }
                lastRefreshTime = now;
                presenter.getPage(0);
            }
        });
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));
    }

    /**
     * Marks the page shown and reloads it, but only for a logged-in user.
     */
    private void isPageShow() {
        pageShow = true;
        if (!AppUser.isIsLogin()) {
            return;
        }
        presenter.getPage(0);
    }

    /**
     * Stops the countdown while the page is not visible; the next render starts a new one.
     */
    private void isPageHidden() {
        pageShow = false;
        if (comPosite != null) {
            comPosite.dispose();
            comPosite = null;
        }
    }

    /**
     * Reloads only when the host activity's navigation position is 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        int pos = ((HomeActivity) getActivity()).getNavigationPos();
        if (pos == 1) {
            isPageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageHidden();
    }

    /**
     * Switching between fragments by hide/show does not pause them, so visibility is handled here
     * as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isPageShow();
        } else {
            isPageHidden();
        }
    }

    @Override
    public HomeCatPresenter newPresenter() {
        return new HomeCatPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_cat;
    }

    /**
     * Returning true opts this fragment into EventBus, which onReceiveEvent relies on.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * what 10 appends a String comment to the public feed once the adapter exists. what 11 reloads
     * the page only for a logged-in user after a first page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message event) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (event.what == 10) {
            if (publicAdapter == null) {
                return;
            }
            String comment = (String) event.obj;
            publicAdapter.addData(comment);
        } else if (event.what == 11) {
            if (!AppUser.isIsLogin()) {
                return;
            }
            if (data == null) {
                return;
            }
            presenter.getPage(0);
        }
    }

    /**
     * Casts the host to BaseActivity, which owns the loading dialog used around the reward video.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
