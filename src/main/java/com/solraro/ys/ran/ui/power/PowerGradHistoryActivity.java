/*
 * Shows growth-value records as a paged list in a RecyclerView. Each time the adapter's load
 * listener fires, it asks the presenter for the page number stored in page. resultDataList takes
 * each answer and passes it to the adapter: page 0 replaces the content, later pages are appended,
 * and then page moves forward. A failed load leaves page unchanged, so tapping the failure footer
 * reloads the same page.
 */
package com.solraro.ys.ran.ui.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.UserLevelIntegralEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.power.adapter.PowerGradHistoryAdapter;
import com.solraro.ys.ran.ui.power.presenter.PowerGradHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class PowerGradHistoryActivity extends BaseActivity<PowerGradHistoryPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Zero-based index of the next page to request; it starts at 0 and only moves forward after a
     * successful result.
     */
    private int page;
    PowerGradHistoryAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new PowerGradHistoryAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter view) {
                // Reads page when the load fires, not when the listener is made, so each load sees
                // the current counter.
                presenter.getDataList(page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        // Starts the first load, which goes through the listener above with page still 0.
        adapter.autoLoading();
    }

    @Override
    public void setEventListener() {

    }

    public void resultDataList(List<UserLevelIntegralEntity> dataList,boolean refresh){
        // On failure the adapter only gets finishLoad(false); nothing is added and page is not
        // advanced.
        if(!refresh){
            //异常
            adapter.finishLoad(false);
            return;
        }
        // A full page means more may follow: if the page size is 10, 10 entries keep loading
        // enabled, while 7 entries or a null list stop it.
        if(dataList != null && dataList.size() >= AppConfig.getPageNum()){
            adapter.finishLoad(true);
        }else{
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the list (onRefresh); for example, the second answer arrives with page 1
        // and is appended through onLoad.
        if(page == 0){
            adapter.onRefresh(dataList);
        }else{
            adapter.onLoad(dataList);
        }
        page ++;
    }

    @Override
    public PowerGradHistoryPresenter newPresenter() {
        return new PowerGradHistoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_grad_history;
    }
}
