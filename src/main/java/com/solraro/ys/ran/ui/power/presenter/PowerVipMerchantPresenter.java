/*
 * Drives merchant VIP payment. getVieDetail loads the guest list with vipDetailCode, and the reply
 * goes to resultVip. payVip sends a payment tagged payVipCode through the shared callbacks,
 * storing the chosen entity and type first so the reply can report them through paySuccess. While
 * type is positive, further payVip calls return at once; every reply resets it to zero. payCash
 * uses its own inline callback and, when the server returns a non-empty string, opens
 * MoneyCashActivity with it under the extra "ID". paySuccess() reports the stored entity with the
 * fixed value 100.
 */
package com.solraro.ys.ran.ui.power.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.MerchantsGuestEntity;
import com.solraro.ys.ran.model.MerchantsGuestResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyCashActivity;
import com.solraro.ys.ran.ui.power.PowerVipMerchantActivity;

/**
 * vip会员商家支付presenter
 */
public class PowerVipMerchantPresenter extends BasePresenter<PowerVipMerchantActivity> implements ResponseCallback {
    /**
     * Guest list request code; its replies are routed to resultVip.
     */
    private int vipDetailCode = 1;
    /**
     * Payment request code; its replies reset the type guard.
     */
    private int payVipCode = 2;

    /**
     * Zero means no payVip request is pending. A positive value blocks new payVip calls and is
     * passed to paySuccess when the reply succeeds.
     */
    private int type;
    /**
     * The entity from the latest payVip or payCash call; it is null until one of them runs.
     */
    private MerchantsGuestEntity guestEntity;

    public void getVieDetail() {
        // The final 2 is the only difference from the user presenter's list request, which passes
        // 1.
        HttpApi.getMerchantsGuestList(this, vipDetailCode, this, 2);
    }

    /**
     * Reports the stored entity with 100 instead of the stored type, and does not touch the guard.
     */
    public void paySuccess() {
        getView().paySuccess(guestEntity, 100);
    }

    public void payVip(MerchantsGuestEntity guestEntity, int type) {
        // For example, payVip(e, 3) sets type to 3, so a second call before the reply returns
        // here. Once the reply sets type to 0, the next call goes through. A type of zero or less
        // never engages the guard.
        if (this.type > 0) {
            return;
        }
        // Stored before the request so the shared callbacks can read them when the reply arrives.
        this.guestEntity = guestEntity;
        this.type = type;
        getView().showLoadingDialog("请稍等");
        // Sends the guest id, the chosen type and 2, tagged payVipCode.
        HttpApi.payMerchantsGuest(this, payVipCode, this, guestEntity.getGuestId(), type, 2);
    }

    public void payCash(MerchantsGuestEntity guestEntity) {
        getView().showLoadingDialog("请稍等");
        // Only the entity is stored; type is not read or changed, so cash payment neither checks
        // nor sets the guard.
        this.guestEntity = guestEntity;
        // Request code 1 equals vipDetailCode, but the reply goes to this inline callback and
        // never reaches the shared onSuccess.
        HttpApi2.payVipByCash(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissed first so the dialog closes whatever the server answered.
                getView().dismissLoadingDialog();
                final ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // A null or empty id on success means there is nothing to open, so the
                        // user is asked to choose a payment method again.
                        if (TextUtils.isEmpty(entity.getData())) {
                            ToastUtil.show(getView(), "请重新选择支付");
                            return;
                        }
                        Intent intent = new Intent(getView(), MoneyCashActivity.class);
                        // The returned string travels to MoneyCashActivity under the key "ID".
                        intent.putExtra("ID", entity.getData());
                        getView().startActivity(intent);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, guestEntity.getGuestId(), 2);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // List and payment replies are handled in separate ifs keyed on the request code.
        if (requestCode == vipDetailCode) {
            ResponseEntity<MerchantsGuestResultEntity> entity = (ResponseEntity<MerchantsGuestResultEntity>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultVip(entity.getData());
                }

                @Override
                public void onError() {
                    // Null makes the view show no list before the message appears.
                    getView().resultVip(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == payVipCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // type is copied before the reset, so the view receives the chosen type while
                    // the guard is already open for the next payment.
                    int i = type;
                    type = 0;
                    getView().paySuccess(guestEntity, i);
                }

                @Override
                public void onError() {
                    // Reopens the guard so the user can try again after a server error.
                    type = 0;
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == vipDetailCode) {
            getView().resultVip(null);
            ToastUtil.show(getView(), error.message);
        }
        if (requestCode == payVipCode) {
            // A failed request also reopens the guard and closes the dialog.
            type = 0;
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    /**
     * Unused, because each reply is fully handled in onSuccess or onFail.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
