/*
 * Wraps a continue action and a cancel action; the done flag lets only the first call to next or
 * cancel run, and later calls do nothing.
 */
package com.solraro.ys.ran.custom.update;

/**
 * 交给拦截器的继续/取消操作, 只生效一次
 */
public class Executor {
    private final Runnable onNext;
    private final Runnable onCancel;
    private boolean done;

    Executor(Runnable onNext, Runnable onCancel) {
        this.onNext = onNext;
        this.onCancel = onCancel;
    }

    public void next() {
        if (done) return;
        done = true;
        onNext.run();
    }

    public void cancel() {
        if (done) return;
        done = true;
        onCancel.run();
    }
}
