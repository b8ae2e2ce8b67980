package com.application.pid102549;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Lets background tasks finish and runs what they post to the main thread, until done. The clock
 * moves with each step, so delayed messages, such as Picasso's batched results, are delivered too.
 */
class Wait {
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }
}
