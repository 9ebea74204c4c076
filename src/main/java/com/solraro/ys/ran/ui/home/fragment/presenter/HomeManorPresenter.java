/*
 * Drives the manor screen: getPage loads the pet details together with the message list, while
 * feedCatPey and receiveCat send actions behind a loading dialog, and each outcome goes back to
 * the fragment through its result methods. The fields isPage and lastPageTime are shared by
 * getPage, rePage and feedCatPey. isPage becomes 1 while a details request or retry timer is
 * pending and 0 after a successful details reply. A positive value makes the next getPage or
 * feedCatPey call run dispose() first. A server error on the details reply schedules a new load 80
 * seconds later through rePage.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameManorModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeManorFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeManorPresenter extends BasePresenter<HomeManorFragment> {
    /**
     * Zero when no details request or retry timer is pending. getPage and rePage set it to 1. A
     * successful details reply, a timer error or feedCatPey reset it to 0, and a network failure
     * on the details request leaves it at 1.
     */
    private int isPage = 0;
    /**
     * Wall-clock millis of the last getPage call that got past the 2500 ms throttle.
     */
    private long lastPageTime;

    public void getCatPeyMsgList() {

        // This anonymous callback serves only this request, so request code 1 is not used to tell
        // replies apart. Network failures and server errors leave the view unchanged.
        HttpApi2.getCatPeyMsgList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<List<String>> entity = (ResponseEntity<List<String>>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override

                    public void onSuccess() {
                        getView().resultMessage(entity.getData());
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }


    /**
     * food is not taken from the reply. On success the same value the caller passed is handed to
     * resultTouWei.
     */
    public void feedCatPey(final int food) {
        if (isPage > 0) {
            dispose();
            isPage = 0;
        }
        getView().getBaseActivity().showLoadingDialog("请稍等");
        HttpApi2.feedCatPey(this, 1, food, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog closes before onResult dispatches, so it closes on both a server
                // success and a server error. onFail closes it as well.
                getView().getBaseActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override

                    public void onSuccess() {
                        getView().resultTouWei(food);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().getBaseActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * sex is sent with the request. Success reports (true, null), while a server error or a
     * network failure reports false with the message for the view to show.
     */
    public void receiveCat(final int sex) {
        getView().getBaseActivity().showLoadingDialog("领养中");
        HttpApi2.receiveCatPey(this, 1, sex, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().getBaseActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultReceive(true, null);
                    }

                    @Override
                    public void onError() {
                        getView().resultReceive(false, entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().getBaseActivity().dismissLoadingDialog();
                getView().resultReceive(false, error.message);

            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }


    /**
     * Unless isForce is set, a call within 2500 ms of the last accepted one is dropped. With
     * lastPageTime at 10000, a call at 11000 returns (1000 < 2500), while one at 12600 goes ahead
     * and stores 12600. Every accepted call also reloads the message list.
     */
    public void getPage(boolean isForce) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastPageTime) < 2500 && !isForce) {
            return;
        }
        lastPageTime = currentTime;
        if (isPage > 0) {
            dispose();
        }
        // Marks the details request as pending. A network failure leaves this at 1, so the next
        // getPage or feedCatPey disposes first.
        isPage = 1;
        getCatPeyMsgList();
        HttpApi2.getCatPeyDetails(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<GameManorModel> entity = (ResponseEntity<GameManorModel>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        isPage = 0;
                        getView().resultPage(entity.getData(), 2);
                    }

                    @Override
                    public void onError() {
                        // A server error schedules another load 80 000 ms later, and rePage sets
                        // isPage back to 1.
                        rePage(80 * 1000);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * Flowable.timer emits once after timer milliseconds and then completes. The emitted value is
     * ignored, and the reload runs in the completion action on the main thread.
     */
    public void rePage(long timer) {
        addDisposable(Flowable.timer(timer, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                isPage = 0;
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // The reload is skipped when the view is gone or the presenter has been destroyed
                // while the timer ran.
                if (getView() != null && !isDestroy) {
                    // This call is still throttled, but after an 80 s wait the 2500 ms window has
                    // long passed, so it goes through.
                    getPage(false);
                }
            }
        }));
        // This is set after subscribing, and the error consumer resets it to 0 if the timer fails.
        isPage = 1;
    }
}
