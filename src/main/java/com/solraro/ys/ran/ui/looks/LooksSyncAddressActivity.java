/*
 * Form for adding or editing a shipping address. An "ID" extra selects edit mode: the title
 * changes and presenter.getPage loads the record, which comes back through resultPage to fill the
 * fields. Without the extra, the form starts empty. The region text comes from either a city
 * picker or a map POI picker, each wired through a static listener set just before that screen is
 * launched. Submitting checks name, phone, region and street in that order and passes a
 * CargoDdsModel carrying the id to presenter.postData; resultPost then hands the model back to the
 * caller and finishes once the success dialog closes.
 */
package com.solraro.ys.ran.ui.looks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.presenter.LooksSyncAddressPresenter;
import com.solraro.ys.ran.ui.map.MapCityChooseActivity;
import com.solraro.ys.ran.ui.map.MapPoiActivity;
import com.solraro.ys.ran.ui.map.config.MapCityListener;
import com.solraro.ys.ran.ui.map.model.MapPoiModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

//同步收货地址
public class LooksSyncAddressActivity extends BaseActivity<LooksSyncAddressPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_name)
    EditText ivName;
    @BindView(R.id.iv_phone)
    EditText ivPhone;
    @BindView(R.id.iv_ad)
    TextView ivAd;
    @BindView(R.id.iv_ding)
    ImageView ivDing;
    @BindView(R.id.iv_street)
    EditText ivStreet;
    @BindView(R.id.iv_ok)
    TextView ivOk;

    private String id;//为空时新增，否则修改

    @Override
    public void setEventListener() {
        // The three clickable views all route to this activity's onClick.
        ActivityUtil.setViewClicks(this,ivDing,ivAd,ivOk);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent!=null){
            id=intent.getStringExtra("ID");
        }

        // With no id there is nothing to load, so the loading layout is finished at once; in edit
        // mode it stays until resultPage finishes it with ok or fail.
        if (TextUtils.isEmpty(id)){
            ivLoading.finishOk();

        }else {
            ivBar.setIvTitle("修改收货地址");
            presenter.getPage(id);
        }
    }

    @Override
    public LooksSyncAddressPresenter newPresenter() {
        return new LooksSyncAddressPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return  R.layout.activity_looks_sync_address;
    }

    public void resultPost(CargoDdsModel data) {
        Intent intent = new Intent();
        intent.putExtra("result_name",data);
        // -1 is Activity.RESULT_OK; the saved model travels under "result_name" for the caller's
        // onActivityResult.
        setResult(-1,intent);
        // The dismiss listener is registered before the dialog is shown, so finish runs only after
        // the user closes the success dialog.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("提交成功");
    }

    @Override
    public void onClick(View v) {
        if (v==ivDing){
            // The callback overwrites both the region text (province, city, district) and the
            // street text (address plus title) from the chosen POI.
            MapPoiActivity.setOnMapPoiListener(new MapPoiActivity.OnMapPoiListener() {
                @Override
                public void onPoi(MapPoiModel mapPoiModel) {
                    // Callbacks with no POI or no presenter leave the form unchanged.
                    if (mapPoiModel==null || presenter==null){
                        return;
                    }

                    ivAd.setText(mapPoiModel.getProvince()+" "+mapPoiModel.getCity()+" "+mapPoiModel.getDistrict());
                    ivStreet.setText(mapPoiModel.getAddress()+" "+mapPoiModel.getTitle());

                }
            });
            launchActivity(MapPoiActivity.class);
        }

        if (v==ivAd){
            // A max level of 3 lets the picker return province, city and, optionally, district.
            MapCityChooseActivity.setMaxLevel(3);
            MapCityChooseActivity.setMapCityListener(new MapCityListener() {
                @Override
                public void onChooseCity(List<String> citys) {
                    if (citys==null || citys.size()==0 || presenter==null){
                        return;
                    }

                    // Parts are joined with single spaces; for example, ["A","B","C"] gives "A B
                    // C" and ["A","B"] gives "A B".
                    String adName=citys.get(0)+" "+citys.get(1);//省 -市
                    if (citys.size()==3){
                        adName+=" "+citys.get(2);//区
                    }

                    String name = ivAd.getText().toString();
                    // The street is cleared only when the region text actually changes, so picking
                    // the same region again keeps the typed street.
                    if (TextUtils.isEmpty(name) || !name.equals(adName)){//更换了地区，把以前的街道清空
                        ivStreet.setText("");
                    }
                    ivAd.setText(adName);
                }
            });

            launchActivity(MapCityChooseActivity.class);
        }

        if (v==ivOk){
            String name = ivName.getText().toString();
            // The trim check also rejects whitespace-only names, which TextUtils.isEmpty lets
            // through; the same pattern applies to the other fields.
            if (TextUtils.isEmpty(name) || name.trim().length()==0){
                ivName.setError("请输入姓名!");
                ivName.requestFocus();
                return;
            }

            String phone = ivPhone.getText().toString();
            // The phone must also match RegexUtils.isMobileExact; the first failing field gets the
            // error and the focus, and nothing is posted.
            if (TextUtils.isEmpty(phone) || phone.trim().length()==0 || !RegexUtils.isMobileExact(phone)){
                ivPhone.setError("请输入正确的手机号!");
                ivPhone.requestFocus();
                return;
            }

            String ad = ivAd.getText().toString();
            if (TextUtils.isEmpty(ad) || ad.trim().length()==0){
                ivAd.setError("请选择地址");
                ivAd.requestFocus();
                return;
            }

            String street = ivStreet.getText().toString();
            if (TextUtils.isEmpty(street) || street.trim().length()==0){
                ivStreet.setError("请输入街道");
                ivStreet.requestFocus();
                return;
            }

            CargoDdsModel model=new CargoDdsModel();
            // id is null or empty for a new address and is passed on as-is; in edit mode it
            // identifies the record being changed.
            model.setId(id);
            model.setName(name);
            model.setBarrio(ad);
            model.setStreet(street);
            model.setPhone(phone);
            presenter.postData(model);
        }
    }

    public void resultPage(CargoDdsModel data) {
        // A null record is treated as a failed load: the fail state is shown and the fields stay
        // empty.
        if (data==null){
            ivLoading.finishFail();
            return;
        }
        ivName.setText(data.getName());
        ivPhone.setText(data.getPhone());
        ivAd.setText(data.getBarrio());
        ivStreet.setText(data.getStreet());
        ivLoading.finishOk();
    }
}
