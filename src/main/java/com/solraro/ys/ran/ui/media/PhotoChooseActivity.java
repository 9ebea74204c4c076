/*
 * Shows a four-column grid of media supplied by the presenter. initView builds the adapter and
 * list before calling presenter.openImages, and items reach the grid one at a time through onAdd.
 */
package com.solraro.ys.ran.ui.media;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.media.data.MediaModel;
import com.solraro.ys.ran.ui.media.data.PhotoChooseAdapter;
import com.solraro.ys.ran.ui.media.presenter.PhotoChoosePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

public class PhotoChooseActivity extends BaseActivity<PhotoChoosePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_ok)
    TextView ivOk;

    private PhotoChooseAdapter adapter;

    @Override
    public void setEventListener() {
        // Routes taps on ivOk to onClick below.
        ActivityUtil.setViewClicks(this, ivOk);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new PhotoChooseAdapter(this);
        GridLayoutManager layManager = new GridLayoutManager(this, 4);
        ivRecycler.setLayoutManager(layManager);
        ivRecycler.setAdapter(adapter);


        // 1dp converted to pixels, applied on all four sides of each cell.
        final int space = SizeUtil.dp2px(1);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(space, space, space, space)));
        // With no item animator, each added item appears at once instead of animating in.
        ivRecycler.setItemAnimator(null);
        // Must come after the adapter is created and attached, because onAdd writes into adapter.
        presenter.openImages();
    }

    public void onAdd(MediaModel model) {
        adapter.onAdd(model);
    }


    @Override
    public PhotoChoosePresenter newPresenter() {
        return new PhotoChoosePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photo_choose;
    }

    @Override
    public void onClick(View v) {

    }
}
