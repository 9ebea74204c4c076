/*
 * Shows a token trend page with a loading layout, two counters, a line graph of recent prices and
 * an embedded web view. initView asks the presenter for the page data and adds a web view loaded
 * with the seven-day URL. resultPage takes the loaded model. A null model puts the loading layout
 * into its failure state, and its reload listener shows loading again and repeats the request.
 * destory releases the web view.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.custom.view.graph.GraphLineView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.pet.PetSevenDays;
import com.solraro.ys.ran.model.pet.PetTrendModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetTrendPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 代币走势
 */
public class PetTrendActivity extends BaseActivity<PetTrendPresenter> {
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_hold)
    TextView ivHolde;
    @BindView(R.id.iv_hold1)
    TextView ivHolde1;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_graph)
    GraphLineView graphLine;

    /**
     * Created in code rather than bound from the layout, and cleared in destory.
     */
    WebContentView ivWeb;

    @Override
    public void initView(Intent intent, Bundle instanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Skips the reload when there is no presenter.
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        presenter.getPage();
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout values. The
        // assignment inside the call also stores the view for destory.
        ivContainer.addView(ivWeb = new WebContentView(this), -1, -2);
        ivWeb.setUrl(DealType.SEVEN_DAYS.getWebUrl());
    }

    public void resultPage(PetTrendModel param) {
        if (param == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ivHolde.setText(String.valueOf(param.getPetNum()));
        ivHolde1.setText(String.valueOf(param.getDaysRatio()));
        ArrayList<Double> priceList = new ArrayList<>();
        ArrayList<String> dateList = new ArrayList<>();
        List<PetSevenDays> list = param.getRecentlys();
        // A null or empty list leaves the graph as it was. Three entries produce three prices and
        // three dates in the same order, so each price lines up with its date.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PetSevenDays bean = list.get(i);
                priceList.add(Double.valueOf(bean.getPrice()));
                dateList.add(bean.getTime());
            }
            graphLine.setData(priceList, dateList, 80.0, 4);
        }
    }

    @Override
    public PetTrendPresenter newPresenter() {
        return new PetTrendPresenter();
    }

    @Override
    public void destory() {
        super.destory();
        // The null check makes a second call harmless, because the field is cleared after the
        // first one.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trend;
    }

    @Override
    public void setEventListener() {

    }
}
