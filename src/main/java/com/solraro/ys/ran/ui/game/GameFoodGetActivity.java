/*
 * Shows activities in a two-column grid together with a daily feed claim panel, with
 * GameFoodGetPresenter doing the loading. The presenter reports the grid data through resultPage,
 * the daily amounts through resultDayNum and a successful claim through resultLing. changeLiang
 * keeps the claim button in step with gameDayModel. The button does nothing until the daily data
 * has arrived.
 */
package com.solraro.ys.ran.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.model.game.GameDayModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.adapter.GameFoodGetAdapter;
import com.solraro.ys.ran.ui.game.presenter.GameFoodGetPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class GameFoodGetActivity extends BaseActivity<GameFoodGetPresenter> {
	@BindView(R.id.iv_loading)
	LoadingLayout ivLoading;
	@BindView(R.id.iv_recycler)
	RecyclerView ivRecycler;
	@BindView(R.id.iv_day_num)
	TextView ivDayNum;
	@BindView(R.id.iv_vip)
	TextView ivVip;
	@BindView(R.id.iv_day_btn)
	TextView ivDayBtn;
	private GameFoodGetAdapter adapter;
	/**
	 * Null until resultDayNum receives data, and the claim button is ignored while it is null.
	 */
	private GameDayModel gameDayModel;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_game_food_get;
	}

	@Override
	public GameFoodGetPresenter newPresenter() {
		return new GameFoodGetPresenter();
	}

	@Override
	public void setEventListener() {
		ivDayBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				if (null == gameDayModel) {
					return;
				}
				presenter.getLiang();
			}
		});
	}

	@Override
	public void initView(Intent intent, Bundle savedInstanceState) {
		ivRecycler.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new GameFoodGetAdapter(this);
		ivRecycler.setAdapter(adapter);

		ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ivLoading.onLoading();
				presenter.getPage();
			}
		});
		presenter.getPage();
	}

	public void resultDayNum(GameDayModel gameDayModel) {
		// A null result keeps whatever daily state was shown before.
		if (null == gameDayModel) {
			return;
		}
		this.gameDayModel = gameDayModel;
		changeLiang();
	}

	private void changeLiang() {
		ivDayNum.setText("每日可领取饲料：" + gameDayModel.getCatFoodNum());
		ivVip.setText("VIP可领饲料：" + gameDayModel.getVipFoodNum());
		// Any positive isReceive counts as already claimed, which disables the button.
		if (gameDayModel.getIsReceive() > 0) {
			ivDayBtn.setEnabled(false);
			ivDayBtn.setText("已领取");
		} else {
			ivDayBtn.setEnabled(true);
			ivDayBtn.setText("领取");
		}
	}

	public void resultLing() {
		// The local model is marked as claimed instead of reloading it, so the button switches to
		// "已领取" straight away.
		gameDayModel.setIsReceive(1);
		changeLiang();
		successDialog("领取成功");
	}

	public void resultPage(List<CatActModel> list, boolean isOk) {
		if (!isOk) {
			ivLoading.finishFail();
			return;
		}
		ivLoading.finishOk();
		// Unlike the failure branch, the grid is refreshed with the list here even if it is null
		// or empty.
		adapter.onRefresh(list);
	}

}
