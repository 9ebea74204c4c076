package com.solraro.ys.ran.ui.relation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the relation, spread and rebate tests share. */
public final class RelationTicks {
    private RelationTicks() {
    }

    /**
     * Like TestSupport.await, but lets the looper's clock run on too, so delayed posts (the refresh
     * layouts' auto refresh, list layout frames) happen; fails after 10 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // A deadline of 10 s, counted in nanoseconds from now.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Each round moves the looper's clock on 20 ms before checking, so work posted with a
            // delay can run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("not done within 10 s");
            }
            // A real 10 ms pause between rounds lets work on other threads, such as the stub
            // server's replies, move on.
            Thread.sleep(10);
        }
    }
}
