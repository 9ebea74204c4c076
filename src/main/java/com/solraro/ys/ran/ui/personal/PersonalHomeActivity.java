/*
 * Shows another user's profile page: initView reads the user id from the intent and sends a
 * logged-out viewer to login; otherwise it asks the presenter for the page, which comes back
 * through resultPage to fill the header views. The login screen answers through onActivityResult
 * with request code 1, which either loads the page or closes this screen. The follow flag is held
 * locally. onClick flips it to build the follow request, and resultFollow flips it again and
 * redraws the button through initFollow. The reward button opens the coin screen with the loaded
 * user's portrait and name, and a single tab under the header holds one fragment built for this
 * uid.
 */
package com.solraro.ys.ran.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.PersonalHomepageEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.coin.CoinAdmireActivity;
import com.solraro.ys.ran.ui.personal.fragment.PersonalHomeRewardFragment;
import com.solraro.ys.ran.ui.personal.fragment.PersonalHomeWellFragment;
import com.solraro.ys.ran.ui.personal.presenter.PersonalHomePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;

public class PersonalHomeActivity extends BaseActivity<PersonalHomePresenter>
        implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_bar_top)
    View ivBarTop;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_chat)
    TextView ivChat;
    @BindView(R.id.iv_mai)
    RounTextView ivMai;
    @BindView(R.id.iv_signature)
    TextView ivSignature;
    @BindView(R.id.iv_rmh)
    TextView ivRmh;
    @BindView(R.id.iv_user_dj)
    TextView ivUserDj;
    @BindView(R.id.iv_shop_vip)
    TextView ivShopVip;
    @BindView(R.id.iv_location)
    TextView ivLocation;
    @BindView(R.id.iv_meili)
    TextView ivMeili;
    @BindView(R.id.iv_mao_zhong)
    TextView ivMaoZhong;
    @BindView(R.id.iv_earn)
    TextView ivEarn;
    @BindView(R.id.iv_fen)
    RounTextView ivFen;
    @BindView(R.id.iv_concern)
    RounTextView ivConcern;
    @BindView(R.id.iv_task_num)
    RounTextView ivTaskNum;
    @BindView(R.id.iv_toolbar)
    CollapsingToolbarLayout ivToolBar;
    @BindView(R.id.iv_shang)
    TextView ivShang;
    @BindView(R.id.iv_follow)
    TextView ivFollow;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;
    @BindView(R.id.iv_constrain)
    ConstraintLayout ivConstrain;

    private PersonalHomeRewardFragment rewardFragment;

    /**
     * Last page passed to resultPage. It stays null until a non-null page arrives and gates the
     * reward button.
     */
    private PersonalHomepageEntity data;
    /**
     * 1 means the viewer follows this user; initFollow treats any other value as not following.
     */
    private int follow;

    /**
     * User whose page is shown, taken from the USER_ID extra; it is 0 when the extra is absent.
     */
    private long uid;

    @Override
    public void onClick(View v) {
        if (v == ivChat) {
            //发起聊天
            ActivityUtil.toChat(this, uid);
        }
        if (v == ivFollow) {
            //关注用户
            int value = 1 & (~follow);
            presenter.followUser(value, uid);
        }
        if (v == ivShang && data != null) {
            //打赏
            Intent intent = new Intent(this, CoinAdmireActivity.class);
            // The coin screen receives type 2, the uid as a string, and the user's portrait and
            // name, and is started with request code 10.
            intent.putExtra("TYPE", 2);
            intent.putExtra("ID", String.valueOf(uid));
            // data is set only after a successful resultPage, so the reward button does nothing
            // until the page has loaded.
            intent.putExtra("IMG", data.getPortraitUrl());
            intent.putExtra("TITLE", data.getNickName());
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Applies the same bit flip as onClick to the local flag and redraws the button, so the new
     * state shows without fetching the page again.
     */
    public void resultFollow() {
        follow = 1 & (~follow);
        initFollow();
    }

    @Override
    public void setEventListener() {
        // Only these three views send taps to onClick.
        ActivityUtil.setViewClicks(this, ivShang, ivFollow, ivChat);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        CacheActivity.finishMore(PersonalHomeActivity.class, 1);
        initBar();
        if (intent != null)
            uid = intent.getLongExtra("USER_ID", 0);
        // The loading overlay stays up until resultPage calls finishAll. Its reload tap shows the
        // loading state again and repeats the page request for the same uid.
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getUserPage(uid);
            }
        });
        // The tab is built after uid is read because the forum fragment is created with it.
        initTab();
        // A logged-out viewer goes to login with request code 1, and the page request waits for
        // onActivityResult.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, 1);
        } else {
            presenter.getUserPage(uid);
        }
    }

    private void initTab() {
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment("论坛", PersonalHomeWellFragment.getInstance(uid));
        ivPager.setAdapter(pagerAdapter);
        // Keeps every page alive; with the single fragment the limit is 1.
        ivPager.setOffscreenPageLimit(pagerAdapter.getCount());
        ivTab.setupWithViewPager(ivPager);
        int size = pagerAdapter.getCount();
        // Each tab gets a TabItemView that shows text size 16 when selected and 14 otherwise.
        for (int i = 0; i < size; i++) {
            TabItemView itemView = new TabItemView(this);
            itemView.setSelectSize(16);
            itemView.setNormalSize(14);
            itemView.setText(pagerAdapter.getPageTitle(i).toString());
            itemView.setTextColor(R.color.tab_hong_hei);
            ivTab.getTabAt(i).setCustomView(itemView);
            // The first tab is marked by hand because the listener below is added after
            // setupWithViewPager, so the first selection never reaches it.
            if (i == 0) {
                itemView.setTabSelected(true);
            }
        }
        // Keeps each custom view's highlight in step with TabLayout's selection; reselecting a tab
        // changes nothing.
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
                int position = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
                int position = tab.getPosition();

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initBar() {
        // post waits until after layout so getHeight returns the measured bar height, which is
        // then copied onto ivBarTop.
        ivBar.post(new Runnable() {
            @Override
            public void run() {
                // Guards against the bound view having been cleared before the posted runnable
                // runs.
                if (ivBar == null)
                    return;
                int height = ivBar.getHeight();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBarTop.getLayoutParams();
                layoutParams.height = height;
                ivBarTop.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Used after a successful login to load the page that initView held back.
     */
    private void getPage() {
        presenter.getUserPage(uid);
    }

    public void resultPage(PersonalHomepageEntity data) {
        // A null page ends loading in its failed state and leaves data and the header unchanged,
        // so the reward button still does nothing.
        if (data == null) {
            ivLoading.finishAll(false);
            return;
        }
        this.data = data;
        ivLoading.finishAll(true);
        // The VIP level picks the badge drawable's level, and levels of 2 and above also put the
        // nickname in its selected state.
        ivVip.getDrawable().setLevel(data.getUserVipLevel());
        if (data.getUserVipLevel() < 2) {
            ivNickname.setSelected(false);
        } else {
            ivNickname.setSelected(true);
        }
        if (TextUtils.isEmpty(data.getPersonalSignature())) {
            ivSignature.setText("TA还没有个性签名");
        } else {
            ivSignature.setText(data.getPersonalSignature());
        }
        ivNickname.setText(data.getNickName());
        // 头像
        ImageLoader.getInstance().loadImage(this,
                GlideOptions.Builder.newInstance()
                        .setImageView(ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                        .builder());
        ivRmh.setText("UID:" + data.getUserId());
        ivUserDj.setText(data.getUserLevel());

        // Merchant types 2 to 5 pick one of these four labels at index type minus 2, so type 2
        // takes the first and type 5 the last. Type 1 or lower shows an empty label.
        String[] stringss = {"周卡商户", "月卡商户", "季卡商户", "年卡商户"};
        if (data.getMerchantsType() > 1)
            ivShopVip.setText(stringss[data.getMerchantsType() - 2]);
        else
            ivShopVip.setText("");
        ivLocation.setText(data.getAddress());
        ivMeili.setText("魅力：" + data.getCharm());
        // The weight uses formatMoney with a second argument of 4, while the earnings use the
        // one-argument form.
        ivMaoZhong.setText(NumberUtil.formatMoney(data.getCatPeyWeight(), 4) + "斤");
        ivEarn.setText(NumberUtil.formatMoney(data.getEarnNum()) + "元");
        ivFen.setText("粉丝:" + data.getFans() + "人");
        ivConcern.setText("关注:" + data.getConcerns() + "人");
        ivTaskNum.setText("完成" + data.getTaskNum() + "个任务");
        ivMai.setText("卖了" + data.getSellCatNum() + "次玩了个玩");
        // Takes the server's follow state so later toggles start from it.
        follow = data.getFollow();
        initFollow();

    }

    private void initFollow() {
        // The selected state is the inverse of following: a followed user gets an unselected
        // button with the followed label.
        if (follow == 1) {
            ivFollow.setSelected(false);
            ivFollow.setText("已关注");
        } else {
            ivFollow.setSelected(true);
            ivFollow.setText("关注");
        }
    }

    @Override
    public PersonalHomePresenter newPresenter() {
        return new PersonalHomePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request, code 1, is handled here. RESULT_OK loads the page, and any other
        // result closes the screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getPage();
            } else {
                finish();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_home;
    }
}
