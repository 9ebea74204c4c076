/*
 * Shows ranking data in a RecyclerView and a flipping strip of text items above it.
 * GameAllRanksPresenter loads the data and reports back through resultPage for the ranks and
 * resultNotify for the strip. The loading layout's retry action shows the loading state again and
 * repeats the page request.
 */
package com.solraro.ys.ran.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.game.GameRanksModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.adapter.GameAllRanksAdapter;
import com.solraro.ys.ran.ui.game.adapter.GameHornAdapter;
import com.solraro.ys.ran.ui.game.presenter.GameAllRanksPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class GameAllRanksActivity extends BaseActivity<GameAllRanksPresenter> {
	@BindView(R.id.iv_loading)
	LoadingLayout ivLoading;
	@BindView(R.id.iv_recycler)
	RecyclerView ivRecycler;
	@BindView(R.id.iv_filpper)
	AdapterViewFlipper ivFillpper;
	GameHornAdapter adapter;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_game_all_ranks;
	}

	@Override
	public GameAllRanksPresenter newPresenter() {
		return new GameAllRanksPresenter();
	}

	@Override
	public void setEventListener() {
	}

	@Override
	public void initView(Intent intent, Bundle savedInstanceState) {
		ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ivLoading.onLoading();
				presenter.getPage();
			}
		});
		presenter.getPage();
	}

	public void resultNotify(List<String> list) {
		// The flipper adapter and its in/out animations are set up once, on the first call; later
		// calls only replace the data.
		if (null == adapter) {
			adapter = new GameHornAdapter();
			ivFillpper.setAdapter(adapter);
			ivFillpper.setOutAnimation(this, R.animator.horn_out);
			ivFillpper.setInAnimation(this, R.animator.horn_in);
		}
		adapter.onRefresh(list);
	}

	public void resultPage(List<GameRanksModel> list, boolean isOk) {
		if (!isOk) {
			ivLoading.finishFail();
			return;
		}
		ivLoading.finishOk();
		// A successful result with a null list leaves the recycler as it is.
		if (null == list) {
			return;
		}
		// Each successful result installs a new adapter and layout manager instead of refreshing
		// an existing one.
		GameAllRanksAdapter adapter = new GameAllRanksAdapter(list);
		ivRecycler.setAdapter(adapter);
		ivRecycler.setLayoutManager(new MyLayoutManager(this));
	}
}
