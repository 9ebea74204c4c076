/*
 * Shows the user's grade and reward summary: the current grade title, the next grade, growth
 * progress toward the next grade, the reward-score balance and its expiring amount. initView
 * requests the level and integral info, and resultInfo fills every view from the returned
 * UserLevelEntity, or shows the loading failure state when it is null. The saved entity is reused
 * later when the next-grade privilege dialog opens. Tapping the score or the growth value opens
 * the matching history list. The convert card opens a PetConvertDialog that sends a number to
 * presenter.exchangeKitten, and resultConvert then moves to the result screen.
 */
package com.solraro.ys.ran.ui.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.UserLevelEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.power.presenter.PowerUserGradeScorePresenter;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.pet.PetConvertDialog;

public class PowerUserGradeScoreActivity extends BaseActivity<PowerUserGradeScorePresenter> implements View.OnClickListener  {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_grad_num)
    TextView ivGradNum;
    @BindView(R.id.iv_score_num)
    TextView ivScoreNum;
    @BindView(R.id.iv_progress)
    ProgressBar ivProgress;
    @BindView(R.id.iv_next_name)
    TextView ivNextName;
    @BindView(R.id.iv_last_value)
    TextView ivLastValue;
    @BindView(R.id.iv_next_value)
    TextView ivNextValue;
    @BindView(R.id.iv_grad_desc)
    TextView ivGradDesc;
    @BindView(R.id.iv_end_time)
    TextView ivEndTime;
    @BindView(R.id.iv_convert)
    CardView ivConvert;
    @BindView(R.id.iv_empty_integral)
    TextView ivEmptyIntegral;
    @BindView(R.id.iv_grad_name)
    TextView ivGradName;

    /**
     * The most recent entity from resultInfo. The next-grade click listener reads it when tapped,
     * so it shows the latest level text.
     */
    private UserLevelEntity data;

    @Override
    public void onClick(View v) {
        // The score number opens the reward-score history, and the growth number opens the
        // growth-value history.
        if(ivScoreNum == v){
            //奖励积分
            startActivity(new Intent(this,PowerScoreHistoryActivity.class));
        }
        if(ivGradNum == v){
            //奖励成长值
            startActivity(new Intent(this,PowerGradHistoryActivity.class));
        }

        if(v == ivConvert){
            //兑换分红金
            convertPet();
        }
    }

    @Override
    public void setEventListener() {
        // All three click targets are routed to onClick above.
        ActivityUtil.setViewClicks(this,new View[]{ivScoreNum,ivGradNum,ivConvert});
    }

    private void convertPet() {
        PetConvertDialog dialog = new PetConvertDialog(this);
        dialog
                .setDialogType(1)
                .setOnDialogSubmit(new PetConvertDialog.OnDialogSubmit() {
                    @Override
                    public void onSubmit(int number, int type) {
                        presenter.exchangeKitten(number);
                    }
                })
                .show(presenter);
    }

    public void resultConvert(){
        ResultModel model = new ResultModel();
        // Builds a result model of type 4 for ResultMsgActivity and finishes this screen, so going
        // back does not return to the stale summary.
        model.setType(4);
        model.setTitle("兑换分红金成功");
        model.setContent("恭喜你成功兑换分红金，点击确定查看分红金");
        model.setOk(true);
        Intent intent = new Intent(this, ResultMsgActivity.class);
        intent.putExtra("result_name",model);
        startActivity(intent);
        finish();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The bar's click opens the deal screen for DealType.POWER.
                ActivityUtil.toDeal(PowerUserGradeScoreActivity.this, DealType.POWER);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Switches the layout back to loading before the info is requested again.
                ivLoading.onLoading();
                presenter.getLevelAndIntegralInfo();
            }
        });
        // Initial request; resultInfo handles what comes back.
        presenter.getLevelAndIntegralInfo();
    }

    public void resultInfo(UserLevelEntity entity){
        // A null entity shows the failure state and leaves all text untouched.
        if(entity == null){
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        data = entity;
        // The avatar comes from the globally held user's portrait path, not from the returned
        // entity.
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivAvatar)
                .setUrl(AppConfig.getImagePath(AppUser.getUserEntity().getPortraitUrl()))
                .builder());
        StatusType type = new StatusType();
        // The level is used as an index into the grade title array, so it must lie between 0 and
        // the array length minus 1.
        ivGradName.setText(type.getGradTitles()[data.getLevel()]);
        ivEndTime.setText("有效期至:"+ DateUtil.timeToDate(Long.valueOf(data.getEndTime()),"yyyy/MM/dd","2020.09.09"));
        // At the last index there is no next grade, so the next-grade label is hidden. With five
        // titles, level 4 hides it and level 2 shows title 3.
        if(data.getLevel() == type.getGradTitles().length -1){
            ivNextName.setVisibility(View.GONE);
        }else{
            ivNextName.setText("下一等级 "+ type.getGradTitles()[data.getLevel() + 1]);
            ivNextName.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    NormalDialog normalDialog = new NormalDialog(PowerUserGradeScoreActivity.this);
                    // The dialog content is the entity's level text, and its OK button only
                    // dismisses it.
                    normalDialog.setDialogTitle("下一等级特权")
                             .setDialogContent(data.getLevelStr())
                             .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                                 @Override
                                 public void onMultiClick(View v) {
                                     normalDialog.dismiss();
                                 }
                             }).show();
                }
            });
        }
        // A zero next value fills the bar using the ProgressBar's default max of 100. Otherwise
        // the bar is scaled to the next value: value 200 out of 500 shows 40%.
        if(data.getNextValue() == 0){
            ivProgress.setProgress(100);
        }else{
            ivProgress.setMax(data.getNextValue());
            ivProgress.setProgress(data.getValue());
        }
        ivGradNum.setText("当前成长值"+data.getValue());
        String close = "";
        // The slash is added only when an upgrade target exists, so the two labels read as a pair:
        // a keep value of 300 and a next value of 500 give a keep text ending in 300/ followed by
        // an upgrade text with 500. When the next value is 0, the upgrade label's text is not set
        // here.
        if(data.getNextValue() != 0){
            ivNextValue.setText("升级"+data.getNextValue());
            close = "/";
        }
        // A zero keep value clears its label, so no stray slash is left.
        if(data.getLastValue() != 0){
            ivLastValue.setText("保级"+data.getLastValue()+close);
        }else{
            ivLastValue.setText("");
        }
        ivGradDesc.setText("当前特权:"+data.getLevelValue());
        //奖励
        ivScoreNum.setText(String.valueOf(data.getIntegral()));
        //即将过期的奖励
        if(data.getEmptyIntegral() == 0){
            ivEmptyIntegral.setVisibility(View.GONE);
        }else{
            ivEmptyIntegral.setVisibility(View.VISIBLE);
            ivEmptyIntegral.setText("今年12月31日即将过期的赏金"+data.getEmptyIntegral());
        }
    }

    @Override
    public PowerUserGradeScorePresenter newPresenter() {
        return new PowerUserGradeScorePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_user_griade_score;
    }
}
