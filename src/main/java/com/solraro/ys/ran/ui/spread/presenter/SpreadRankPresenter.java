/*
 * Loads two ranking lists for SpreadRankActivity and delivers them together in one resultList
 * call. getEarnList wraps each HTTP request in an Observable that stores its list in a field and
 * then completes. concatArray subscribes to the second only after the first completes, so the tui
 * list is fetched before the zhuan list. Results reach the observer on the main thread. Completion
 * passes both stored lists with true, while the first error from either request ends the chain and
 * passes nulls with false plus a toast.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.EarnedRankEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadRankActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpreadRankPresenter extends BasePresenter<SpreadRankActivity> {
    /**
     * Neither anonymous callback reads these tags; each value equals the trailing argument sent
     * with its own request (0 or 1).
     */
    private int listZhuanCode = 0;
    private int listTuiCode = 1;
    /**
     * Filled by the sources' success branches and read in onComplete; they are fields because the
     * emitted items are ignored. Each call to getEarnList overwrites them.
     */
    private List<EarnedRankEntity> tuiData;
    private List<EarnedRankEntity> zhuanData;

    /**
     * Each call builds a new chain; earlier chains are not cancelled here, only tracked through
     * addDisposable.
     */
    public void getEarnList() {

        // concatArray runs the sources one after another. The zhuan request is sent only after the
        // tui source calls onComplete, and an error in the tui source means the zhuan request is
        // never sent.
        Observable.concatArray(Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        HttpApi.getExtensionRankInfo(SpreadRankPresenter.this, listTuiCode, new ResponseCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                ResponseEntity entity = (ResponseEntity) data;
                                entity.onResult(new HttpEventHandle(getView()) {
                                    @Override
                                    public void onSuccess() {
                                        // The unchecked cast assumes the payload is a list of
                                        // EarnedRankEntity; a wrong element type would fail only
                                        // later, when the view reads an item.
                                        tuiData = (List<EarnedRankEntity>) entity.getData();
                                        // onNext carries the raw response, which the downstream
                                        // observer ignores; only onComplete lets concatArray move
                                        // on to the next source.
                                        emitter.onNext(data);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError() {
                                        // The entity's message becomes the Throwable message that
                                        // the final toast shows.
                                        emitter.onError(new Throwable(entity.getMsg()));
                                    }
                                });
                            }

                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                // A transport failure ends the whole chain the same way as an
                                // error result, with the exception message carried along.
                                emitter.onError(new Throwable(error.message));
                            }

                            @Override
                            public void onComplete(int requestCode) {

                            }
                        }, 1);
                    }
                }),
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                        // Same shape as the first source but for listZhuanCode with trailing
                        // argument 0, storing into zhuanData.
                        HttpApi.getExtensionRankInfo(SpreadRankPresenter.this, listZhuanCode, new ResponseCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                ResponseEntity entity = (ResponseEntity) data;
                                entity.onResult(new HttpEventHandle(getView()) {
                                    @Override
                                    public void onSuccess() {
                                        zhuanData = (List<EarnedRankEntity>) entity.getData();
                                        emitter.onNext(data);
                                        emitter.onComplete();

                                    }

                                    @Override
                                    public void onError() {
                                        emitter.onError(new Throwable(entity.getMsg()));
                                    }
                                });
                            }

                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                emitter.onError(new Throwable(error.message));
                            }

                            @Override
                            public void onComplete(int requestCode) {

                            }
                        }, 0);
                    }
                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Passed to addDisposable so BasePresenter tracks the subscription; once it is
                    // disposed, none of the callbacks below run.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Either request failing lands here, so the view gets null for both lists
                        // even when the first one had loaded.
                        getView().resultList(null, null, false);
                        ToastUtil.show(getView(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after both sources have completed, so both fields hold the
                        // lists from this call.
                        getView().resultList(tuiData, zhuanData, true);
                    }
                });
    }
}
