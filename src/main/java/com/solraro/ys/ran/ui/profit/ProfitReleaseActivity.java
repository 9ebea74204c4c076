/*
 * Lets the user publish a paid "browse" listing, or edit one when an "ID" extra is present. The
 * user picks a type, a piece of content, a time/price option, a title, a count and a daily limit.
 * initView asks the presenter for the page data. resultPage then uses the entity and detail stored
 * by resultTypes and resultDetail to fill shared state (selectModel, timePos, chooseContent) and
 * wire the pickers. Publishing computes the total with the service charge, shows a pay dialog and
 * calls presenter.addProfit. Editing sends only title, daily limit and content to
 * presenter.modifyProfit. Either path ends on the result screen.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.pop.PopListWindow;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.ProfitType;
import com.solraro.ys.ran.model.profit.BrowseReleaseEntity;
import com.solraro.ys.ran.model.profit.ProfitBrowseModel;
import com.solraro.ys.ran.model.profit.ProfitChooseModel;
import com.solraro.ys.ran.model.profit.ProfitClassifyModel;
import com.solraro.ys.ran.model.profit.ProfitReleaseDetail;
import com.solraro.ys.ran.model.profit.TimePriceModel;
import com.solraro.ys.ran.model.reward.RewardSelectModel;
import com.solraro.ys.ran.model.weal.WealSelectParcelable;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.OtherSelectWebActivity;
import com.solraro.ys.ran.ui.profit.presenter.ProfitReleasePresenter;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.reward.RewardSelectActivity;
import com.solraro.ys.ran.ui.weal.WealSelectActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfitReleaseActivity extends BaseActivity<ProfitReleasePresenter> implements View.OnClickListener {
    /**
     * Content handed in under "DATA_APP" to preselect what is browsed; it is cast to
     * RewardSelectModel or WealSelectParcelable according to intentType.
     */
    private Parcelable pcb;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_type_fa)
    LinearLayout ivTypeFa;
    @BindView(R.id.iv_type_name)
    TextView ivTypeName;
    @BindView(R.id.iv_content)
    TextView ivContent;
    @BindView(R.id.iv_time_fa)
    LinearLayout ivTimeFa;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_title)
    EditText ivTitle;
    @BindView(R.id.iv_num_fa)
    LinearLayout ivNumFa;
    @BindView(R.id.iv_num)
    EditText ivNum;
    @BindView(R.id.iv_restrict)
    EditText ivRestrict;
    @BindView(R.id.iv_all_money)
    TextView ivMoney;
    @BindView(R.id.iv_bilie)
    TextView ivBi;
    @BindView(R.id.iv_pay_fa)
    RelativeLayout ivPayFa;
    @BindView(R.id.iv_submit)
    DrawableTextView ivSubmit;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    /**
     * Created in code rather than bound, and released in destory.
     */
    WebContentView ivWeb;
    /**
     * Listing id from the launching intent; empty or null means publish mode, otherwise edit mode,
     * which locks type, time and count.
     */
    private String id;
    /**
     * Currently chosen type; its time-price list is what timePos indexes into.
     */
    private ProfitClassifyModel selectModel;
    /**
     * Chosen content; for the web type, id and title both hold the same URL string.
     */
    private ProfitChooseModel chooseContent;
    /**
     * Types from the loaded entity, shown in the type popup.
     */
    private List<ProfitClassifyModel> dataList;
    /**
     * Index into selectModel's time prices; it is reset to 0 whenever the type changes, because
     * the new list may be shorter.
     */
    private int timePos;
    private ProfitReleaseDetail detail;
    private BrowseReleaseEntity entity;
    /**
     * Type number passed as "TYPE"; used only with pcb to preselect a type in publish mode.
     */
    private int intentType;
    /**
     * Request codes for the reward, weal and web pickers, matched in onActivityResult.
     */
    private int rewardCode = 1;
    private int wealCode = 2;
    private int webCode=3;
    private String TAG="browseWeak";
    /**
     * Snapshot built by addProfit, which resultAdd completes with the new id and broadcasts.
     */
    ProfitBrowseModel model;


    @Override
    public void onClick(View v) {
        // Opens the picker that matches the selected type; the result comes back through
        // onActivityResult under that type's request code.
        if (v == ivContent) {
            if (selectModel.getType() == ProfitType.REWARD.getType()) {
                Intent intent = new Intent(this, RewardSelectActivity.class);
                intent.putExtra("TYPE", 1);
                startActivityForResult(intent, rewardCode);
            }
            if (selectModel.getType() == ProfitType.WEAL.getType()) {
                Intent intent = new Intent(this, WealSelectActivity.class);
                intent.putExtra("TYPE", 1);
                startActivityForResult(intent, wealCode);
            }
            if(selectModel.getType()==ProfitType.WEB.getType()){
                Intent intent=new Intent(this, OtherSelectWebActivity.class);
                // Passes the current URL so the web picker can start from it.
                if(chooseContent!=null){
                    intent.putExtra("WEB_URL",chooseContent.getId());
                }
                startActivityForResult(intent,webCode);
            }
        }
        if (v == ivSubmit) {
            // The same button publishes or edits, depending on whether an id was supplied.
            if (TextUtils.isEmpty(id)){
                addProfit();
            }else{
                modifyProfit();
            }
        }
    }

    private void addProfit(){
        // Returns without any message when nobody is logged in.
        if(!AppUser.isIsLogin()){
            return;
        }
        if (selectModel == null) {
            ToastUtil.show(this, "请选择类型");
            return;
        }
        if (chooseContent == null) {
            ToastUtil.show(this, "请选择浏览内容");
            return;
        }
        TimePriceModel priceModel = selectModel.getTimePrices().get(timePos);
        final String title = ivTitle.getText().toString();
        if (TextUtils.isEmpty(title) || title.trim().length() == 0) {
            ivTitle.setError("浏览标题不能为空!");
            ivTitle.requestFocus();
            return;
        }
        // An empty or non-numeric count parses to 0 and is rejected here; the 5-character filter
        // keeps parsed values under int overflow.
        final int num = getNumValue();
        if (num == 0) {
            ivNum.setError("请填写浏览数量");
            ivNum.requestFocus();
            return;
        }
        // The daily limit is optional, and an empty field yields 0.
        final int rNum = getRestrictValue();
        final long countPrice = countPrice();
        PayWayDialog dialog = new PayWayDialog(this);
        // Pay type 1 hides the shop option and 2 hides the user option; any other value leaves
        // both offered.
        if (entity.getEnablePayType() == 1) {
            dialog.setEnableShop(false);
        } else if (entity.getEnablePayType() == 2) {
            dialog.setEnableUser(false);
        }
        model=new ProfitBrowseModel();
        model.setBrowseTitle(title);
        model.setImgUrl(chooseContent.getUrl());
        model.setNickName(AppUser.getUserEntity().getNickName());
        model.setPortraitUrl(AppUser.getUserEntity().getPortraitUrl());
        model.setPointId(chooseContent.getId());
        model.setPointValue(chooseContent.getTitle());
        model.setPrice(selectModel.getTimePrices().get(timePos).getPrice());
        model.setType(selectModel.getType());
        // The total shown here is the same one countPrice puts in ivMoney. The option the user
        // taps is forwarded to the presenter as the last argument, together with the chosen time
        // option's key id.
        dialog.setPrice(countPrice).setTitle("发布浏览扣费").setHintText("含手续费" + entity.getServiceChargeRatio() + "%").setChoosePayListener(new PayWayDialog.ChoosePayListener() {
            @Override
            public void onChoose(int position) {
                presenter.addProfit(title, selectModel.getType(), num, rNum, priceModel.getKeyId(), chooseContent.getId(), position);
            }
        }).payShow(presenter);
    }

    private void modifyProfit(){
        final String title = ivTitle.getText().toString();
        if (TextUtils.isEmpty(title) || title.trim().length() == 0) {
            ivTitle.setError("浏览标题不能为空!");
            ivTitle.requestFocus();
            return;
        }
        if (chooseContent == null) {
            ToastUtil.show(this, "请选择浏览内容");
            return;
        }
        final int rNum = getRestrictValue();
        presenter.modifyProfit(id, title, rNum, chooseContent.getId());
    }

    /**
     * Called with the id of the newly published listing.
     */
    public void resultAdd(String proId) {
        // model is only set on the publish path, so only a new listing is broadcast, as a Message
        // with what 20, arg1 3 and the completed model.
        if(model!=null){
            model.setBrowseId(proId);
            Message message=Message.obtain();
            message.what=20;
            message.arg1=3;
            message.obj=model;
            EventBus.getDefault().post(message);
        }
        ResultModel rm = new ResultModel();
        rm.setType(6);
        rm.setTitle("发布成功");
        rm.setContent("恭喜你发布浏览成功，点击确定查看详情");
        rm.setOk(true);
        Intent intent = new Intent(this, ResultMsgActivity.class);
        intent.putExtra("result_name", rm);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("ID", proId);
        rm.setBundle(bundle);
        startActivity(intent);
        // Reports success to the caller before closing, after launching the result screen with the
        // listing id in its bundle.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same result-screen flow as resultAdd, but it reuses the existing id and posts no event.
     */
    public void resultModify() {
        ResultModel rm = new ResultModel();
        rm.setType(6);
        rm.setTitle("修改成功");
        rm.setContent("恭喜你修改浏览成功，点击确定查看详情");
        rm.setOk(true);
        Intent intent = new Intent(this, ResultMsgActivity.class);
        intent.putExtra("result_name", rm);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("ID", id);
        rm.setBundle(bundle);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivContent, ivSubmit});
    }

    private void initTimeClick() {
        // In edit mode the time field only shows a "cannot modify" toast and no popup is built.
        if (!TextUtils.isEmpty(id)) {
            ivTimeFa.setEnabled(false);
            ivTime.setFocusable(false);
            ivTime.setFocusableInTouchMode(false);
            ivTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(ProfitReleaseActivity.this, "不能修改");
                }
            });
            return;
        }
        // Popup labels are the time values of the current type, with a seconds suffix, in list
        // order, so a clicked position maps directly to timePos.
        final PopListWindow popListWindow = new PopListWindow(this);
        List<String> dataList = new ArrayList<>();
        for (TimePriceModel priceModel : selectModel.getTimePrices()) {
            dataList.add(priceModel.getTime() + "秒");
        }
        popListWindow.setDataList(dataList).setItemClickListener(new PopListWindow.OnItemClickListener() {
            @Override
            public void itemClick(int position, String item) {
                if (isFinishing()) {
                    return;
                }
                // Picking the option already selected does nothing, which avoids a needless
                // refresh.
                if (timePos == position) {
                    return;
                }
                timePos = position;
                changeValue();
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets the detector receive the rest of the
                // gesture, so onSingleTapUp can fire.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are ignored while no presenter is attached.
                if (presenter == null) {
                    return false;
                }
                // Rounds the touch point to the nearest pixel so the popup opens where the finger
                // landed, for example x 12.6 gives 13.
                int x = (int) (e.getX() + 0.5f);
                int y = (int) (e.getY() + 0.5f);
                popListWindow.showOnTouchLeftTop(ivTime, x, y);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        //设置事件触摸监听器
        ivTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initTypeClick() {
        // Edit mode locks the type the same way the time field is locked.
        if (!TextUtils.isEmpty(id)) {
            ivTypeFa.setEnabled(false);
            ivTypeName.setFocusable(false);
            ivTypeName.setFocusableInTouchMode(false);
            ivTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(ProfitReleaseActivity.this, "不能修改");
                }
            });
            return;
        }
        final PopListWindow popListWindow = new PopListWindow(this);
        List<String> dataList = new ArrayList<>();
        for (ProfitClassifyModel model : this.dataList) {
            dataList.add(model.getName());
        }
        popListWindow.setDataList(dataList).setItemClickListener(new PopListWindow.OnItemClickListener() {
            @Override
            public void itemClick(int position, String name) {
                if (isFinishing()) {
                    return;
                }
                // Reselecting the current type is ignored, which keeps the content already chosen.
                if (ProfitReleaseActivity.this.dataList.get(position).equals(selectModel)) {
                    return;
                }
                // The order matters: timePos is reset before initTimeClick rebuilds the time
                // popup, and content is cleared because it belonged to the old type; then
                // changeValue redraws the labels.
                timePos = 0;
                selectModel = ProfitReleaseActivity.this.dataList.get(position);
                initTimeClick();
                chooseContent = null;
                changeValue();
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                MyUtil.log(TAG,"点击2");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (presenter == null) {
                    return false;
                }
                int x = (int) (e.getX() + 0.5f);
                int y = (int) (e.getY() + 0.5f);
                popListWindow.showOnTouchLeftTop(ivTypeName, x, y);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        //设置事件触摸监听器
        ivTypeName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyUtil.log(TAG,"点击1");
                return gestureDetector.onTouchEvent(event);
            }
        });
    }



    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent != null) {
            id = intent.getStringExtra("ID");
            intentType = intent.getIntExtra("TYPE", 0);
            pcb = intent.getParcelableExtra("DATA_APP");
        }
        if (!TextUtils.isEmpty(id)) {
            ivBar.setIvTitle("修改浏览");
            ivSubmit.setText("修改");
        }
        // Caps both numeric fields at five characters, which bounds the parsed values and the
        // total.
        ivNum.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivRestrict.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        // Retry from the loading view shows the spinner again and repeats the same page request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isFinishing()) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        ivNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total on every change to the count.
                changeRatioMoney();
            }
        });
        // Sent with a null or empty id in publish mode; the response is expected to arrive through
        // resultTypes/resultDetail and then resultPage.
        presenter.getPage(id);
        ivWeb=new WebContentView(this);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout constants.
        ivContainer.addView(ivWeb,-1,-2);
        ivWeb.setUrl(DealType.BROWSE_RELEASE.getWebUrl());
    }

   public void resultPage(boolean succ){
        // Fails the page when the request failed, when no entity was stored, or when edit mode has
        // no stored detail.
        if(!succ||entity==null||(!TextUtils.isEmpty(id)&&detail==null)){
            ivLoading.finishFail();
            return;
        }
        List<ProfitClassifyModel> dataList=entity.getTypeModels();
        // With no types there is nothing to select, so an empty list is also a failure.
        if(dataList==null||dataList.size()==0){
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.dataList = dataList;
        // Edit mode rebuilds the selection from the stored detail: the type whose number matches,
        // the content, and the time option whose key id matches.
        if(!TextUtils.isEmpty(id)){
           for(int i=0;i<dataList.size();i++){
               if(dataList.get(i).getType()==detail.getType()){
                   selectModel=dataList.get(i);
                   break;
               }
           }
           chooseContent=new ProfitChooseModel();
            // For the web type the URL is kept in pointValue, so it becomes the id, matching what
            // the web picker returns.
            if(detail.getType()== ProfitType.WEB.getType()){
                chooseContent.setId(detail.getPointValue());
            }else{
                chooseContent.setId(detail.getPointId());
            }
           chooseContent.setTitle(detail.getPointValue());
           List<TimePriceModel> timePrices=selectModel.getTimePrices();
           for(int i=0;i<timePrices.size();i++){
               if(timePrices.get(i).getKeyId()==detail.getKeyId()){
                   timePos=i;
                   break;
               }
           }
           // The count cannot change in edit mode; tapping it only shows a toast.
           ivNumFa.setEnabled(false);
            ivNum.setFocusable(false);
            ivNum.setFocusableInTouchMode(false);
            ivNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(ProfitReleaseActivity.this,"不能修改");
                }
            });
        }else{
            // Publish mode with preselected content picks the type given by the intent and
            // converts the passed object according to that type.
            if(intentType>0&&pcb!=null){
                for(int i=0;i<dataList.size();i++){
                    if(dataList.get(i).getType()==intentType){
                        selectModel=dataList.get(i);
                        break;
                    }
                }
                if(intentType==ProfitType.REWARD.getType()){
                    RewardSelectModel r= (RewardSelectModel) pcb;
                    chooseContent=new ProfitChooseModel();
                    chooseContent.setId(String.valueOf(r.getId()));
                    chooseContent.setTitle(r.getTitle());
                }
                if(intentType==ProfitType.WEAL.getType()){
                    WealSelectParcelable r= (WealSelectParcelable) pcb;
                    chooseContent=new ProfitChooseModel();
                    chooseContent.setId(r.getId());
                    chooseContent.setTitle(r.getTitle());
                    chooseContent.setUrl(r.getUrl());
                }
            }else{
                // Without preselection the first type is the default, and no content is chosen
                // yet.
                selectModel=dataList.get(0);
            }
        }
        ivBi.setText("含手续费:"+String.valueOf(entity.getServiceChargeRatio())+"%");
        // changeValue returns at once in edit mode, where insertPage fills the fields instead; the
        // click setup must run after selectModel and dataList are set.
        changeValue();
        initTypeClick();
       initTimeClick();
       insertPage();
    }

   /**
    * Runs only in edit mode and fills every field from the stored detail.
    */
   private void insertPage(){
        if(TextUtils.isEmpty(id)){
            return;
        }
       ProfitType profitType=ProfitType.getProfitType(detail.getType());
       ivTypeName.setText(profitType.getName());
       ivContent.setText(chooseContent.getTitle());
       TimePriceModel model=selectModel.getTimePrices().get(timePos);
       ivTime.setText(model.getTime()+"秒");
       ivPrice.setText(NumberUtil.formatMoney(model.getPrice())+"元");
       ivTitle.setText(detail.getBrowseTitle());
       ivNum.setText(String.valueOf(detail.getBrowseTotal()));
       // A daily limit of 0 is shown as an empty field, matching how getRestrictValue reads an
       // empty field as 0.
       if(detail.getBrowseDayNum()!=0){
           ivRestrict.setText(String.valueOf(detail.getBrowseDayNum()));
       }else{
           ivRestrict.setText("");
       }
       // The payment and fee rows are hidden because editing charges nothing.
       ivPayFa.setVisibility(View.GONE);
       ivBi.setVisibility(View.GONE);
    }

  /**
   * Only stores the detail; resultPage reads it.
   */
  public   void resultDetail(ProfitReleaseDetail detail){
        this.detail=detail;
    }

   public void resultTypes(BrowseReleaseEntity entity){
        this.entity=entity;
    }

    /**
     * Publish mode only; redraws type, content, time and unit price from the current selection,
     * then the total.
     */
    private void changeValue(){
        if(!TextUtils.isEmpty(id)){
            return;
        }
        ivTypeName.setText(selectModel.getName());
        if(chooseContent==null){
            ivContent.setText("点击选择");
        }else{
            ivContent.setText(chooseContent.getTitle());
        }
        TimePriceModel model=selectModel.getTimePrices().get(timePos);
        ivTime.setText(model.getTime()+"秒");
        ivPrice.setText(NumberUtil.formatMoney(model.getPrice())+"元");
        changeRatioMoney();
    }
    private void changeRatioMoney(){
        // Shows 0 until a type is chosen, since the count watcher can fire before the page has
        // loaded.
        long countPrice=selectModel==null?0:countPrice();
        ivMoney.setText(NumberUtil.formatMoney(countPrice));
    }

    /**
     * Returns unit price × (1 + fee ratio/100) × count. The fee fraction and unit cost are kept to
     * 2 decimals, the total to 0 decimals, then cast to long. For example, price 100, ratio 6 and
     * count 5 give 0.06, a factor of 1.06, 106 per view and a total of 530. Any exception, such as
     * entity still being null, yields 0.
     */
    private long countPrice(){
        long price=0;
        int num=getNumValue();
        try {
            double cost=ArithmeticUtils.mul(selectModel.getTimePrices().get(timePos).getPrice(),ArithmeticUtils.add(ArithmeticUtils.div(entity.getServiceChargeRatio(),100d,2),1d),2);
            cost=ArithmeticUtils.mulUp(cost,num,0);
            price=(long)cost;
        }catch (Exception e){

        }
        return price;
    }

    /**
     * Returns 0 for an empty or non-numeric count field.
     */
    private int getNumValue(){
        int num=0;
        try {
            num=Integer.parseInt(ivNum.getText().toString());
        }catch (Exception e){

        }
        return num;
    }

    /**
     * Same parsing as getNumValue, applied to the daily limit field.
     */
    private int getRestrictValue(){
        int num=0;
        try {
            num=Integer.parseInt(ivRestrict.getText().toString());
        }catch (Exception e){

        }
        return num;
    }

    @Override
    public ProfitReleasePresenter newPresenter() {
        return new ProfitReleasePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == rewardCode && resultCode == RESULT_OK) {
            // A RESULT_OK without a reward clears the choice and resets the prompt.
            RewardSelectModel r = data.getParcelableExtra("result_name");
            if (r == null) {
                chooseContent = null;
                ivContent.setText("点击选择");
            } else {
                chooseContent = new ProfitChooseModel();
                chooseContent.setId(String.valueOf(r.getId()));
                chooseContent.setTitle(r.getTitle());
                ivContent.setText(r.getTitle());
            }

        }
        if (requestCode == wealCode && resultCode == RESULT_OK) {
            WealSelectParcelable r = data.getParcelableExtra("result_name");
            // Keeps the image URL, which addProfit copies into the broadcast model.
            chooseContent = new ProfitChooseModel();
            chooseContent.setId(r.getId());
            chooseContent.setTitle(r.getTitle());
            chooseContent.setUrl(r.getUrl());
            ivContent.setText(r.getTitle());
        }
        if(requestCode==webCode&&resultCode==RESULT_OK){
            // The returned URL string serves as both id and label.
            String webStr=data.getStringExtra("result_name");
            chooseContent = new ProfitChooseModel();
            chooseContent.setTitle(webStr);
            chooseContent.setId(webStr);
            ivContent.setText(webStr);
        }
    }

    @Override
    public void destory() {
        // Releases the web view and drops the reference before the base teardown.
        if(ivWeb!=null){
            ivWeb.clearSelf();
            ivWeb=null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_porfit_release;
    }
}
