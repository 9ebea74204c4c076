package com.solraro.ys.ran.network.http;

import com.solraro.ys.ran.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a service call on the io scheduler and reports it to the callback with the request code.
 * The presenter (or container) variants keep the subscription there, so disposing it drops the
 * reply.
 */
public class HttpResultHandler {

    /**
     * Replies arrive on the main thread; the subscription is added to the presenter.
     */
    public static <T> void handleHttpResult(BasePresenter presenter, int requestCode, Observable<T> observable, ResponseCallback callback) {
        // The request runs on io. Replies are delivered on the main thread, so the callback may
        // touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newObserver(presenter, requestCode, callback));
    }

    /**
     * Long request code variant of the presenter form.
     */
    public static <T> void handleHttpResult(BasePresenter presenter, long requestCode, Observable<T> observable, ResponseLongCallback callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the presenter cancels the call. Unlike the container form, the
                        // callbacks do no isDisposed check of their own.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onSuccess(requestCode, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx delivers either onError or onComplete, never both, so a failed call
                        // never reaches onComplete.
                        callback.onFail(requestCode, HttpExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete(requestCode);
                    }
                });
    }

    /**
     * Container form: the subscription goes into the caller's container, and once that container
     * is disposed no reply or error is reported.
     */
    public static <T> void handleHttpResult(int requestCode, CompositeDisposable disposable, Observable<T> observable, ResponseCallback callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding to a container that is already disposed disposes the subscription
                        // at once.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(T t) {
                        // Drops an item that observeOn had already queued for the main thread when
                        // the container was disposed.
                        if (disposable.isDisposed()) {
                            return;
                        }
                        callback.onSuccess(requestCode, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        callback.onFail(requestCode, HttpExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        callback.onComplete(requestCode);
                    }
                });
    }

    /**
     * Without presenter or container: the call runs to its end; replies on the main thread.
     */
    public static <T> void handleHttpResult(int requestCode, Observable<T> observable, ResponseCallback callback) {
        // Nothing holds the subscription, so the call cannot be cancelled. The callback stays
        // referenced until the call ends.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newObserver(null, requestCode, callback));
    }

    /**
     * No request code (0 is reported); subscribed and observed on io, so the callback runs on a
     * background thread.
     */
    public static <T> void handleHttpResultAsync(Observable<T> observable, ResponseCallback callback) {
        // observeOn io: the callback runs on a background thread, maybe not the one that ran the
        // request, and must not touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(newObserver(null, 0, callback));
    }

    /**
     * No request code (0 is reported); the callback runs on the main thread.
     */
    public static <T> void handleHttpResultAsyncMain(Observable<T> observable, ResponseCallback callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newObserver(null, 0, callback));
    }

    /** Reports to the callback; the subscription goes to the presenter, when there is one. */
    private static <T> Observer<T> newObserver(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // Shared by the int forms. The presenter may be null.
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // With no presenter, the subscription is kept nowhere and the call runs to its
                // end.
                if (presenter != null) {
                    presenter.addDisposable(d);
                }
            }

            @Override
            public void onNext(T t) {
                callback.onSuccess(requestCode, t);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFail(requestCode, HttpExceptionHandler.handleException(e));
            }

            @Override
            public void onComplete() {
                callback.onComplete(requestCode);
            }
        };
    }
}
