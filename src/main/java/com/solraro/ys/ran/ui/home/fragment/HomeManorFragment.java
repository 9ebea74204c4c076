/*
 * Shows the cached manor page at once in initView, then asks the presenter for a fresh page each
 * time the tab becomes visible. resultPage stores the page in the model field and fills the
 * labels. The feed and pet taps read that field to choose between feeding and adopting. A
 * successful adoption, and the end of the feed animation, both reload with getPage(true), while
 * showing the tab uses getPage(false). Sound settings are read from AppCacheInfo and written back
 * to it.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.text.MarqueeTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.game.GameManorModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.game.GameAllRanksActivity;
import com.solraro.ys.ran.ui.game.GameFoodGetActivity;
import com.solraro.ys.ran.ui.game.GameHistoryActivity;
import com.solraro.ys.ran.ui.game.GameSellActivity;
import com.solraro.ys.ran.ui.game.GameSpreadActivity;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeManorPresenter;
import com.solraro.ys.ran.ui.power.PowerVipUserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.game.GameSettingDialog;
import com.solraro.ys.ran.widget.dialog.game.GameWeiDialog;
import com.solraro.ys.ran.widget.dialog.game.GameYangDialog;
import com.solraro.ys.ran.widget.manor.model.ManorSetting;
import com.solraro.ys.ran.widget.manor.view.ManorFeedView;

import java.util.List;

/**
 * Manor game: my pet's weight and state, my feed and the feed left in the trough, the news ticker,
 * feeding (with the falling-feed animation), adopting a pet, and the entries to get feed, sell,
 * history, share, ranking, VIP, rules and sound settings. The last page is cached and shown first.
 */
public class HomeManorFragment extends BaseFragment<HomeManorPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_operator)
    ConstraintLayout ivOperator;
    @BindView(R.id.iv_feed_bg)
    ImageView ivFeedBg;
    @BindView(R.id.iv_container)
    ConstraintLayout ivContainer;
    @BindView(R.id.svgaImage)
    SVGAImageView ivSvg;
    @BindView(R.id.iv_manor)
    ManorFeedView ivManor;
    @BindView(R.id.iv_gongao)
    MarqueeTextView ivGongao;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_get_liang)
    ImageView ivGetLiang;
    @BindView(R.id.iv_sell)
    ImageView ivSell;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_weight)
    TextView ivWeight;
    @BindView(R.id.iv_cat_status)
    TextView ivCatStatus;
    @BindView(R.id.iv_wo_food)
    TextView ivWoFood;
    @BindView(R.id.iv_food_surplus)
    TextView ivFoodSurplus;
    @BindView(R.id.iv_miao)
    ImageView ivMiao;
    @BindView(R.id.iv_touwei)
    ImageView ivTouWei;
    @BindView(R.id.iv_fenxiang)
    ImageView ivFenxiang;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_deal)
    ImageView ivDeal;
    @BindView(R.id.iv_fx_pyq)
    ImageView ivFxPyq;
    @BindView(R.id.iv_pai)
    ImageView ivPai;
    @BindView(R.id.iv_spread_num)
    TextView ivSpreadNum;
    @BindView(R.id.iv_to_sell)
    LinearLayout ivToSell;
    @BindView(R.id.iv_pet)
    ImageView ivPet;

    /**
     * This is the last page shown, cached or fresh. It stays null until one arrives, and the feed
     * and pet taps check it before acting.
     */
    private GameManorModel model;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_manor;
    }

    @Override
    public HomeManorPresenter newPresenter() {
        return new HomeManorPresenter();
    }

    /**
     * Casts the host activity, so a host that is not a BaseActivity throws ClassCastException.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void setEventListener() {
        // setViewClicks routes taps on each listed view to onClick below.
        ActivityUtil.setViewClicks(this, new View[]{ivSetting, ivGetLiang, ivSell, ivToSell, ivHistory,
                ivTouWei, ivFenxiang, ivFxPyq, ivVip, ivDeal, ivPai, ivPet});
        ivManor.setOnFeedListener(new ManorFeedView.OnFeedListener() {
            @Override
            public void onFeed(int index) {
            }

            // When the falling-feed animation finishes, the page is reloaded so the counts match
            // the server.
            @Override
            public void onEnd() {
                if (presenter != null) {
                    presenter.getPage(true);
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The avatar is loaded only when a user entity is cached; otherwise the image keeps its
        // layout default.
        UserEntity user = AppUser.getUserEntity();
        if (user != null) {
            ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(user.getPortraitUrl()))
                    .setImageView(ivAvatar)
                    .builder());
        }
        // The ticker is selected up front, because a TextView marquee scrolls only while the view
        // is selected or focused.
        ivGongao.setSelected(true);
        // The cached page is drawn with type 1, so it is not saved again.
        GameManorModel cache = AppCacheInfo.getManor();
        if (cache != null) {
            resultPage(cache, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still be resumed with its activity, so it reloads only while it is
        // the visible tab.
        if (presenter != null && !isHidden()) {
            presenter.getPage(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab switches by show/hide do not call onResume, so this reload covers the tab becoming
        // visible again.
        if (!hidden && presenter != null) {
            presenter.getPage(false);
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs, but each view matches only one branch because all
        // the views are distinct.
        if (v == ivSetting) {
            // The dialog opens with the stored volume and on/off state; confirming stores the new
            // pair.
            ManorSetting setting = AppCacheInfo.getSoundSetting();
            new GameSettingDialog(getContext())
                    .setSoundWeight(setting.getSoundWeigh())
                    .setSoundOpen(setting.isOpen())
                    .setListener(new GameSettingDialog.OnSettingListener() {
                        @Override
                        public void onSetting(int weight, boolean open) {
                            AppCacheInfo.setSoundSetting(weight, open);
                        }
                    }).show();
        }
        if (v == ivGetLiang) {
            launchActivity(GameFoodGetActivity.class);
        }
        // Both the sell icon and the row under the pet open the same sell screen.
        if (v == ivSell || v == ivToSell) {
            launchActivity(GameSellActivity.class);
        }
        if (v == ivHistory) {
            launchActivity(GameHistoryActivity.class);
        }
        if (v == ivFenxiang || v == ivFxPyq) {
            launchActivity(GameSpreadActivity.class);
        }
        if (v == ivPai) {
            launchActivity(GameAllRanksActivity.class);
        }
        if (v == ivVip) {
            launchActivity(PowerVipUserActivity.class);
        }
        if (v == ivDeal) {
            ActivityUtil.toDeal(getContext(), DealType.GAME_COURSE);
        }
        if (v == ivTouWei) {
            // Without a pet there is nothing to feed: adopting comes first.
            if (model == null || model.getCatStatus() == 0) {
                showAdopt();
                return;
            }
            // The number chosen in the dialog is passed unchanged to feedCatPey.
            GameWeiDialog dialog = new GameWeiDialog(getContext());
            dialog.setOnFoodListener(new GameWeiDialog.OnFoodListener() {
                @Override
                public void onFood(int num) {
                    // The presenter can be null after teardown; a late dialog callback then does
                    // nothing.
                    if (presenter == null) return;
                    presenter.feedCatPey(num);
                }
            });
            dialog.show();
        }
        if (v == ivPet) {
            // Unlike the feed button, a tap on the pet does nothing while no page has arrived
            // (model null), and does nothing once a pet exists.
            if (model != null && model.getCatStatus() == 0) {
                showAdopt();
            }
        }
    }

    /**
     * Adoption sheet; the chosen index (0 or 1) is the sex sent to the server.
     */
    private void showAdopt() {
        // Same null guard as feeding: a dialog answer after teardown is ignored.
        GameYangDialog dialog = new GameYangDialog(getContext());
        dialog.setOnYangListener(new GameYangDialog.OnYangListener() {
            @Override
            public void onYang(int index) {
                if (presenter == null) return;
                presenter.receiveCat(index);
            }
        });
        dialog.show();
    }

    /**
     * @param type 1 the cached page shown at start, 2 a fresh page from the server (cached again)
     */
    public void resultPage(GameManorModel model, int type) {
        // ivWeight is null while the views are not bound, so a page that arrives before binding or
        // after the view is destroyed is dropped, and model keeps its old value.
        if (model == null || ivWeight == null) {
            return;
        }
        this.model = model;
        // Only a fresh page (type 2) replaces the cache that initView shows on the next start.
        if (type == 2) {
            AppCacheInfo.saveManor(model);
        }
        // The weight is formatted by NumberUtil.formatMoney with 4 as its second argument, and
        // then the 斤 unit is appended.
        ivWeight.setText(NumberUtil.formatMoney(model.getCatPeyWeight(), 4) + "斤");
        ivCatStatus.setText(model.getCatStatusDesc());
        ivWoFood.setText(String.valueOf(model.getFoodNum()));
        ivFoodSurplus.setText(String.valueOf(model.getFoodSurplus()));
        ivSpreadNum.setText(String.valueOf(model.getSpreadNum()));
        // catStatus 0 means no pet. ivMiao becomes INVISIBLE and keeps its space, while the sell
        // row becomes GONE and collapses.
        boolean hasPet = model.getCatStatus() != 0;
        ivMiao.setVisibility(hasPet ? View.VISIBLE : View.INVISIBLE);
        ivToSell.setVisibility(hasPet ? View.VISIBLE : View.GONE);
    }

    public void resultMessage(List<String> messages) {
        if (ivGongao == null || messages == null || messages.isEmpty()) {
            return;
        }
        // All messages are joined into one marquee line with eight spaces between them. An empty
        // or null list keeps the previous text.
        ivGongao.setText(TextUtils.join("        ", messages));
    }

    /**
     * Fed: the feed drops into the trough (at most 10 pieces are drawn), then the page reloads.
     */
    public void resultTouWei(int food) {
        if (ivManor == null) {
            return;
        }
        // The trough's place inside the animation layer.
        int[] trough = new int[2];
        int[] layer = new int[2];
        ivFeedBg.getLocationInWindow(trough);
        ivManor.getLocationInWindow(layer);
        ivManor.setFeedXy(trough[0] - layer[0], trough[1] - layer[1]);
        // For example, 25 feed draws 10 pieces and 3 feed draws 3. The onEnd callback then
        // triggers the reload.
        ivManor.startFeed(Math.min(food, 10));
    }

    public void resultReceive(boolean isOk, String msg) {
        // The server message is shown as given, and the page is not reloaded.
        if (!isOk) {
            ToastUtil.show(getActivity(), msg);
            return;
        }
        // Reloading brings the new pet's state, which switches the pet and sell views on through
        // resultPage.
        ToastUtil.show(getActivity(), "领养成功");
        if (presenter != null) {
            presenter.getPage(true);
        }
    }
}
