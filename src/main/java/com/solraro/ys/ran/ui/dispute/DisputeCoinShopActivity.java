/*
 * Shows one coin-shop dispute by fetching its detail through the presenter and drawing the
 * returned CoinDisputeModel in resultPage: state text, a countdown, the other party's profile and
 * three action buttons. The model is kept in entity, and the click branches read it to build
 * intents for the history, reject, customer-service, profile and chat screens. While the dispute
 * is open with no intervention, a countdown tied to a CompositeDisposable updates the remaining
 * time and fetches again when it ends. Retry, agreement, returning message screens and the
 * countdown all reload the same way: show loading, then call getDetail.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinDisputeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeCoinShopPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

public class DisputeCoinShopActivity extends BaseActivity<DisputeCoinShopPresenter> implements View.OnClickListener{
	@BindView(R.id.iv_to_list)
	FrameLayout ivToList;
	@BindView(R.id.iv_reject)
	TextView ivReject;
	@BindView(R.id.iv_loading)
	LoadingLayout ivLoading;
	@BindView(R.id.iv_state)
	TextView ivState;
	@BindView(R.id.iv_state_hint)
	TextView ivStateHint;
	@BindView(R.id.iv_time_fa)
	LinearLayout ivTimeFa;
	@BindView(R.id.iv_time_label)
	TextView ivTimeLabel;
	@BindView(R.id.iv_time)
	TextView ivTime;
	@BindView(R.id.iv_time_text)
	TextView ivTimeText;


	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.iv_nickname)
	TextView ivNickname;
	@BindView(R.id.iv_task_id)
	TextView ivTaskId;
	@BindView(R.id.iv_apply_time)
	TextView ivApplyTime;
	@BindView(R.id.iv_call_center)
	TextView ivCallCenter;
	@BindView(R.id.iv_ok)
	TextView ivOk;
	@BindView(R.id.iv_chat)
	ImageView ivChat;

	/**
	 * Dispute id from the launching intent's ID extra; it stays 0 when the extra is missing or the
	 * intent is null.
	 */
	private long comId;
	/**
	 * Request codes for the customer-service (TYPE 3) and reject (TYPE 2) message screens;
	 * onActivityResult tells them apart, though both lead to a reload.
	 */
	private int centerCode = 1, editCode = 2;
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_dispute_coin_shop;
	}

	@Override
	public void setEventListener() {
		ActivityUtil.setViewClicks(this,ivToList,ivCallCenter,ivReject,ivOk,ivNickname,ivAvatar,ivChat);
	}

	@Override
	public DisputeCoinShopPresenter newPresenter() {
		return new DisputeCoinShopPresenter();
	}

	/**
	 * Returns comId as read in initView, so it is 0 before initView has run or when no ID extra
	 * was passed.
	 */
	public long getTaskDisputeId(){
		return comId;
	}

	@Override
	public void initView(Intent intent, Bundle savedInstanceState) {
		CacheActivity.finishMore(DisputeCoinShopActivity.class,1);
		if (intent!=null){
			comId=intent.getLongExtra("ID",0);
		}
		// The reload listener puts the layout back into loading before fetching, so a failed load
		// can be retried; resultPage then ends it with finishOk or finishFail.
		ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ivLoading.onLoading();
				presenter.getDetail();
			}
		});
		presenter.getDetail();
	}


	@Override
	public void onClick(View v) {
		// The click branches read entity, which stays null until the first successful resultPage,
		// so a click before that point throws, except on the history header, which then does nothing.
		if (v==ivToList&&entity!=null){
			Intent intent=new Intent(this,DisputeCoinHistoryActivity.class);
			intent.putExtra("ID",entity.getComplainId());
			startActivity(intent);
		}
		if (v==ivReject){
			Intent intent=new Intent(this,DisputeCoinMsgActivity.class);
			intent.putExtra("TYPE",2);
			intent.putExtra("ID",entity.getTaskId());
			// Started for result with editCode so that a RESULT_OK return fetches the detail
			// again.
			startActivityForResult(intent,editCode);
		}
		if (v==ivCallCenter){
			// Gated on interveneStatus, a different field from the interveneType that enables this
			// button in resultPage; only a positive value opens the TYPE 3 screen, and zero or
			// less shows a toast instead.
			if (entity.getInterveneStatus()>0){
				Intent intent=new Intent(this,DisputeCoinMsgActivity.class);
				intent.putExtra("TYPE",3);
				intent.putExtra("ID",entity.getTaskId());
				startActivityForResult(intent,centerCode);
			}else {
				ToastUtil.show(this,"当前举证不足");
			}
		}
		if (v==ivOk){
			QuestionDialog dialog=new QuestionDialog(this);
			dialog.setTitle("同意投诉").setContent("同意后将会无法发起投诉")
					.setOkListener(new ActivityUtil.OnMultiClickListener() {
						@Override
						public void onMultiClick(View v) {
							// Dismisses the confirmation before sending the complain id to the
							// presenter.
							dialog.cancelDialog();
							presenter.changeComplainType(entity.getComplainId());
						}
					}).show();
		}
		if (v==ivAvatar||v==ivNickname){
			ActivityUtil.toUserHome(this,entity.getUid());
		}
		if (v==ivChat){
			ActivityUtil.toChat(this,entity.getUid());
		}
	}

	/**
	 * Shows a toast, then returns the page to loading and fetches again, so the buttons are
	 * redrawn from the new status.
	 */
	public void resultCancel(){
		ToastUtil.show(this,"同意成功");
		ivLoading.onLoading();
		presenter.getDetail();
	}

	private CoinDisputeModel entity;
	public void resultPage(CoinDisputeModel data){
		// A null result marks the load as failed and leaves entity and the views untouched, so any
		// earlier data stays on screen.
		if (data==null){
			ivLoading.finishFail();
			return;
		}
		ivLoading.finishOk();
		entity=data;
		// The previous render's countdown is stopped first; it is restarted below only when status
		// is 0 and interveneType is 0.
		if (disposable!=null){
			disposable.dispose();
			disposable=null;
		}
		int status=entity.getStatus();
		int descType=entity.getDescType();
		int handleType=entity.getHandleType();
		int interveneType=entity.getInterveneType();
		// StatusType fills ivState from the four codes.
		new StatusType().setDisputeTask(status, descType, handleType, interveneType, ivState);
		// Status 0 with interveneType 0 shows the countdown row, and handleType picks its labels:
		// 1 takes the first pair, any other value the second.
		if (status ==0){
			if (interveneType ==0){
				ivStateHint.setVisibility(View.GONE);
				ivTimeFa.setVisibility(View.VISIBLE);
				String label,text;
				if (handleType==1){
					label="若你未处理";
					text="后系统将自动判你败诉";
				}else {
					label="若用户未处理";
					text="后系统将自动结束投诉";
				}
				ivTimeLabel.setText(label);
				ivTimeText.setText(text);
				timeScheduler();
			}else {
				ivStateHint.setVisibility(View.VISIBLE);
				ivTimeFa.setVisibility(View.GONE);
				ivStateHint.setText("请耐心等待处理");
			}
		}else {
			ivStateHint.setVisibility(View.VISIBLE);
			ivTimeFa.setVisibility(View.GONE);
			// A closed dispute prefers the server's resultDesc; without one the text follows
			// descType parity, so descType 4 gives the first message and 3 the second.
			if (!TextUtils.isEmpty(entity.getResultDesc())){
				ivStateHint.setText(entity.getResultDesc());
			}else{
				if (descType%2==0){
					ivStateHint.setText("投诉申请未通过,投诉已经关闭，若有疑问请联系客服");
				}else {
					ivStateHint.setText("用户投诉通过，投诉已经关闭");
				}
			}
		}
		ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
				.setUrl(AppConfig.getImagePath(entity.getUrl())).setImageView(ivAvatar).builder());
		ivNickname.setText(entity.getNick());
		ivTaskId.setText(String.valueOf(entity.getTaskId()));
		ivApplyTime.setText(DateUtil.timeToDate(entity.getCreateDate(),null,"2000/00/00 00:00"));
		// Status 0 enables reject and agree, and customer service stays enabled only while
		// interveneType is 0; any other status disables all three and forces the service button
		// visible.
		if (status==0){
			ivReject.setEnabled(true);
			ivReject.setText("拒绝投诉");
			ivOk.setEnabled(true);
			ivOk.setText("同意投诉");
			if (interveneType==0){
				ivCallCenter.setEnabled(true);
				ivCallCenter.setText("申请客服介入");
			}else{
				ivCallCenter.setEnabled(false);
				ivCallCenter.setText("客服介入中");
			}
		}else {
			ivReject.setEnabled(false);
			ivReject.setText("不能拒绝");
			ivOk.setEnabled(false);
			ivOk.setText("不能同意");
			ivCallCenter.setVisibility(View.VISIBLE);
			ivCallCenter.setEnabled(false);
			ivCallCenter.setText("客服介入");
		}
	}
	/**
	 * Holds the running countdown; replaced on each timeScheduler call and disposed in resultPage
	 * and destory.
	 */
	private CompositeDisposable disposable;
	private void timeScheduler(){
		// Counts down to the dispute's complainDate, disposing any earlier countdown first so only
		// one writes to ivTime.
		long comDateTime =entity.getComplainDate();
		if (disposable!=null){
			disposable.dispose();
		}
		disposable=new CompositeDisposable();
		DateUtil.downTime(comDateTime, disposable, new DateUtil.DateResultListener() {
			@Override
			public void onTime(long dd, long hh, long mm, long ss) {
				// Callbacks can still arrive while the activity is finishing; they are dropped so
				// no view is touched and no fetch is started.
				if (isFinishing()){
					return;
				}
				// For example, onTime(1, 2, 3, 4) shows 1天2时3分4秒.
				String time=dd+"天"+hh+"时"+mm+"分"+ss+"秒";
				ivTime.setText(time);
			}

			@Override
			public void onComplete() {
				if (isFinishing()){
					return;
				}
				// When the countdown finishes, the page shows loading and fetches the detail
				// again.
				ivLoading.onLoading();
				presenter.getDetail();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code reloads on RESULT_OK; a cancelled or other result leaves the page as
		// it is.
		if (centerCode==requestCode&& resultCode==RESULT_OK){
			ivLoading.onLoading();
			presenter.getDetail();
		}
		if (editCode==requestCode&& resultCode==RESULT_OK){
			ivLoading.onLoading();
			presenter.getDetail();
		}
	}

	@Override
	public void destory() {
		super.destory();
		// Stops the countdown together with the activity so its callbacks cannot reach the views
		// afterwards.
		if (disposable!=null){
			disposable.dispose();
			disposable=null;
		}
	}
}
