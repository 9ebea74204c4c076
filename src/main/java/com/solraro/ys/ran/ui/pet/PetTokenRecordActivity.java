/*
 * Shows a paged list of token records in a RecyclerView. The adapter's load listener asks the
 * presenter for page number `page`, and resultDataList puts the returned rows in the adapter and
 * moves on to the next page. Whether more loading is allowed depends on whether a full page came
 * back.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.pet.PetTokenRecordModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.adapter.PetTokenRecordAdapter;
import com.solraro.ys.ran.ui.pet.presenter.PetTokenRecordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

public class PetTokenRecordActivity extends BaseActivity<PetTokenRecordPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    private PetTokenRecordAdapter adapter;
    /**
     * The next page index to request, starting at 0. It only goes up after a successful result, so
     * a failed load asks for the same page again.
     */
    private int page;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PetTokenRecordAdapter();
        // Adds 10dp of space above each item.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, SizeUtil.dp2px(10.0f), 0, 0)));

        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                presenter.getDataList(page);
            }
        });
        // Tapping the load-failure footer starts loading again, with the same `page` value.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });

        ivRecycler.setAdapter(adapter);
        adapter.autoLoading();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_token_record;
    }

    @Override
    public PetTokenRecordPresenter newPresenter() {
        return new PetTokenRecordPresenter();
    }

    public void resultDataList(List<PetTokenRecordModel> list, boolean isOk) {
        if (!isOk) {
            adapter.finishLoad(false);
            return;
        }
        // A full page means more records may exist. For example, with a page size of 10, a result
        // of 10 rows keeps loading on, while 7 rows or a null list stop it.
        if (list != null && list.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the adapter's contents, and each later page is appended to them.
        if (page == 0) {
            adapter.onRefresh(list);
        } else {
            adapter.onLoad(list);
        }
        page++;
    }
}
