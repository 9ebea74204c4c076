/*
 * Fetches the list of requirements for one of four actions, then either shows them or, when all
 * are met, runs the confirm action directly. showCondition picks the request from a type string,
 * shows the activity's loading dialog and registers this dialog as the ResponseCallback with
 * request code 1 to 4. onSuccess renders the items through setConditionItem and decides whether to
 * show. isDis is cleared at the start of each showCondition and set on stop or on the activity's
 * dismiss callback, so late responses do nothing. setOkListener should come before showCondition
 * because onSuccess may call it directly.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ConditionEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.List;

/**
 * Description：条件弹窗
 */

public class ConditionDialog extends Dialog implements ResponseCallback {

    private TextView ivTitle;
    private LinearLayout ivContainer;
    private TextView ivOk;
    /**
     * Cast in init, so the context must be a BaseActivity; it supplies the loading dialog used
     * during the request.
     */
    private BaseActivity activity;
    private String TAG = "condition";
    /**
     * False if any item has type 0. Each setConditionItem call enables or disables the OK button to
     * match it.
     */
    private boolean isReachCondition;//是否满足条件了
    private View.OnClickListener okListener;
    /**
     * True once this dialog has stopped or the activity's registered dismiss listener has run;
     * responses arriving then are ignored.
     */
    private boolean isDis;

    public ConditionDialog(Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        activity = (BaseActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_condition,null);
        setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 80% of the screen width, with height wrapping the item list.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        ivTitle = view.findViewById(R.id.dl_title);
        ivContainer = view.findViewById(R.id.dl_container);
        TextView cancel = view.findViewById(R.id.dl_cancel);
        ivOk = view.findViewById(R.id.dl_ok);
        cancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onStop() {
        // Marks the dialog as closed so a response still in flight cannot reopen it or touch the
        // activity.
        isDis = true;
        super.onStop();
    }

    public ConditionDialog setDialogTitle(String text){
        this.ivTitle.setText(text);
        return this;
    }

    public ConditionDialog setConditionItem(List<ConditionEntity> dataList){

        // A null list leaves the previous rows and OK state untouched.
        if(dataList == null)return this;

        // Recomputed on every call, and the old rows are removed so repeated calls don't stack
        // items.
        isReachCondition = true;
        ivContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            ConditionEntity data = dataList.get(i);
            // Only type 0 clears the flag; a type other than 0 or 1 still gets a go button but
            // keeps OK enabled. Example: types [1, 0] give an icon row, a button row and a
            // disabled OK.
            if(data.getType() == 0 )isReachCondition = false;// 如果有没满足的直接按钮不可用
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_condition_item, ivContainer, false);
            ivContainer.addView(view);
            TextView title = view.findViewById(R.id.it_title);
            ImageView icon = view.findViewById(R.id.it_icon);
            TextView button = view.findViewById(R.id.it_button);
            title.setText(data.getTitle());

            if(data.getType() == 1){
                icon.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
            }else {
                icon.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Closes the dialog before navigating to the item's URL.
                        dismiss();
                        PageUtils.toPage(Uri.parse(data.getUrl()),activity);
                    }
                });
            }
        }

        // A disabled OK ignores taps, so the listener can be reached by tap only when every
        // condition is met.
        ivOk.setEnabled(isReachCondition);

        return this;
    }

    public ConditionDialog setOkListener(View.OnClickListener listener){
        this.okListener = listener;
        // Kept in a field as well, because onSuccess may call it directly with a null view instead
        // of showing the dialog.
        ivOk.setOnClickListener(listener);
        return this;
    }

    /**
     *
     * @param type 网络请求参数
     */
    public void showCondition(BasePresenter presenter,String type){

        // A null presenter or empty type returns before any loading dialog appears.
        if(presenter == null)return;

        if(TextUtils.isEmpty(type))return;

        isDis = false;

        // Registered on the activity so that when its dialog is dismissed, the pending response is
        // ignored.
        activity.setDialogDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyUtil.log(TAG,"网络弹窗结束了");
                isDis = true;
            }
        });

        activity.showLoadingDialog("请稍等");

        // Each type maps to one request code from 1 to 4, which onSuccess reads back to decide
        // whether to show.
        if(type.equals("getMerchantsRule")){
            setDialogTitle("商家入驻条件");
            HttpApi.getMerchantsRule(presenter,1,ConditionDialog.this);
        }

        if(type.equals("getIdentityConditions")){
            setDialogTitle("认证条件");
            HttpApi.getIdentityConditions(presenter,2,ConditionDialog.this);
        }

        if(type.equals("getEnterGameConditions")){
            setDialogTitle("游戏条件");
            HttpApi.getEnterGameConditions(presenter,3,ConditionDialog.this);
        }

        if(type.equals("getBecomeTaobaoChannel")){
            setDialogTitle("申请淘宝渠道商");
            HttpApi2.getBecomeTaobaoChannel(presenter,4,ConditionDialog.this);
        }

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        MyUtil.log(TAG,"成功返回了");

        // Dropped once isDis is set, before any UI is touched.
        if(isDis)return;

        activity.dismissLoadingDialog();

        ResponseEntity<List<ConditionEntity>> entity = (ResponseEntity<List<ConditionEntity>>) data;
        entity.onResult(new HttpEventHandle(activity) {
            @Override
            public void onSuccess() {
                // Null or empty data closes only the loading dialog; this dialog stays hidden and
                // okListener is not called.
                if(entity.getData() != null && entity.getData().size() != 0){
                    setConditionItem(entity.getData());
                    if(isReachCondition){// 条件都满足时，请求1仍显示弹窗，其余直接执行确认回调
                        // Request 1 always shows the list even when every condition is met; for 2
                        // to 4 the dialog is skipped and the confirm action runs at once, so
                        // okListener must already be set.
                        if(requestCode == 1){
                            show();
                        }else {
                            okListener.onClick(null);
                            MyUtil.log(TAG,"执行了");
                        }
                    }else {
                        show();
                    }
                }
            }

            @Override
            public void onError() {
                // Business-level error: the server message is shown as a toast and the dialog
                // stays hidden.
                ToastUtil.show(activity,entity.getMsg());
                MyUtil.log(TAG,"有错误" + entity.getMsg());
            }
        });

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

        // Logged before the isDis check, so failures are recorded even when ignored.
        MyUtil.log(TAG,"错误1" + error.message);

        if(isDis)return;

        activity.dismissLoadingDialog();
        // Shows the failure message as a toast and leaves this dialog hidden.
        ToastUtil.show(activity,error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
