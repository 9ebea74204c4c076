/*
 * Shows the user's invitation record: a header with promoter level, recommend user, recent
 * earnings and two counts, plus an embedded SpreadPersonFragment. initView places the fragment,
 * then requests the record. resultInvitation fills the header and keeps the entity, so a tap on
 * the ivUp row can open the home page of the uid it carries. Text from ivEdit is passed to the
 * fragment as a search key when the keyboard's search or enter action fires.
 */
package com.solraro.ys.ran.ui.spread;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.ExEditText;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.InvitationRecordEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.fragment.SpreadPersonFragment;
import com.solraro.ys.ran.ui.spread.presenter.SpreadRecordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.KeyboardUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 功能：邀请记录
 */
public class SpreadRecordActivity extends BaseActivity<SpreadRecordPresenter> {

    @BindView(R.id.iv_recent)
    AppCompatTextView ivRecent;
    @BindView(R.id.iv_all)
    AppCompatTextView ivAll;
    @BindView(R.id.iv_person)
    AppCompatTextView ivPerson;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_edit)
    ExEditText ivEdit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    /**
     * Created in initTab before any search can run; the search handler still checks it for null.
     */
    private SpreadPersonFragment fragment;
    @BindView(R.id.iv_up)
    LinearLayout ivUp;
    @BindView(R.id.iv_my_up)
    AppCompatTextView ivMyUp;
    @BindView(R.id.iv_level)
    TextView ivLevel;
    /**
     * Null until a record loads, so taps on the ivUp row are ignored until then.
     */
    InvitationRecordEntity data;

    @Override
    public void setEventListener() {
        ivUp.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data == null) return;
                ActivityUtil.toUserHome(SpreadRecordActivity.this, data.getUid());
            }
        });
    }

    @Override
    public void initView(Intent bundle, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry shows the loading state again before requesting; the first request below
                // does not.
                ivLoading.onLoading();
                presenter.getInvitationRecord();
            }
        });
        // The fragment is placed before the request, so it exists whatever the request outcome.
        initTab();
        presenter.getInvitationRecord();
        ivEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editors can call this with a null event for IME actions; the search action is
                // checked first and the key codes are read only when an event is present.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
                    // True is returned only when the key was passed on and the keyboard hidden; in
                    // every other case false lets the editor keep its default handling.
                    if (fragment != null && ivEdit != null) {
                        // The raw text is passed as is, including an empty string.
                        fragment.searchKey(ivEdit.getText().toString());
                        KeyboardUtils.hideSoftInput(SpreadRecordActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initTab() {
        // commitNow attaches the fragment synchronously, so it is in the container when initTab
        // returns; replace drops any fragment already there.
        fragment = new SpreadPersonFragment(null);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.iv_container, fragment)
                .commitNow();
    }

    @Override
    public SpreadRecordPresenter newPresenter() {
        return new SpreadRecordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread_record;
    }

    public void resultInvitation(InvitationRecordEntity bean) {
        if (bean == null) {
            ivLoading.finishAll(false);
            return;
        }
        data = bean;
        // The bar's click handler, which opens the SPREAD deal page, is set only once a record has
        // loaded.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(SpreadRecordActivity.this, DealType.SPREAD);
            }
        });
        ivLoading.finishAll(true);
        String[] strings = {"普通推广员", "中级推广员", "高级推广员"};
        // Level is 1-based: 1, 2 and 3 map to the three titles in order, e.g. level 2 shows the
        // middle title.
        ivLevel.setText(strings[bean.getUserRecommendLevel() - 1]);
        // TextUtils.isEmpty treats null and empty alike, so a record with no recommend user hides
        // the whole row.
        if (TextUtils.isEmpty(bean.getRecommendUser())) {
            ivUp.setVisibility(View.GONE);
        } else {
            ivUp.setVisibility(View.VISIBLE);
            ivMyUp.setText(bean.getRecommendUser());
        }
        // Recent earnings go through formatMoney, while the two counts are shown as their plain
        // string value.
        ivRecent.setText(NumberUtil.formatMoney(bean.getRecentlyEarned()));
        ivAll.setText(String.valueOf(bean.getPromotionNumber()));
        ivPerson.setText(String.valueOf(bean.getInvitationNum()));
    }
}
