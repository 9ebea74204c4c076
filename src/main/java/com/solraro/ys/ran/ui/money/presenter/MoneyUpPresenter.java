/*
 * Drives the top-up screen. It loads the payment options together with a rules text, then starts
 * recharges by WeChat, Alipay, bank card, the user's balance or a third-party order and checks
 * their results with the server. Requests that pass this presenter as callback are routed by
 * request code through onSuccess and onFail. The HttpApi2 calls carry their own inline callbacks,
 * so their code 1 never reaches that dispatch. Most pay methods open a loading dialog and disable
 * the submit button, and most reply paths close or re-enable them. Alipay runs as a chain: fetch
 * the server order, run the Alipay SDK off the main thread, then query the server after a
 * successful SDK status.
 */
package com.solraro.ys.ran.ui.money.presenter;

import android.content.Intent;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.PayBalanceEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyBankOrderActivity;
import com.solraro.ys.ran.ui.money.MoneyUpActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MoneyUpPresenter extends BasePresenter<MoneyUpActivity> implements ResponseCallback {

    /**
     * Codes for requests answered through this presenter's own onSuccess and onFail.
     */
    private int wechatCode = 1;

    private int wxPayQueryCode = 2;

    private int aliPayCode = 3;

    private int aliQueryCode = 4;
    private int balanceCode = 5;
    /**
     * balanceCode and ruleCode are used only with the inline callbacks in getPage, so their values
     * never reach the dispatch in onSuccess or onFail.
     */
    private int ruleCode = 4;

    /**
     * Holds the Alipay order from the server. It is set under aliPayCode in onSuccess and read by
     * callAliPay and its SDK result handler.
     */
    private OrderResultEntity aliOrder;

    /**
     * balanceEntity and html are filled by the two getPage requests and read together in the
     * merged onComplete, so both are set before resultPage gets them.
     */
    private PayBalanceEntity balanceEntity;
    private String html;

    /**
     * Runs the pay-type and rules requests in parallel and reports to the view once. After both
     * finish it calls resultPage with both values. On the first error it calls resultPage(null,
     * null, false) and shows a toast.
     */
    public void getPage() {
        Observable observable1 = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The inline callback bridges the request into the emitter. A successful reply
                // with no data is turned into an error, so resultPage never receives a null
                // balance together with true.
                HttpApi.getPayType(MoneyUpPresenter.this, balanceCode, new ResponseCallback() {
                    @Override
                    public void onSuccess(int requestCode, Object data) {
                        ResponseEntity entity = (ResponseEntity) data;
                        if (entity.isTrue()) {
                            balanceEntity = (PayBalanceEntity) entity.getData();
                            if (balanceEntity == null) {
                                emitter.onError(new Throwable("查询余额失败!"));
                            } else {
                                // Each source emits one marker and then completes. The merged
                                // stream completes only after both sources have completed.
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onError(new Throwable(entity.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                        emitter.onError(new Throwable(error.message));
                    }

                    @Override
                    public void onComplete(int requestCode) {

                    }
                });
            }
        });

        Observable observable2 = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HttpApi.getRules(MoneyUpPresenter.this, ruleCode, new ResponseCallback() {
                    @Override
                    public void onSuccess(int requestCode, Object data) {
                        ResponseEntity entity = (ResponseEntity)data;
                        if (entity.isTrue()){
                            // The rules data is cast to String. Unlike the balance, a null value
                            // here is not rejected.
                            html = (String)entity.getData();
                            emitter.onNext(true);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new Throwable(entity.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                        emitter.onError(new Throwable(error.message));
                    }

                    @Override
                    public void onComplete(int requestCode) {

                    }
                }, DealType.MONEY_UP.getType());
            }
        });

        // mergeArray subscribes both sources at once. subscribeOn(io) starts the requests off the
        // main thread, and observeOn moves the final callbacks to the main thread, where the view
        // is touched.
        Observable.mergeArray(observable1, observable2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // Emitted values only mark completion. The data itself is read from the fields
                    // in onComplete.
                    @Override
                    public void onNext(Object object) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().resultPage(null,null,false);
                        ToastUtil.show(getView(),e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getView().resultPage(balanceEntity,html,true);
                    }
                });

    }

    /**
     * Pays from the user's balance. On success the returned Long goes to queryAliResult, the same
     * view callback the Alipay query uses. The dialog closes on both outcomes, and the submit
     * button is not touched.
     */
    public void payByUser(String amount) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.userBalanceToShop(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().queryAliResult((Long) entity.getData());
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
        }, amount);
    }

    /**
     * Submit stays disabled until the reply under wechatCode re-enables it, so the order cannot be
     * sent twice meanwhile.
     */
    public void wechatPay(String payNum) {
        getView().showLoadingDialog("订单生成中");
        getView().setSubmitEnable(false);
        HttpApi.wxPay(this, wechatCode, this, payNum);
    }

    /**
     * Asks the server for a WeChat order's state. The reply under wxPayQueryCode closes the dialog
     * and leaves the submit button as it is.
     */
    public void wxQuery(String orderId) {
        getView().showLoadingDialog("请稍等");
        HttpApi.wxPayQuery(this, wxPayQueryCode, this, orderId);
    }

    /**
     * First Alipay step: fetch the order from the server under aliPayCode. On success callAliPay
     * runs the SDK with that order.
     */
    public void aliPay(String payNum) {
        getView().showLoadingDialog("订单生成中");
        getView().setSubmitEnable(false);
        HttpApi.aliPay(this, aliPayCode, this, payNum);
    }

    /**
     * Final Alipay step, reached from callAliPay after a "9000" status. Its reply under
     * aliQueryCode closes the dialog and re-enables submit.
     */
    public void aliQuery(String orderId) {
        getView().showLoadingDialog("请稍等");
        HttpApi.aliPayQuery(this, aliQueryCode, this, orderId);
    }

    /**
     * Creates a bank-card order. On success the returned string is passed as the "ID" extra to
     * MoneyBankOrderActivity, and this screen is finished so the flow continues there.
     */
    public void bankPay(String payNum) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.bankCardPay(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(getView(), MoneyBankOrderActivity.class);
                        intent.putExtra("ID", (String) entity.getData());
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
        }, payNum, 1);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // On success the dialog stays open and submit stays disabled while wechatResult receives
        // the order. Only the error branch restores the UI.
        if (requestCode == wechatCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().wechatResult((OrderResultEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().dismissLoadingDialog();
                    getView().setSubmitEnable(true);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            return;
        }
        // The dialog is closed before the entity is examined, so it is closed on both outcomes.
        if (requestCode == wxPayQueryCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().queryWxResult((Long) entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            return;
        }
        // The dialog stays open through the SDK call, and the SDK result handler or the later
        // query closes it.
        if (requestCode == aliPayCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    aliOrder = (OrderResultEntity) entity.getData();
                    callAliPay();
                }

                @Override
                public void onError() {
                    getView().dismissLoadingDialog();
                    getView().setSubmitEnable(true);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            return;
        }
        // Dialog and submit are reset up front, which ends the Alipay chain whatever the server
        // answers.
        if (requestCode == aliQueryCode) {
            getView().dismissLoadingDialog();
            getView().setSubmitEnable(true);
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().queryAliResult((Long) entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

    }

    /**
     * Runs the Alipay SDK for aliOrder and reacts to its status. If the order is null, the UI is
     * reset with a toast and the SDK is not started.
     */
    private void callAliPay() {
        if (aliOrder == null) {
            getView().dismissLoadingDialog();
            getView().setSubmitEnable(true);
            ToastUtil.show(getView(), "服务器生成订单出错");
            return;
        }

        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                // payV2 blocks until the SDK returns, so the work runs on the io scheduler and the
                // result is observed on the main thread.
                PayTask alipay = new PayTask(getView());
                Map<String, String> result = alipay.payV2(aliOrder.getUrl(), true);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // Only a resultStatus of "9000" continues to the server query, which then
                        // resets the UI. Any other status resets the UI here without a message.
                        if (stringStringMap.get("resultStatus").equals("9000")) {
                            aliQuery(aliOrder.getOrderId());
                        } else {
                            getView().dismissLoadingDialog();
                            getView().setSubmitEnable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an SDK exception the dialog is closed, submit is enabled again and a
                        // log entry is written.
                        getView().dismissLoadingDialog();
                        getView().setSubmitEnable(true);
                        Log.e("errr", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates a third-party recharge order of the given type. Dialog and submit are reset before
     * the reply is read, so neither branch needs to, and on success the order goes to
     * resultLongPay.
     */
    public void longPay(String payNum, int type) {
        getView().showLoadingDialog("请稍等");
        getView().setSubmitEnable(false);
        HttpApi2.generateThirdpartyRechargeOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {

                Log.i("wzpdd", "onSuccess: 下单请求 " +GsonUtils.toJson(data));


                getView().setSubmitEnable(true);
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultLongPay((OrderResultEntity) entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                Log.i("wzpdd", "onFail: 请求失败"+error);

                getView().dismissLoadingDialog();
                getView().setSubmitEnable(true);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, payNum, type);
    }

    /**
     * Queries a recharge by order id. The type is not sent to the server but handed back to
     * resultQuery, so the view gets the type it asked with, plus true only on server success.
     */
    public void queryOrder(String orderId, int type) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.rechargeResultQuery(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultQuery((Long) entity.getData(), type, true);
                    }

                    @Override
                    public void onError() {
                        getView().resultQuery(null, type, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                getView().resultQuery(null, type, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, orderId);
    }

    /**
     * Handles transport failures for the presenter-routed requests. Each branch closes the dialog,
     * and all but the WeChat query re-enable submit. The Alipay query failure shows no toast.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == wechatCode) {
            getView().dismissLoadingDialog();
            getView().setSubmitEnable(true);
            ToastUtil.show(getView(), error.message);
            return;
        }
        if (requestCode == wxPayQueryCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
            return;
        }
        if (requestCode == aliPayCode) {
            getView().dismissLoadingDialog();
            getView().setSubmitEnable(true);
            ToastUtil.show(getView(), error.message);
            return;
        }
        if (requestCode == aliQueryCode) {
            getView().dismissLoadingDialog();
            getView().setSubmitEnable(true);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
