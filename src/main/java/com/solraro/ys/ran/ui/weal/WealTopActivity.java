/*
 * Lets the user pin the item given by the ID extra for a chosen number of hours. On start the
 * presenter fetches the current pin details, and resultPage shows them as unit price, title and
 * end time. onClick checks the title and hour count, opens a payment dialog priced from the loaded
 * model, and passes the chosen pay type to the presenter. resultPost announces success over
 * EventBus and finishes the screen once the success dialog is dismissed.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealTopModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.presenter.WealTopPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 置顶
 */
public class WealTopActivity extends BaseActivity<WealTopPresenter> implements View.OnClickListener{


    private String id;

    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;

    @BindView(R.id.iv_time)
    TextView ivTime;

    @BindView(R.id.iv_edit)
    EditText ivEdit;

    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_title)
    EditText ivTitle;


    //model
    private WealTopModel topModel;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            id = intent.getStringExtra("ID");
        }

        // The loading layout's retry action shows the loading state and fetches the same id again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });

        // The hours field is limited through NumberUtil.decimalLengthFilter with a length of 9.
        ivEdit.setFilters(new InputFilter[]{NumberUtil.decimalLengthFilter(9)});

        presenter.getPage(id);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            String title = ivTitle.getText().toString();

            if (TextUtils.isEmpty(title)) {
                ivTitle.setError("请输入标题!");
                ivTitle.requestFocus();
                return;
            }

            // Text that is not a plain integer leaves i at 0, so empty or unparsable input gets
            // the same error as an explicit 0.
            int i = 0;
            try {
                i = Integer.parseInt(ivEdit.getText().toString());
            } catch (Exception e) {}

            if (i == 0) {
                ivEdit.setError("请输入时长!");
                ivEdit.requestFocus();
                return;
            }

            // i is reassigned inside the try and so cannot be captured by the listener below; hor
            // is an effectively final copy of it.
            int hor = i;

            // The price is hours times the loaded unit price, so 3 hours at 5 per hour shows 15;
            // this needs resultPage to have set topModel first.
            new PayWayDialog(this).setTitle("置顶").setPrice(i * topModel.getPrice()).setEnableUser(true)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int type) {
                            presenter.toSubmit(id, type, hor, title);
                        }
                    }).payShow(getPresenter());
        }
    }

    public void resultPost() {
        // Any EventBus subscriber receives a message with what 27, arg1 1, and the item id as obj.
        Message message = Message.obtain();
        message.what = 27;
        message.arg1 = 1;
        message.obj = id;
        EventBus.getDefault().post(message);

        // The dismiss listener is set before the dialog is shown, so closing the success dialog
        // also finishes this screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        successDialog("设置成功");
    }

    public void resultPage(WealTopModel topModel) {
        // A null model means the fetch failed, so the loading layout shows its failure state with
        // the retry action.
        if (topModel == null) {
            ivLoading.finishFail();
            return;
        }
        this.topModel = topModel;
        ivLoading.finishOk();

        ivUnitPrice.setText(NumberUtil.formatMoney(topModel.getPrice()) + "元/小时");

        ivTitle.setText(topModel.getTitle());

        // An end time of 0 shows the not-pinned label instead of a date.
        if (topModel.getEndTime() == 0) {
            ivTime.setText("未置顶");
        } else {
            ivTime.setText(DateUtil.timeToDate(topModel.getEndTime(), null, ""));
        }
    }


    @Override
    public WealTopPresenter newPresenter() {
        return new WealTopPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_top;
    }
}
