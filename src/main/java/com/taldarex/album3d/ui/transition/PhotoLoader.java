package com.taldarex.album3d.ui.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.taldarex.album3d.app.PhotoItem;
import com.taldarex.album3d.data.MediaItem;
import com.taldarex.album3d.util.Job;
import com.taldarex.album3d.util.JobContext;
import com.taldarex.album3d.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Feeds a StyleScheduler: answers each data demand with the page's photos decoded as PhotoItems,
 * cycling through them, and hands them over when the request's timing says so. With no photos
 * nothing is handed over and the loading indicator stays. A batch of which no file decodes is
 * skipped: after the time a shown batch holds, the next batch is asked for.
 */
public final class PhotoLoader implements Runnable {

    /**
     * Read on the UI thread only; the pool thread gets just the batch list it is handed.
     */
    private final StyleScheduler scheduler;
    private final StyleView view;
    private final List<MediaItem> items;
    private final ThreadPool threadPool;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Wraps modulo the photo count, so successive batches cycle through the photos.
     */
    private int cursor;  // next photo to load
    /**
     * Only the first delivery is held back to the scheduler's duration.
     */
    private boolean first = true;
    /**
     * Every posted runnable checks this, because a decode can finish and post after stop() cleared
     * the handler.
     */
    private boolean stopped;
    private Future<List<PhotoItem>> task;

    public PhotoLoader(StyleScheduler scheduler, StyleView view, List<MediaItem> items,
            ThreadPool threadPool) {
        this.scheduler = scheduler;
        this.view = view;
        this.items = items;
        this.threadPool = threadPool;
    }

    /**
     * run() takes the cursor modulo items.size(), so an empty list must never reach it.
     */
    public void start() {
        if (items != null && !items.isEmpty()) {
            handler.post(this);
        }
    }

    public void stop() {
        stopped = true;
        // Drops the pending next demand and any delivery already waiting on its delay.
        handler.removeCallbacksAndMessages(null);
        if (task != null) {
            task.cancel(true);
        }
        scheduler.reset();
    }

    // Asks for the next style's photos and decodes them off the UI thread.
    @Override
    public void run() {
        if (stopped) {
            return;
        }
        final StyleRequest request = scheduler.getDataDemand();
        request.startTime = SystemClock.uptimeMillis();

        final List<MediaItem> batch = new ArrayList<MediaItem>();
        // Capped at the photo count, so no photo appears twice in one batch; e.g. count 4 with 3
        // photos gives 3.
        for (int i = 0; i < Math.min(request.count, items.size()); i++) {
            batch.add(items.get(cursor));
            cursor = (cursor + 1) % items.size();
        }
        // Kept so stop() can cancel the decode.
        task = threadPool.submit(new Job<List<PhotoItem>>() {
            @Override
            public List<PhotoItem> run(JobContext jc) {
                return decode(batch, jc);
            }
        }, new ThreadPool.FutureListener<List<PhotoItem>>() {
            @Override
            public void onFutureDone(final List<PhotoItem> photos) {
                // The listener runs on a pool thread; delivery moves to the main looper so all
                // state stays on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, photos);
                    }
                });
            }
        });
    }

    // The first photos wait for the loading animation's round; later ones for the fade of the
    // style before them.
    private void deliver(final StyleRequest request, List<PhotoItem> photos) {
        // Null means the decode was cancelled, so nothing is handed over or rescheduled.
        if (stopped || photos == null) {
            return;
        }
        // No file decoded: ask again after a shown batch's hold time.
        if (photos.isEmpty()) {
            handler.postDelayed(this, request.getHoldDuration());
            return;
        }
        request.data = photos;
        // E.g. a delay of 200 ms with a scheduler duration of 1000 ms waits 1000 ms the first time
        // and 200 ms after that.
        long delay = Math.max(request.getDelay(), first ? scheduler.getDuration() : 0);
        first = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                scheduler.onDataReady(request);
                view.invalidate();
                // The next demand is made only after this batch has held, so loads run one at a
                // time.
                handler.postDelayed(PhotoLoader.this, request.getHoldDuration());
            }
        }, delay);
    }

    /**
     * Runs on a pool thread. Returns null on cancel and leaves out files that fail to decode.
     */
    private static List<PhotoItem> decode(List<MediaItem> batch, JobContext jc) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int maxSize = Math.max(dm.widthPixels, dm.heightPixels);
        List<PhotoItem> photos = new ArrayList<PhotoItem>();
        for (MediaItem item : batch) {
            // Checked between files, so a cancel stops the batch at the next photo.
            if (jc.isCancelled()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads the size without allocating pixels, so the sample size can be chosen first.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            options.inSampleSize = 1;
            // Halves until the long side fits the longer screen side; e.g. 4000 px on 1920 gives 4
            // (4000, 2000, 1000).
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
            if (bitmap != null) {
                photos.add(new PhotoItem(bitmap, item));
            }
        }
        return photos;
    }
}
