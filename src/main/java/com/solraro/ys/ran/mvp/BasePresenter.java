/*
 * Presenter base that holds a reference to its view and collects RxJava subscriptions in one
 * CompositeDisposable. It observes the view's lifecycle and tears itself down on ON_DESTROY.
 */
package com.solraro.ys.ran.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends Iview> implements LifecycleObserver {
    /**
     * Set by destory and never reset.
     */
    public boolean isDestroy = false;
    T view;
    CompositeDisposable compositeDisposable = null;

    public void setView(T view) {
        this.view = view;
    }

    public T getView() {
        if (view == null) {
            // Thrown before setView is called, or after destory has cleared the view.
            throw new IllegalStateException("exception mvp view not attached");
        }
        return view;
    }

    public void addDisposable(Disposable disposable) {
        // When the container is missing, a new container is made; the disposables held so far
        // stay tracked.
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    public CompositeDisposable getDisposable() {
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    /**
     * Cancels the subscriptions but keeps the view attached. Nulling the container matters because
     * a disposed CompositeDisposable disposes anything added later, so the next addDisposable
     * starts a new container.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public void destory() {
        isDestroy = true;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        this.view = null;
    }

    /**
     * Called by the lifecycle of the activity or fragment that added this presenter as an
     * observer; the other hooks are empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onViewDestroy() {
        destory();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onViewCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onViewPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onViewResume() {
    }
}
