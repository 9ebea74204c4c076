/*
 * Exchange dialog that loads the current ratio and merchant-point balance, then takes a count from
 * the user and submits it. Callers set the type and the submit callback, then call
 * show(BasePresenter). That call shows a loading dialog and requests the ratio. On success it
 * fills the hint and shows the dialog; a failure or a rejected answer shows a toast instead.
 * Submit checks the count and the balance against the loaded model, then dismisses the dialog and
 * passes the count and type on.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetExperienceModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

/**
 * Exchanges merchant points (商户分) at the server's ratio: type 1 for 猪儿令, type 2 for 饲料.
 * It shows only after the ratio has loaded.
 */
public class ConvertRatioDialog extends Dialog {
    private Activity activity;
    private TextView ivTitle;
    private TextView ivHint;
    private EditText ivEdit;
    private TextView ivCompute;
    private LoadingDialog loadingDialog;
    /**
     * Ratio and balance from the last successful load; until a load succeeds it is null, which
     * blanks the preview and makes submit do nothing.
     */
    private PetExperienceModel model;
    private int type;
    private String typeName;
    /**
     * Set when the loading dialog is dismissed; any response that arrives after that returns
     * without touching the UI.
     */
    private boolean isDes;
    private OnDialogSubmit onDialogSubmit;

    public ConvertRatioDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_convert_ratio, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dcr_title);
        ivHint = view.findViewById(R.id.dcr_hint);
        ivEdit = view.findViewById(R.id.dcr_edit);
        ivCompute = view.findViewById(R.id.dcr_compute);
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // For example, ratio 10 and input 3 preview 30; empty or non-numeric input counts as
            // 0.
            @Override
            public void afterTextChanged(Editable s) {
                // Preview of the points the entered count costs.
                ivCompute.setText(model == null ? "" : String.valueOf(model.getRatio() * getNum()));
            }
        });
        view.findViewById(R.id.dcr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dcr_submit).setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Empty or unparsable text comes back as 0, so it gets the same error as a typed
                // zero.
                int num = getNum();
                if (num == 0) {
                    ivEdit.setError("请输入" + typeName + "数量");
                    ivEdit.requestFocus();
                    return;
                }
                if (model == null) {
                    return;
                }
                // The cost is ratio times count. With ratio 10 and count 3 the cost is 30, so a
                // balance of 25 is rejected and a balance of 30 passes.
                if (model.getNum() < model.getRatio() * num) {
                    ivEdit.setError("商户分不足");
                    ivEdit.requestFocus();
                    return;
                }
                // The dialog closes before the callback runs; the exchange itself is left to the
                // callback.
                dismiss();
                if (onDialogSubmit != null) {
                    onDialogSubmit.onSubmit(num, type);
                }
            }
        });
    }

    private int getNum() {
        try {
            return Integer.parseInt(ivEdit.getText().toString());
        } catch (NumberFormatException e) {
            // Any text that is not a valid int, including empty text, yields 0.
            return 0;
        }
    }

    /**
     * 1 exchanges for 猪儿令, 2 for 饲料; call before show(BasePresenter).
     */
    public ConvertRatioDialog setDialogType(int type) {
        this.type = type;
        // Any type other than 1 is named 饲料.
        typeName = type == 1 ? "猪儿令" : "饲料";
        ivTitle.setText("兑换" + typeName);
        return this;
    }

    public ConvertRatioDialog setOnDialogSubmit(OnDialogSubmit onDialogSubmit) {
        this.onDialogSubmit = onDialogSubmit;
        return this;
    }

    /**
     * Loads the ratio for the type, then shows the dialog.
     */
    public void show(BasePresenter presenter) {
        // Reset on each call so a load that was cancelled earlier does not block this one.
        isDes = false;
        loadingDialog.setMsg("请稍等");
        // Closing the loader abandons the request, so a late answer shows nothing.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes = true;
            }
        });
        loadingDialog.show();
        HttpApi.getSubscriptionRatio(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // A closed loader or a finishing activity means no one is waiting for the answer,
                // so the response is dropped.
                if (isDes || activity.isFinishing()) {
                    return;
                }
                // This dismiss also sets isDes through the listener, which is harmless because the
                // next show(BasePresenter) resets it.
                loadingDialog.dismiss();
                ResponseEntity entity = (ResponseEntity) data;
                // Both isTrue and non-null data are required; otherwise the server's message is
                // shown and the dialog stays hidden.
                if (entity.isTrue() && entity.getData() != null) {
                    model = (PetExperienceModel) entity.getData();
                    // For example, ratio 10 with 饲料 and a balance of 250 reads
                    // 每消耗10商户分可兑换1个饲料，当前商户分：250.
                    ivHint.setText(String.format("每消耗%d商户分可兑换1个%s，当前商户分：%d", model.getRatio(), typeName, model.getNum()));
                    // The dialog shows only after the model and the hint are set, so submit and
                    // the preview already have a ratio.
                    show();
                } else {
                    ToastUtil.show(activity, entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                if (isDes || activity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                // The error's message appears as a toast and the dialog is not shown.
                ToastUtil.show(activity, error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, type);
    }

    public interface OnDialogSubmit {
        /**
         * Receives the entered count and the dialog's type.
         */
        void onSubmit(int number, int type);
    }
}
