/*
 * Loads and acts on a single reward's detail screen. getPage runs three requests together with
 * RxJava: reward info, similar rewards at page 0, and the browse receive type. Only when all three
 * have completed does it hand the info and the similar list to the view. The other methods claim
 * the task, follow a user, claim a browse reward, page through similar rewards and fetch admire
 * data, and each reply comes back through onSuccess or onFail by its request code. The fields
 * infoData and likeData carry results from getPage's inner callbacks to its final observer: those
 * callbacks write them, and onComplete reads them.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.model.RewardInfoEntity;
import com.solraro.ys.ran.model.coin.CoinRewardModel;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RewardDetailPresenter extends BasePresenter<RewardDetailActivity> implements ResponseCallback {

    /**
     * These codes match replies that come back to this presenter's own onSuccess and onFail.
     * getPage's requests use their own anonymous callbacks, so infoCode, likeCode and the literal
     * 1 passed there are never matched by this class's handlers.
     */
    private int infoCode = 1;
    private int receiveTaskCode = 2;
    private int likeCode = 3;
    private int followCode = 4;
    private int browseCode = 6;
    private int admireCode = 7;
    /**
     * Written by getPage's info and similar-reward callbacks and read in its onComplete. They are
     * null until the first reply arrives.
     */
    private ResponseEntity<RewardInfoEntity> infoData;
    private ResponseEntity<List<RewardAllEntity>> likeData;

    /**
     * 领取任务
     */
    public void receiveTask(Long id) {
        // The dialog is not closed on success, because the activity is finished straight after the
        // result screen is launched.
        getView().showLoadingDialog("领取中");
        HttpApi.receiveTask(this, receiveTaskCode, this, id);
    }

    public void getLike(long id, int page) {
        // Unlike getPage, which always asks for page 0, this takes the page from the caller and
        // reports through onLikeResult.
        HttpApi.getSameReward(this, likeCode, this, id, page);
    }

    public void getPage(final long id) {
        // mergeArray subscribes to all three sources, so the requests run side by side. The merged
        // stream completes only after every source has called onComplete, and it errors as soon as
        // any one of them calls onError.
        Observable
                .mergeArray(
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // Each source emits true and completes on success. The emitted
                                // value itself is ignored; the payload is kept in a field and only
                                // completion matters.
                                HttpApi.getRewardInfo(RewardDetailPresenter.this, infoCode, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(int requestCode, Object t) {
                                        infoData = (ResponseEntity<RewardInfoEntity>) t;
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                                        // Only e.message is wrapped in a new Throwable, so the
                                        // final onError sees just the message text.
                                        emitter.onError(new Throwable(e.message));
                                    }

                                    @Override
                                    public void onComplete(int requestCode) {

                                    }
                                }, id);
                            }
                        }),
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // Asks for page 0 of similar rewards and stores the raw response
                                // in likeData. Whether that response succeeded is judged later, in
                                // onComplete.
                                HttpApi.getSameReward(RewardDetailPresenter.this, likeCode, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(int requestCode, Object t) {
                                        likeData = (ResponseEntity<List<RewardAllEntity>>) t;
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                                        emitter.onError(new Throwable(e.message));
                                    }

                                    @Override
                                    public void onComplete(int requestCode) {

                                    }
                                }, id, 0);
                            }
                        }),
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // This source stores nothing. It pushes a ProfitLookModel to the
                                // view only when entity.isTrue(), and it completes either way, so
                                // a false response here does not block the page. The id is sent as
                                // a String, and both numeric arguments are the literal 1.
                                HttpApi.getBrowseRewardReceiveType(RewardDetailPresenter.this, 1, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(int requestCode, Object t) {
                                        ResponseEntity entity = (ResponseEntity) t;
                                        if (entity.isTrue()) {
                                            getView().setLookModel((ProfitLookModel) entity.getData());
                                        }
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                                        emitter.onError(new Throwable(e.message));
                                    }

                                    @Override
                                    public void onComplete(int requestCode) {

                                    }
                                }, String.valueOf(id), 1);
                            }
                        })
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to BasePresenter.addDisposable so it is tracked
                        // with the presenter's other subscriptions.
                        addDisposable(d);
                    }

                    // Values from each source are ignored; the results are read from the fields in
                    // onComplete.
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A single failed source ends the whole page load. The view gets nulls and
                        // false, and the first error's message is shown.
                        getView().onResultData(null, null, false);
                        ToastUtil.show(getView(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        // Both responses must be present and report success before the view gets
                        // data. For example, info true and like false gives onResultData(null,
                        // null, false) plus the like message. A missing response also leads to the
                        // failure call, but without a toast.
                        if (infoData != null && likeData != null) {
                            if (infoData.isTrue()) {
                                if (likeData.isTrue()) {
                                    getView().onResultData(infoData.getData(), likeData.getData(), true);
                                } else {
                                    getView().onResultData(null, null, false);
                                    ToastUtil.show(getView(), likeData.getMsg());
                                }
                            } else {
                                getView().onResultData(null, null, false);
                                ToastUtil.show(getView(), infoData.getMsg());
                            }
                        } else {
                            getView().onResultData(null, null, false);
                        }
                    }
                });
    }

    public void followUser(int i, long id) {
        getView().showLoadingDialog("请稍等");
        HttpApi.followUser(this, followCode, this, id, i);
    }


    public void receiveBrowse(String id) {
        getView().showLoadingDialog("领取中");
        HttpApi.getBrowseReward(this, browseCode, this, id, 1);
    }

    public void getRewardAdmire(long id) {
        HttpApi.getRewardAdmireOutline(this, admireCode, this, id);
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        // The branches are plain if blocks rather than else-if. Because the codes are distinct, at
        // most one of them runs for each reply.
        if (requestCode == receiveTaskCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            if (entity.isTrue()) {
                // On success the result screen is launched with a ResultModel of type 2 that
                // carries the new task id in its bundle, and then this screen is finished.
                Intent intent = new Intent(getView(), ResultMsgActivity.class);
                ResultModel model = new ResultModel();
                model.setType(2);
                model.setTitle("领取成功");
                model.setContent("领取悬赏成功，赶快去做任务吧!");
                Bundle bundle = new Bundle();
                // putLong unboxes the data, so this path needs getData() to be a non-null Long.
                bundle.putLong("taskId", (Long) entity.getData());
                model.setBundle(bundle);
                model.setOk(true);
                intent.putExtra("result_name", model);
                getView().startActivity(intent);
                getView().finish();
            } else {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
        if (requestCode == likeCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The cast is unchecked at runtime; the elements are assumed to be
                    // RewardAllEntity.
                    getView().onLikeResult((List<RewardAllEntity>) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().onLikeResult(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == followCode) {
            // The dialog is closed before the response is inspected, so it closes on both
            // outcomes. resultFollow takes no argument, so the view must keep track of which
            // follow state it asked for.
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultFollow();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == browseCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The claimed data is cast to Long. onError passes null with true, while a
                    // network failure in onFail passes null with false.
                    getView().resultBrowse((Long) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultBrowse(null, true);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        // No loading dialog is shown for the admire request, so neither branch closes one.
        if (requestCode == admireCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultAdmire((CoinRewardModel) entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * Every failure shows e.message, including admireCode, which has no other handling here. The
     * branches above only undo per-request UI state before that toast.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == receiveTaskCode) {
            getView().dismissLoadingDialog();
        }
        if (requestCode == likeCode) {
            getView().onLikeResult(null, false);
        }
        if (requestCode == followCode) {
            getView().dismissLoadingDialog();
        }
        if (requestCode == browseCode) {
            getView().dismissLoadingDialog();
            getView().resultBrowse(null, false);
        }
        ToastUtil.show(getView(), e.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
