/*
 * Collects a count from the user and previews the experience it converts to, using conversion data
 * fetched from the server. Calling show(BasePresenter) opens a loading dialog and requests the
 * upgrade info. A successful, non-empty reply fills dataList and sets the hint, and only then is
 * this dialog shown. Each edit recomputes the preview through changeEdit. Submit checks the count
 * against the entry at selectPos, dismisses, and hands the count and that entry's type to the
 * OnDialogSubmit callback.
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
import com.solraro.ys.ran.model.pet.ExperienceModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.List;

public class CatConvertDialog extends Dialog {

    /**
     * Index into dataList of the entry used by both the preview and the submit check; nothing here
     * reassigns it, so it stays on the first entry returned.
     */
    private int selectPos=0;
    private Activity activity;
    private TextView ivHint;
    private TextView ivCompute;
    private EditText ivEdit;
    private TextView ivSubmit;

    private int currentEx;

    private LoadingDialog loadingDialog;
    private KittenType kittenType;

    /**
     * Stays null until a successful response, and changeEdit and the submit handler both return
     * early while it is null.
     */
    private List<ExperienceModel> dataList;

    public CatConvertDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // used for the isFinishing checks and for toasts.
        activity= (Activity) context;
        init(context);
    }

    private void init(Context context){
        kittenType=KittenType.PET;
        loadingDialog=new LoadingDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cat_convert, null);
        setContentView(view);
        // The view only has layout params once setContentView has attached it, so the width is set
        // afterwards: 90% of the screen width, e.g. 1080px gives 972px.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9f);
        view.setLayoutParams(params);

        ivEdit=view.findViewById(R.id.dg_edit);
        ivHint=view.findViewById(R.id.dg_hint);
        ivCompute=view.findViewById(R.id.dg_compute);
        ivSubmit=view.findViewById(R.id.dg_submit);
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
                // Runs after every edit, so the preview label always follows the current text.
                changeEdit();
            }
        });
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Empty or non-numeric text leaves num at 0, which is rejected just below with an
                // error on the field.
                int num=0;
                try{
                    num=Integer.parseInt(ivEdit.getText().toString());
                }catch (NumberFormatException numberFormatException){}

                if(num==0){
                    ivEdit.setError("请输入"+kittenType.getName()+"数量");
                    ivEdit.requestFocus();
                    return;
                }
                // Without loaded data there is nothing to check the count against, so the click is
                // ignored.
                if(dataList==null){
                    return;
                }
                ExperienceModel experienceModel=dataList.get(selectPos);
                // The entered count may not exceed the entry's available amount, e.g. entering 5
                // with getNum() of 3 shows the shortage error and keeps the dialog open.
                if(experienceModel.getNum()<num){
                    ivEdit.setError(String.format("%s数量不足",KittenType.getName(experienceModel.getType())));
                    ivEdit.requestFocus();
                    return;
                }
                // The dialog closes before the callback runs, so the listener works with it
                // already dismissed.
                dismiss();
                if(onDialogSubmit!=null){
                    onDialogSubmit.onSubmit(num,experienceModel.getType());
                }
            }
        });
    }

    /**
     * Parses the text (0 when empty or invalid) and shows ratio times count, e.g. a ratio of 10
     * and input "7" shows 70; before data loads the label is cleared instead.
     */
    private void changeEdit(){
        int num=0;
        try{
            num=Integer.parseInt(ivEdit.getText().toString());
        }catch (NumberFormatException numberFormatException){}
        if(dataList==null){
            ivCompute.setText("");
            return;
        }
        ExperienceModel experienceModel=dataList.get(selectPos);
        int allExp=experienceModel.getSubscriptionRatio()*num;
        ivCompute.setText(String.valueOf(allExp));
    }

    public CatConvertDialog setCurrentEx(int currentEx){
        this.currentEx=currentEx;
        return this;
    }

    /**
     * Set once the loading dialog is dismissed, so that a reply arriving after the user closed it
     * does nothing.
     */
    private boolean isDes;
    /**
     * Use this instead of the inherited show(); the dialog appears only after a successful reply
     * with at least one entry.
     */
    public void show(BasePresenter presenter){
        isDes=false;
        loadingDialog.setMsg("请稍等");
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes=true;
            }
        });
        loadingDialog.show();
        HttpApi.getCatPetUpgradeInfo(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                // Drops the reply if the loading dialog was already closed or the activity is
                // finishing, so nothing is shown over a closing screen.
                if(isDes||activity.isFinishing()){
                    return;
                }
                loadingDialog.dismiss();
                ResponseEntity responseEntity= (ResponseEntity) o;
                if(responseEntity.isTrue()){
                    dataList= (List<ExperienceModel>) responseEntity.getData();
                    // An empty or null list returns without showing the dialog or any message.
                    if(dataList==null||dataList.size()==0){return;}
                    ExperienceModel experienceModel=dataList.get(0);
                    // The hint uses the first entry's ratio and current amount, matching selectPos
                    // 0.
                    ivHint.setText(String.format("消耗1"+kittenType.getName()+"可增加%d经验值，当前 "+kittenType.getName()+"：%d",experienceModel.getSubscriptionRatio(),experienceModel.getNum()));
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
        });
    }

    /**
     * Optional; submit checks it for null before calling it.
     */
    private OnDialogSubmit onDialogSubmit;
    public CatConvertDialog setOnDialogSubmit(OnDialogSubmit onDialogSubmit){
        this.onDialogSubmit=onDialogSubmit;
        return this;
    }

    public interface OnDialogSubmit{
        void onSubmit(int num,int type);
    }

}
