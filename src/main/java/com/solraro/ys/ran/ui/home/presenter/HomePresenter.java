/*
 * Loads startup configuration: the task category list always, and the user profile when someone is
 * logged in. Each callback-based HttpApi request is wrapped in an Observable that emits its
 * request code on success or 0 otherwise, and always completes. getConfigData builds only the
 * requests whose ok flag is still false, merges them, subscribes on the io scheduler, observes on
 * the main thread and registers the subscription with the base presenter. okCategory and okUser
 * persist across calls, so a repeat call asks again only for what has not yet succeeded.
 * configFail calls getConfigData again after ten seconds.
 */
package com.solraro.ys.ran.ui.home.presenter;

import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.HomeActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<HomeActivity> implements ResponseCallback {
    /**
     * These request codes are passed to HttpApi and emitted on success, while 0 marks a failure,
     * so they must stay nonzero to be told apart.
     */
    private int categoryCode=1;
    /**
     * Counts calls to getConfigData. It goes up even when nothing ends up being requested.
     */
    private int cateCs=0;
    private int userInfoCode=2;
    private int commandCode=3;


    /**
     * These flags are only ever set to true, from the success callbacks, and they make later calls
     * skip the matching request.
     */
    private boolean okCategory;
    private boolean okUser;
    public void getConfigData() {
        // After ten calls cateCs is 10, and from then on each call returns at once.
        if (cateCs >= 10) {
            return;
        }
        cateCs++;
        List<Observable<Integer>> list = new ArrayList<>();
        if(!okCategory){
            Observable<Integer> observable0 = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                    // The request is sent only when the merged Observable is subscribed, so its
                    // start follows the subscribeOn(io) scheduler below.
                    HttpApi.getRewardCategory(HomePresenter.this, categoryCode, new ResponseCallback() {
                        @Override
                        public void onSuccess(int requestCode, Object data) {
                            ResponseEntity entity = (ResponseEntity) data;
                            if (entity.isTrue()) {
                                emitter.onNext(categoryCode);
                                AppCacheInfo.setTaskCategory((List) entity.getData());
                                okCategory=true;
                            } else {
                                // A non-true response still emits one item (0), so the merge sees
                                // a result for this source.
                                emitter.onNext(0);
                            }
                            // Every path must complete the emitter, because the merged stream
                            // completes only after all of its sources do.
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }

                        @Override
                        public void onComplete(int requestCode) {

                        }
                    });
                }
            });
            list.add(observable0);
        }

            // The profile is fetched only for a logged-in user whose profile has not yet loaded.
            if(AppUser.isIsLogin() && !okUser) {
                Observable<Integer> obOther = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                        HttpApi.getUserInfo(HomePresenter.this, userInfoCode, new ResponseCallback() {
                            @Override
                            public void onSuccess(final int requestCode, Object data) {
                                ResponseEntity<UserEntity> entity = (ResponseEntity<UserEntity>) data;
                                if (entity.isTrue()) {
                                    emitter.onNext(userInfoCode);
                                    AppUser.setUserEntity(entity.getData());
                                    okUser=true;
                                } else {
                                    emitter.onNext(0);
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                emitter.onNext(0);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete(int requestCode) {

                            }
                        });
                    }
                });
                list.add(obOther);
            }

        // There is nothing to request when both items are loaded, or when categories are loaded
        // and no one is logged in.
        if (list.size() == 0) return;
        Observable[] obs = list.toArray(new Observable[list.size()]);
        // mergeArray passes on items as each request answers. Its onComplete runs on the main
        // thread once every request has emitted and completed.
        Observable.mergeArray(obs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable to the base presenter lets it drop this
                        // subscription later.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if(okCategory){
                            if(okUser){
                            }else{
                            }
                        }else{
                        }
                    }
                });
        return;
    }
    /**
     * Starts a ten-second timer. Its completion action, not its value consumer, re-runs
     * getConfigData, so the retry happens only once the timer finishes.
     */
    private void configFail(){
        addDisposable(Flowable.timer(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The retry is skipped when the view is gone or the presenter is
                        // destroyed, since loading would have nowhere to report.
                        if (getView() == null || isDestroy) return;
                        getConfigData();
                    }
                }));
    }
    /**
     * The presenter's own ResponseCallback methods do nothing; all results are handled by the
     * inner callbacks in getConfigData.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
