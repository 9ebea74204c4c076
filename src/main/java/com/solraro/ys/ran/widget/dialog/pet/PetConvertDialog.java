/*
 * Lets the user buy a number of items with a balance of another currency, priced at a ratio
 * fetched from the server. setDialogType should be called first, because it fixes the request
 * type, the submitted type and the cost label. show(BasePresenter) opens a loading dialog, fetches
 * the exchange data for that type into model, sets the hint and then shows the dialog. While
 * typing, changeEdit previews the total cost. Submit rejects the count if the cost exceeds the
 * balance, and otherwise dismisses and passes the count and type to OnDialogSubmit.
 */
package com.solraro.ys.ran.widget.dialog.pet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.KittenType;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetExperienceModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class PetConvertDialog extends Dialog {

    private int selectPos=0;
    private Activity activity;
    private TextView ivHint;
    private TextView ivCompute;
    private EditText ivEdit;
    private TextView ivSubmit;

    private TextView ivHao;

    private LoadingDialog loadingDialog;
    private KittenType kittenType;
    /**
     * Assigned only by setDialogType when type is 1, and used in the cost label and the shortage
     * error.
     */
    private String typeName;

    /**
     * Null until a successful response; the preview and submit both return early while it is null.
     */
    private PetExperienceModel model;

    /**
     * Defaults to 0 until setDialogType is called, and is passed both to the request and to
     * onSubmit.
     */
    private int type;

    public PetConvertDialog(Context context) {
        super(context, R.style.BottomDialog);
        activity= (Activity) context;
        init(context);
    }

    private void init(Context context){
        kittenType=KittenType.PET;
        loadingDialog=new LoadingDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pet_convert, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width is 90% of the screen, set after setContentView so the layout params exist.
        params.width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9f);
        view.setLayoutParams(params);

        ivEdit=view.findViewById(R.id.dg_edit);
        ivHint=view.findViewById(R.id.dg_hint);
        ivCompute=view.findViewById(R.id.dg_compute);
        ivSubmit=view.findViewById(R.id.dg_submit);
        ivHao=view.findViewById(R.id.dg_hao);
        ImageView close=view.findViewById(R.id.dg_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeEdit();
            }
        });
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                int num=0;
                try{
                    num=Integer.parseInt(ivEdit.getText().toString());
                }catch (NumberFormatException numberFormatException){}

                // Empty or non-numeric input parses as 0 and is rejected here.
                if(num==0){
                    ivEdit.setError("请输入 "+kittenType.getName()+"数量");
                    ivEdit.requestFocus();
                    return;
                }
                if(model==null){
                    return;
                }
                // Total cost is ratio times count, e.g. a ratio of 100 and 3 items cost 300, which
                // fails against a balance of 250.
                int allPrice=model.getRatio()*num;
                if(model.getNum()<allPrice){
                    ivEdit.setError(String.format("%s数量不足",typeName));
                    ivEdit.requestFocus();
                    return;
                }
                // Dismisses first, then reports the count and type to the listener.
                dismiss();
                if(onDialogSubmit!=null){
                    onDialogSubmit.onSubmit(num,type);
                }
            }
        });
    }

    /**
     * Shows the total cost of the entered count (ratio times count, with 0 for empty input), or
     * clears the label before data has loaded.
     */
    private void changeEdit(){
        int num=0;
        try{
            num=Integer.parseInt(ivEdit.getText().toString());
        }catch (NumberFormatException numberFormatException){}
        if(model==null){
            ivCompute.setText("");
            return;
        }
        int allExp=model.getRatio()*num;
        ivCompute.setText(String.valueOf(allExp));
    }

    /**
     * Chainable; call it before show(BasePresenter), since that request sends the type.
     */
    public PetConvertDialog setDialogType(int type){
        this.type=type;
        if(type==1){
            typeName="赏金";
        }
        ivHao.setText("所需"+typeName+"：");
        return this;
    }

    private boolean isDes;
    public void show(BasePresenter presenter){
        isDes=false;
        loadingDialog.setMsg("请稍等");
        // Closing the loading dialog sets isDes, which makes the callbacks below ignore a late
        // reply.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes=true;
            }
        });
        loadingDialog.show();
        HttpApi.getExchangeKittenData(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                // Ignores the reply if loading was cancelled or the activity is finishing.
                if(isDes||activity.isFinishing()){
                    return;
                }
                loadingDialog.dismiss();
                ResponseEntity responseEntity= (ResponseEntity) o;
                if(responseEntity.isTrue()){
                    model= (PetExperienceModel) responseEntity.getData();
                    // The hint reports the price of one item and the current balance from the
                    // fetched model.
                    ivHint.setText(String.format("每消耗%d赏金可兑换1个"+kittenType.getName()+"，当前赏金：%d",model.getRatio(),model.getNum()));
                    show();
                }else{
                    ToastUtil.show(activity,responseEntity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                if(isDes||activity.isFinishing()){
                    return;
                }
                loadingDialog.dismiss();
                ToastUtil.show(activity,responseThrowable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },type);
    }

    private OnDialogSubmit onDialogSubmit;
    public PetConvertDialog setOnDialogSubmit(OnDialogSubmit onDialogSubmit){
        this.onDialogSubmit=onDialogSubmit;
        return this;
    }

    public interface OnDialogSubmit{
        void onSubmit(int num,int type);
    }

}
