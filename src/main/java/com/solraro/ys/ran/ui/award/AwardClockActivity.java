/*
 * Screen for a daily clock-in challenge. When the user is logged in, it loads page data through
 * AwardClockPresenter. resultPage then draws the prize pool, the clock-in window, a countdown, the
 * enroll or lock button, the attendance split and a top-three ranking. Enrolling goes from
 * ClockEnrollDialog to PayWayDialog and then to presenter.enroll. The presenter callbacks
 * resultEnrollOk and resultLock, and EventBus messages, all reload the page. A single
 * CompositeDisposable holds the countdown and is disposed on every reload and in onDestroy. Below
 * the header, a tab pager holds a rebate fragment that pull-to-refresh also refreshes.
 */
package com.solraro.ys.ran.ui.award;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.AwardClockModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.award.presenter.AwardClockPresenter;
import com.solraro.ys.ran.ui.home.fragment.HomeChildRebateFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeChildRewardFragment;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.AwardPaiView;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.ClockEnrollDialog;
import com.solraro.ys.ran.widget.dialog.ClockSuccessDialog;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardClockActivity extends BaseActivity<AwardClockPresenter> implements View.OnClickListener {

  @BindView(R.id.iv_bar)
  PageBarView ivBar;
  @BindView(R.id.iv_loading)
  LoadingLayout ivLoading;
  @BindView(R.id.iv_tab)
  TabLayout ivTab;
  @BindView(R.id.iv_pager)
  ViewPager ivPager;
  @BindView(R.id.iv_max_time)
  UpDownItemView ivMaxTime;
  @BindView(R.id.iv_time)
  TextView ivTime;
  @BindView(R.id.iv_dk_bi)
  TextView ivDkBi;
  @BindView(R.id.iv_dk_ren)
  TextView ivDkRen;
  @BindView(R.id.iv_progress)
  ProgressBar ivProgress;
  @BindView(R.id.iv_wdk)
  TextView ivWdk;
  @BindView(R.id.iv_zan_fa)
  LinearLayout ivZanFa;
  @BindView(R.id.iv_ranks)
  FlexboxLayout ivRanks;
  @BindView(R.id.iv_rank_fa)
  LinearLayout ivRankFa;
  @BindView(R.id.iv_hint)
  TextView ivHint;
  @BindView(R.id.iv_enroll)
  TextView ivEnroll;
  @BindView(R.id.iv_time_fa)
  LinearLayout ivTimeFa;
  @BindView(R.id.iv_total_money)
  TextView ivTotalMoney;
  @BindView(R.id.iv_total_personal)
  TextView ivTotalPersonal;
  @BindView(R.id.iv_refresh)
  SmartRefreshLayout ivRefresh;
  @BindView(R.id.iv_money_title)
  TextView ivMoneyTitle;
  /**
   * Holds the countdown subscription. It is created lazily in showTime and disposed and set to
   * null in resultPage and onDestroy.
   */
  CompositeDisposable composite;
  @BindView(R.id.iv_lock)
  TextView ivLock;
  @BindView(R.id.iv_my_award)
  TextView ivMyAward;

  private HomeChildRebateFragment tbRebate;
  /**
   * Request code used to start the login screen, matched in onActivityResult.
   */
  private int logCode = 1;
  /**
   * Last page model that loaded successfully. The enroll, lock and result dialogs read it, so they
   * rely on resultPage having succeeded at least once.
   */
  AwardClockModel data;
  private HomeChildRewardFragment homeChildRewardFragment;
  @Override public int getContentLayoutId() {
    return R.layout.activity_award_clock;
  }

  @Override protected boolean isBindEventBus() {
    return true;
  }

  /**
   * Disposing the previous countdown first keeps a reload from leaving two timers writing to
   * ivTime.
   */
  public void resultPage(AwardClockModel entity) {
    if (composite != null){
      composite.dispose();
      composite = null;
    }
    // Pull-to-refresh is ended whether or not the load succeeded.
    if (ivRefresh.isRefreshing())
      ivRefresh.finishRefresh(true);
    // On a failed load the loading layout shows its failure state, and the previously stored data
    // is kept.
    if (entity == null){
      ivLoading.finishFail();
      return;
    }
    ivLoading.finishOk();
    this.data = entity;
    // The three optional views start hidden, so only the branch below that applies makes one of
    // them visible.
    ivEnroll.setVisibility(View.GONE);
    ivTimeFa.setVisibility(View.GONE);
    ivLock.setVisibility(View.GONE);
    int inHour = entity.getIsInHour();
    int participate = entity.getIsParticipate();
    int signIn = entity.getIsSignIn();
    // An inHour value below 2 shows the last-period totals (getLastTotalAmount,
    // getLstParticipantsNum), and any other value shows the current totals.
    if (inHour < 2){
      //今日打卡可随机瓜分金额和参与人数
      ivMoneyTitle.setText("今日打卡可随机瓜分金额 (JF)");
      ivTotalMoney.setText(NumberUtil.formatMoneyGroup(entity.getLastTotalAmount()));
      ivTotalPersonal.setText(NumberUtil.numberGroup(entity.getLstParticipantsNum()));
    }else {
      //明早打卡可随机瓜分金额和参与人数
      ivMoneyTitle.setText("明早打卡可随机瓜分金额 (JF)");
      ivTotalMoney.setText(NumberUtil.formatMoneyGroup(entity.getTotalAmount()));
      ivTotalPersonal.setText(NumberUtil.numberGroup(entity.getParticipantsNum()));
    }
    int startTime = entity.getMinHour();
    int overTime = entity.getMaxHour();
    // The hours are formatted as whole numbers; for example, minHour 5 and maxHour 8 produce the
    // hint 每天5:00-8:00打卡.
    ivMaxTime.setText(String.format("%d点后瓜分奖金",overTime));
    ivHint.setText(String.format("每天%d:00-%d:00打卡",startTime,overTime));
    int calculationType = entity.getCalculationType();
    if (entity.getLastIsParticipate() > 0){
      if (inHour == 0){
        // The countdown target is today's midnight plus startTime hours in milliseconds; startTime
        // 5 adds 18,000,000 ms.
        showTime(DateUtil.getZeroTime() + (startTime*3600000L));
      }
      if (inHour == 1){
        // When inHour is 1 and the user has signed in, the screen shows tomorrow's countdown if
        // participating or the enroll button if not, and the hint switches to the result time.
        // Without a sign-in, the lock button is shown instead.
        if (signIn > 0){
          if (participate > 0){
            showTime(DateUtil.getNextDayZeroTime() + (startTime*3600000L));
          }else {
            ivEnroll.setVisibility(View.VISIBLE);
          }
          ivHint.setText(String.format("每天%d点公布分奖结果",overTime));
        }else {
          ivLock.setVisibility(View.VISIBLE);
        }
      }
      // When inHour is 2, the countdown-or-enroll choice is the same as above. The hint becomes
      // the calculating text while calculationType is below 2, or the failure text when there was
      // no sign-in.
      if (inHour == 2){
        if (participate > 0){
          showTime(DateUtil.getNextDayZeroTime() + (startTime*3600000L));
        }else {
          ivEnroll.setVisibility(View.VISIBLE);
        }
        if (signIn > 0){
          if (calculationType < 2)
            ivHint.setText("今日奖金正在计算中");
        }else {
          ivHint.setText("今日打卡失败,请再接再厉");
        }
      }
    }else {
      // Without last-period participation, inHour plays no part: the screen shows either
      // tomorrow's countdown or the enroll button.
      if (participate > 0){
        showTime(DateUtil.getNextDayZeroTime() + (startTime*3600000L));
      }else {
        ivEnroll.setVisibility(View.VISIBLE);
      }
    }
    if (inHour == 2){
      int dkNum = entity.getAttendance();
      int wdkNum = entity.getNoAttendance();
      int allN = dkNum+wdkNum;
      // The split is drawn only when someone is counted, which also keeps the division below from
      // dividing by zero.
      if (allN > 0){
        ivZanFa.setVisibility(View.VISIBLE);
        // The quotient is multiplied by 100 and truncated to an int. The unfinished share is
        // written as 100 minus it, so the two percentages always add up to 100.
        int bi = (int) (ArithmeticUtils.div(dkNum,allN,2) * 100);
        ivDkRen.setText(NumberUtil.numberGroup(dkNum)+"人");
        ivDkBi.setText("已打卡("+bi+"%)");
        ivWdk.setText(String.format("%d人未完成(%d%%)",wdkNum,100-bi));
        ivProgress.setProgress(bi);
      }else {
        ivZanFa.setVisibility(View.GONE);
      }
    }else {
      ivZanFa.setVisibility(View.GONE);
    }
    // Removing the old views first stops a reload from stacking duplicate badges in the flexbox.
    List<AwardClockModel.SignInRank> rankList = data.getRank();
    if (rankList != null && rankList.size() != 0){
      ivRankFa.setVisibility(View.VISIBLE);
      ivRanks.removeAllViews();
      AwardClockModel.SignInRank firstModel = rankList.get(0);
      AwardClockModel.SignInRank secondModel = null;
      if (rankList.size() > 1)
        secondModel = rankList.get(1);
      AwardClockModel.SignInRank thirdModel = null;
      if (rankList.size() > 2)
        thirdModel = rankList.get(2);
      // Badges are added in the order second, first, third, so first place sits between the other
      // two; a missing second or third entry is simply skipped.
      if (secondModel != null){
        AwardPaiView second = new AwardPaiView(this);
        second.setPai(2,secondModel);
        ivRanks.addView(second);
      }
      AwardPaiView first = new AwardPaiView(this);
      first.setPai(1,firstModel);
      ivRanks.addView(first);
      if (thirdModel != null){
        AwardPaiView third = new AwardPaiView(this);
        third.setPai(3,thirdModel);
        ivRanks.addView(third);
      }
    }else {
      ivRankFa.setVisibility(View.GONE);
    }
  }

  /**
   * Counts down to the absolute time overTime, in milliseconds. The day part is left out of the
   * text, and ticks that arrive after the activity starts finishing are ignored.
   */
  private void showTime(long overTime){
    ivTimeFa.setVisibility(View.VISIBLE);
    if (composite == null)
      composite = new CompositeDisposable();
    DateUtil.downTime(overTime, composite, new DateUtil.DateResultListener() {
      @Override public void onTime(long day, long hour, long min, long s) {
        if (isFinishing()) return;
        ivTime.setText(String.format("打卡倒计时%d时%d分%d秒",hour,min,s));
      }
      @Override public void onComplete() {

      }
    });
  }

  /**
   * Reloads the page and opens the result screen with type 3. The message uses the clock-in hours
   * from the stored data.
   */
  public void resultEnrollOk() {
    presenter.getPage();
    ResultModel resultModel = new ResultModel();
    resultModel.setType(3);
    resultModel.setTitle("报名成功");
    resultModel.setContent(String.format("请在明日%d:00 - %d:00内打卡",data.getMinHour(),data.getMaxHour()));
    Intent intent = new Intent(this, ResultMsgActivity.class);
    intent.putExtra("result_name",resultModel);
    startActivity(intent);
  }

  @Override public void setEventListener() {
    ActivityUtil.setViewClicks(this,ivEnroll,ivLock,ivMyAward);
  }

  /**
   * Each clickable view is handled by its own check, and a click matches at most one of them.
   */
  @Override public void onClick(View v) {
    if (v == ivEnroll){
      baoMing();
    }
    if (v == ivLock){
      presenter.putLock();
    }
    if (v == ivMyAward){
      launchActivity(AwardClockRecordActivity.class);
    }
  }

  /**
   * First the user picks a count num; the price is then num times the single amount, for example 3
   * × 10 = 30. A payType of 100 does not enroll, and any other value is passed to presenter.enroll
   * together with num.
   */
  private void baoMing() {
    new ClockEnrollDialog(this).setDanPrice(data.getSingleAmount()).setClockListener(new ClockEnrollDialog.ClockListener() {
      @Override public void onChoose(int num) {
        if (isFinishing()) return;
        new PayWayDialog(AwardClockActivity.this)
            .setTitle("支付挑战金")
            .setEnableUser(false)
            .setCoinWei(true)
            .setPrice(num*data.getSingleAmount())
            .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
              @Override public void onChoose(int payType) {
                if (payType != 100){
                  presenter.enroll(payType,num);
                }
              }
            }).payShow(presenter);
      }
    }).show();
  }

  /**
   * Reloads the page and shows the success dialog; its OK button closes the dialog and opens the
   * enrollment flow straight away.
   */
  public void resultLock() {
    presenter.getPage();
    final ClockSuccessDialog dialog = new ClockSuccessDialog(this);
    dialog.setDialogHint(String.format("每天%d点公布奖池瓜分结果",data.getMaxHour())).setOkListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        baoMing();
      }
    }).show();
  }

  /**
   * A user who is not logged in is sent to login with logCode, and page setup waits until
   * onActivityResult reports success.
   */
  @Override public void initView(Intent intent, Bundle saveInstanceState) {
    if (!AppUser.isIsLogin()){
      ActivityUtil.toLogin(this, logCode);
      return;
    }
    ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
      @Override public void onMultiClick(View v) {
        ActivityUtil.toDeal(AwardClockActivity.this, DealType.CLOCK);
      }
    });
    initPage();
  }

  /**
   * Refreshes only the fragment on the current pager page; position 0 is the rebate fragment.
   */
  private void onRefreshTab(){
    int type = ivPager.getCurrentItem();
    if (type == 0){
      tbRebate.onRefresh();
    }
    if (type == 1){
      homeChildRewardFragment.onPage();
    }
  }

  /**
   * Pull-to-refresh reloads both the page and the visible tab. The reload button switches the
   * loading layout back to its loading state before it requests the page again. The first request
   * comes only after the tab is set up.
   */
  private void initPage() {
    ivRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter == null) return;
        presenter.getPage();
        onRefreshTab();
      }
    });
    ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
      @Override public void onMultiClick(View v) {
        ivLoading.onLoading();
        presenter.getPage();
      }
    });
    initTab();
    presenter.getPage();
  }

  private void initTab(){
    MyViewPagerAdapter myPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
    tbRebate = HomeChildRebateFragment.newInstance(RebateShopType.TB);
    myPagerAdapter.addFragment("商品精选", tbRebate);
    ivPager.setAdapter(myPagerAdapter);
    ivTab.setupWithViewPager(ivPager);
    // Each tab gets a custom TabItemView. The first tab is marked selected by hand, because the
    // listener added afterwards reacts only to later selection changes.
    for (int i = 0; i < myPagerAdapter.getCount();i++){
      TabItemView tabItemView = new TabItemView(this);
      tabItemView.setSelectSize(16f);
      tabItemView.setNormalSize(15f);
      tabItemView.setText(myPagerAdapter.getPageTitle(i).toString());
      ivTab.getTabAt(i).setCustomView(tabItemView);
      if (i == 0){
        tabItemView.setTabSelected(true);
      }
    }
    ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        TabItemView itemView = (TabItemView) tab.getCustomView();
        if (itemView == null) return;
        itemView.setTabSelected(true);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        TabItemView itemView = (TabItemView) tab.getCustomView();
        if (itemView == null) return;
        itemView.setTabSelected(false);
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    ivPager.setOffscreenPageLimit(2);
  }

  @Override public AwardClockPresenter newPresenter() {
    return new AwardClockPresenter();
  }

  /**
   * The countdown is stopped before the base class tears the activity down.
   */
  @Override protected void onDestroy() {
    if (composite != null){
      composite.dispose();
      composite = null;
    }
    super.onDestroy();
  }

  /**
   * After login, the page is set up only if the result is OK and the user really is logged in;
   * otherwise the screen closes.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == logCode){
      if (resultCode == RESULT_OK && AppUser.isIsLogin()){
        initPage();
      }else {
        finish();
      }
    }
  }

  /**
   * Delivered on the main thread because isBindEventBus returns true. Message 14 reloads the page,
   * and message 21 with arg1 4 runs the enroll-success path.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(Message msg) {
    if (isFinishing()) return;
    if (msg.what == 14) {
      presenter.getPage();
    }
    if (msg.what == 21 && msg.arg1 == 4) {
      if (presenter == null) return;
      resultEnrollOk();
    }
  }
}
