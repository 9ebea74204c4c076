/*
 * Drives the coin top-up screen. It loads the exchange page data, pays coin orders with coins or a
 * bank card, converts coins, creates purchase orders and checks payment results, and reports each
 * outcome to the CoinUpActivity view. The presenter is itself the callback for the page request,
 * matched by pageCode, while every other request gets its own anonymous ResponseCallback. Each
 * action first shows a loading dialog, then unwraps the ResponseEntity through HttpEventHandle,
 * which picks the onSuccess or onError branch. Errors and transport failures end in a toast with
 * the server or exception message, and some success paths open another activity and finish this
 * one.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinExchangeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinUpActivity;
import com.solraro.ys.ran.ui.money.MoneyBankOrderActivity;
import com.solraro.ys.ran.ui.money.MoneyCashActivity;

public class CoinUpPresenter extends BasePresenter<CoinUpActivity> implements ResponseCallback {
    /**
     * Request code for the page-data call; the shared onSuccess handles only responses carrying
     * this code, and onFail resets the page only for it.
     */
    private int pageCode = 1;
    /**
     * Request code for the coin conversion call; its responses go to an anonymous callback, so the
     * shared handlers never see it.
     */
    private int turnCode = 2;

    public CoinUpPresenter() {
        super();
    }

    /**
     * Results arrive in this presenter's own onSuccess and onFail below, tagged with pageCode.
     */
    public void getPage() {
        HttpApi.getExchangeCatCurrencyInfo(this, pageCode, this);
    }


    /**
     * 猫币支付
     */
    public void coinPay(int num, int type) {
        // The error and failure branches dismiss this dialog, while the success branch hands over
        // to resultOrder without dismissing it here.
        getView().showLoadingDialog("请稍等!");
        HttpApi2.payCatCoinOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Unchecked cast: the request is expected to deliver a ResponseEntity wrapping an
                // OrderResultEntity.
                ResponseEntity<OrderResultEntity> entity = (ResponseEntity<OrderResultEntity>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The view gets type shifted down by one, so a type of 2 arrives as 1,
                        // together with the order result.
                        getView().resultOrder(type - 1, entity.getData());

                    }

                    @Override
                    public void onError() {
                        getView().dismissLoadingDialog();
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
        }, num, type);
    }


    /**
     * 兑换猫币
     */
    public void turnCoin(int type, int num) {
        getView().showLoadingDialog("请稍等");
        // The arguments after the callback are type then num, the reverse of the order coinPay
        // passes them in.
        HttpApi.exchangeCatCurrency(this, turnCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog is closed before the response is inspected, so both the success and
                // error branches run without it.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultTurn();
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
        }, type, num);
    }

    public void queryOrder(String orderID) {
        getView().showLoadingDialog("支付结果查询");
        // Request code 1 here belongs to this anonymous callback and does not clash with pageCode,
        // which only the presenter's own handlers check.
        HttpApi.queryPaymentResult(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // A confirmed payment reuses the view's resultTurn, the same hook a
                        // successful coin conversion calls.
                        getView().resultTurn();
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
        }, orderID);
    }

    public void payOrderNumber(int id) {
        getView().showLoadingDialog("请稍后");
        HttpApi.generatePurchaseOrder(this, 3, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                // The response data is expected to be the new order's ID string.
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // An empty order ID means there is no order to pay, so the user is asked
                        // to choose payment again and stays on this screen.
                        if (TextUtils.isEmpty(entity.getData())) {
                            ToastUtil.show(getView(), "请重新选择支付");
                            return;
                        }
                        // The order ID travels under the "ID" extra, and this screen finishes, so
                        // going back from the cash screen skips it.
                        Intent intent = new Intent(getView(), MoneyCashActivity.class);
                        intent.putExtra("ID", entity.getData());
                        getView().startActivity(intent);
                        getView().finish();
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
        }, id, 1);
    }

    public void bankPay(String pay) {
        getView().showLoadingDialog("请稍等");
        // Sends the pay string with a fixed 2 as the last argument.
        HttpApi2.bankCardPay(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // Unlike payOrderNumber, the returned ID is not checked for emptiness
                        // before the bank order screen opens and this one finishes.
                        Intent intent = new Intent(getView(), MoneyBankOrderActivity.class);
                        intent.putExtra("ID", entity.getData());
                        getView().startActivity(intent);
                        getView().finish();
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
        }, pay, 2);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only page-data responses are handled here; a response with any other code is dropped
        // without feedback.
        if (requestCode == pageCode) {
            ResponseEntity<CoinExchangeModel> entity = (ResponseEntity<CoinExchangeModel>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    // Passing null lets the view switch to its failed state before the server
                    // message is shown.
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // A transport failure resets the page only for the page request, but the toast below is
        // shown for any request code routed here.
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
