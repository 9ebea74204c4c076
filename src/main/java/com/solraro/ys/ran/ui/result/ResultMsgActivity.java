/*
 * Shows a result screen described by a ResultModel taken from the launching intent, then decides
 * where the single submit button leads. initView reads the parcelable and sets an optional image
 * plus the title and hint texts. setEventListener wires the button so that its action is chosen by
 * the model's type. The listener reads resultModel at click time, so it needs initView to have
 * stored a non-null model first.
 */
package com.solraro.ys.ran.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.pet.PetTokenActivity;
import com.solraro.ys.ran.ui.profit.ProfitDetailActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.result.presenter.ResultMsgPresenter;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

public class ResultMsgActivity extends BaseActivity<ResultMsgPresenter> {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_result)
    TextView ivTitle;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Set once in initView and read later by the click handler; its bundle supplies the extras for
     * types 2 and 6.
     */
    ResultModel resultModel;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Action depends on the result type
                switch (resultModel.getType()) {
                    // Types 1 and 3 only close the screen. A type outside 1 to 6 matches no case,
                    // so the click does nothing and the screen stays open.
                    case 1:
                        finish();
                        break;
                    case 2:
                        Long taskId=resultModel.getBundle().getLong("taskId");
                        // Bundle.getLong returns 0 when the key is absent, so a missing task id
                        // closes the screen instead of opening the task details.
                        if (taskId==null||taskId==0x0){
                            finish();
                        }else {
                            Intent intent = new Intent(ResultMsgActivity.this, TaskDetailActivity.class);
                            intent.putExtra("TASK_ID", taskId);
                            startActivity(intent);
                            finish();
                        }

                        break;
                    case 3:
                        finish();
                        break;
                    case 4:
                        // Reopens the home screen with PAGE_JUMP set to pet before closing this
                        // one.
                        Intent intent = new Intent(ResultMsgActivity.this, HomeActivity.class);
                        intent.putExtra("PAGE_JUMP", "pet");
                        startActivity(intent);
                        finish();
                        break;
                    case 5:
                        launchActivity(PetTokenActivity.class);
                        finish();
                        break;
                    case 6:
                        Intent intentP = new Intent(ResultMsgActivity.this, ProfitDetailActivity.class);
                        // The ID is forwarded as a CharSequence, read with getCharSequence, rather
                        // than as a number.
                        intentP.putExtra("ID",resultModel.getBundle().getCharSequence("ID"));
                        startActivity(intentP);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        titleBar.setTitle("结果");
        // The intent must carry a ResultModel under this key; a null model fails on the very next
        // line.
        resultModel = intent.getParcelableExtra("result_name");
        // An image id of 0 leaves the layout's default image in place.
        if (resultModel.getImgId() != 0) {
            ivImg.setImageResource(resultModel.getImgId());
        }
        ivTitle.setText(resultModel.getTitle());
        ivHint.setText(resultModel.getContent());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_result_msg;
    }

    @Override
    public ResultMsgPresenter newPresenter() {
        return new ResultMsgPresenter();
    }
}
