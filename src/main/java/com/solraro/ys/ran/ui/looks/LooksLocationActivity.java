/*
 * Lets the user set a "province-city" location, either from device positioning or by picking in
 * MapCityChooseActivity, and saves it through LooksLocationPresenter. The user's stored address is
 * both the starting value and lastPos, the baseline that keeps the bar button disabled until a
 * different non-empty value is chosen. Positioning results arrive as EventBus Message events on
 * the main thread, with registration turned on through isBindEventBus. Once the presenter
 * confirms, resultLocation writes the value to AppUser and closes the screen.
 */
package com.solraro.ys.ran.ui.looks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.presenter.LooksLocationPresenter;
import com.solraro.ys.ran.ui.map.MapCityChooseActivity;
import com.solraro.ys.ran.ui.map.config.MapCityListener;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地址
 */
public class LooksLocationActivity extends BaseActivity<LooksLocationPresenter> implements View.OnClickListener {


    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_position)
    FrameLayout ivPosition;
    @BindView(R.id.iv_pro)
    ImageView ivPro;
    @BindView(R.id.iv_choose)
    MyListTabView ivChoose;

    private String lastPos;
    private String myPos;
    /**
     * Positioning is not started while this equals 1, and it is reset to 0 when a location result
     * arrives.
     */
    private int posLoading;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looks_location;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == ivPosition) {
            if (posLoading == 1) {
                return;
            }
            ivPro.setVisibility(View.VISIBLE);
            AmapManger.startLocation();
        }
        if (v == ivChoose) {
            // The level limit and the listener are set statically before launch. The callback
            // joins the first two picked names with "-", so it reads at least two entries.
            MapCityChooseActivity.setMaxLevel(1);
            MapCityChooseActivity.setMapCityListener(new MapCityListener() {
                @Override
                public void onChooseCity(List<String> citys) {
                    myPos = citys.get(0) + "-" + citys.get(1);
                    ivChoose.setHintText(myPos);
                    changeButton();
                }
            });
            launchActivity(MapCityChooseActivity.class);
        }
    }

    @Override
    public void setEventListener() {

        ActivityUtil.setViewClicks(this, ivPosition, ivChoose);

        ivBar.setButtonListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Nothing is sent while no location is set.
                if (TextUtils.isEmpty(myPos)) {
                    return;
                }
                presenter.changeLocation(myPos);
            }
        });
    }

    public void resultLocation() {
        AppUser.changeAddress(myPos);
        finish();
    }

    /**
     * Empty myPos disables the button, any value enables it when there is no earlier address, and
     * otherwise it is enabled only when the value differs from lastPos. With lastPos "A-B",
     * picking "A-B" keeps it disabled and picking "A-C" enables it.
     */
    private void changeButton() {
        if (TextUtils.isEmpty(myPos)) {
            ivBar.enButton(false);
            return;
        }
        if (TextUtils.isEmpty(lastPos)) {
            ivBar.enButton(true);
            return;
        }
        if (lastPos.equals(myPos)) {
            ivBar.enButton(false);
        } else {
            ivBar.enButton(true);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        String userAddress = AppUser.getUserEntity().getUserAddress();
        lastPos = userAddress;
        myPos = userAddress;
        ivChoose.setHintText(userAddress);
        // Starts disabled because myPos equals lastPos at this point.
        ivBar.enButton(false);
    }

    @Override
    public LooksLocationPresenter newPresenter() {
        return new LooksLocationPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        switch (msg.what) {
            // location result
            case 4:
                posLoading = 0;
                ivPro.setVisibility(View.GONE);
                // An arg1 of 0 marks a successful fix. Any other value only hides the progress
                // indicator and leaves myPos unchanged.
                if (msg.arg1 == 0) {
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    // Uses the same "province-city" form as the city chooser, so values from both
                    // sources compare consistently against lastPos.
                    myPos = aMapLocation.getProvince() + "-" + aMapLocation.getCity();
                    ivChoose.setHintText(myPos);
                    changeButton();
                }
                break;
        }
    }
}
