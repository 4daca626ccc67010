/*
 * Checks two things about a label job run on the app's thread pool: it draws the section title
 * into a bitmap, and cancelling it mid-run gives a null result. Result turns the pool's completion
 * callback into a latch the test thread can wait on. For cancellation the test holds the label's
 * monitor, waits until a pool thread is blocked on it inside LabelJob, then cancels the future
 * before letting go.
 */
package com.taldarex.album3d.ui.grid;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.util.ThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelJobTest {

    // What the pool hands the job's listener.
    private static final class Result implements ThreadPool.FutureListener<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        Object value;

        @Override
        public void onFutureDone(Object result) {
            // value is written before countDown, so the await in get sees it on the test thread.
            value = result;
            done.countDown();
        }

        Object get() throws InterruptedException {
            // The wait fails after 10 s instead of hanging if the pool never reports.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return value;
        }
    }

    // Waits until a pool thread waits for the label's lock inside the job.
    private static void awaitBlockedInJob() throws InterruptedException {
        // The check runs up to 500 times, 10 ms apart, about 5 s in all.
        for (int i = 0; i < 500; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                // A BLOCKED thread whose top frame belongs to LabelJob is waiting for a monitor
                // inside the job, here the label the test holds.
                if (e.getKey().getState() == Thread.State.BLOCKED && e.getValue().length > 0
                        && e.getValue()[0].getClassName().equals(LabelJob.class.getName())) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the job did not start");
    }

    @Test
    public void drawsTheTitleUnlessCancelled() throws Exception {
        ThreadPool pool = new ThreadPool();
        DateLabel label = new DateLabel(400, 100);
        PageSection section = new PageSection("14-11,2023", 0, 3);
        Result drawn = new Result();
        pool.submit(new LabelJob(label, section), drawn);
        Bitmap bitmap = (Bitmap) drawn.get();
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Opaque pixels with little red count as title ink, and more than 20 of them means
                // text was drawn.
                if (Color.alpha(c) > 200 && Color.red(c) < 100) {
                    dark++;
                }
            }
        }
        assertTrue(dark > 20);

        // cancelled once it runs, the job sees it and draws nothing
        Result cancelled = new Result();
        // Holding the label's lock stops the job at its synchronized step until the future has
        // been cancelled with interrupt.
        synchronized (label) {
            Future<?> future = pool.submit(new LabelJob(label, section), cancelled);
            awaitBlockedInJob();
            future.cancel(true);
        }
        // Leaving the synchronized block lets the job go on; it must notice the cancellation, and
        // the listener gets null.
        assertNull(cancelled.get());
    }
}
