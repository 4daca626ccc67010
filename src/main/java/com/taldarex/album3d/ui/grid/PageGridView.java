/*
 * Shows a sectioned photo grid as a GLView: PageGridLayout owns scroll position, visible range and
 * zoom, and the inner Renderer draws each slot from a thumbnail cache keyed by layout index.
 * Thumbnails and date labels decode on the ThreadPool and are applied on a main-looper Handler,
 * where a generation counter drops results from before the last setItems. render() advances the
 * fling scroller, the zoom steps and the fly-in transition, draws headers and on-screen items, and
 * asks for another frame while any of them still moves. Touches feed both the scale detector and
 * TouchGestureDetector, whose callbacks this class implements.
 */
package com.taldarex.album3d.ui.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import com.taldarex.album3d.app.AlbumSetLayoutConfig;
import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.data.MediaItem;
import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.ui.Clock;
import com.taldarex.album3d.ui.GLView;
import com.taldarex.album3d.ui.ScrollHandler;
import com.taldarex.album3d.ui.Viewport;
import com.taldarex.album3d.util.Job;
import com.taldarex.album3d.util.JobContext;
import com.taldarex.album3d.util.ThreadPool;
import com.taldarex.album3dphoto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The page's photo grid: PageGridLayout places the items under their date headers, the renderer
 * draws thumbnails and date labels loaded on the thread pool, and touches scroll, fling, pinch
 * zoom, tap and long press.
 */
public class PageGridView extends GLView implements ScrollHandler, Viewport, GestureListener {

    // What the grid asks of the page that shows it.
    public interface Listener {
        /**
         * Gets the layout index of a tapped item, only when the tap lands on one.
         */
        void onItemTap(int index);

        /**
         * Called for a long press on an item while no pinch is in progress.
         */
        void onItemLongPress(int index);

        /**
         * Asked for each drawn item on every frame; true adds the selection frames.
         */
        boolean isItemSelected(int index);

        /**
         * Gets the first section's title after each user drag or fling step.
         */
        void onSectionScrolled(String title);
    }

    // Thumbnails kept around the visible range, and their decode size.
    private static final int CACHE_MARGIN = 60;
    /**
     * ThumbnailJob keeps doubling its sample size while the shorter side would stay at least this
     * size.
     */
    private static final int THUMB_SIZE = 256;

    private final Listener listener;
    private final ThreadPool threadPool;
    private final PageGridLayout layout = new PageGridLayout();
    private final Renderer renderer;
    private final TouchGestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;
    private final ZoomTransition transition = new ZoomTransition(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Date label per section index, made on first draw in drawHeader and recycled by setItems.
     */
    private final HashMap<Integer, DateLabel> labels = new HashMap<Integer, DateLabel>();
    private final AlbumSetLayoutConfig config;
    private final int headerHeight;
    private final Rect rect = new Rect();

    private List<MediaItem> items = new ArrayList<MediaItem>();
    private ArrayList<PageSection> sections = new ArrayList<PageSection>();
    /**
     * Bumped by setItems; background results capture it and are ignored if it changed before they
     * arrive.
     */
    private int generation;
    /**
     * True while the layout reports zoom steps; it blocks drag and fling, and clearing it resyncs
     * the visible range.
     */
    private boolean zooming;
    /**
     * Layout index under a shown press, or -1; the renderer animates a frame on it.
     */
    private int pressedIndex = -1;

    public PageGridView(Context context, ThreadPool threadPool, Listener listener) {
        this.listener = listener;
        this.threadPool = threadPool;
        config = AlbumSetLayoutConfig.getInstance(context);
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.grid_header_height);
        renderer = new Renderer(context);
        layout.setRenderer(renderer);
        layout.setParams(config.slotSpec);
        gestureDetector = new TouchGestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Double-tap-and-drag does not start a zoom; only two-finger pinches do.
        scaleDetector.setQuickScaleEnabled(false);
        scroller = new OverScroller(context);
    }

    // Shows these items in these sections; they fly in from the centre.
    public void setItems(List<MediaItem> items, List<PageSection> sections) {
        // Raised first so pending thumbnail and label results for the old items drop themselves on
        // arrival.
        generation++;
        this.items = items;
        // Sections are copied so the caller's list can change without shifting indices; the layout
        // also gets its own copy of the items.
        this.sections = new ArrayList<PageSection>(sections);
        // Cached thumbnails and labels belong to old indices, so both are emptied before the
        // layout is rebuilt.
        renderer.reset();
        for (DateLabel label : labels.values()) {
            label.recycle();
        }
        labels.clear();
        // Before the first layout getWidth() is 0; onLayout repeats this with the real width.
        layout.setSections(this.sections, getWidth(), headerHeight);
        layout.setItems(items.size(), new ArrayList<MediaItem>(items));
        layout.refreshLayout();
        // Passing the layout's own position through scrollTo clamps it to the new maximum.
        scrollTo(layout.getScrollPosition());
        renderer.setVisibleRange(layout.getVisibleStart(), layout.getVisibleEnd());
        // An empty list gets no fly-in.
        if (!items.isEmpty()) {
            transition.start();
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Headers are placed from the width, so sections are laid out again on every layout pass.
        layout.setSections(sections, getWidth(), headerHeight);
        layout.onSizeChanged(getWidth(), getHeight());
        scrollTo(layout.getScrollPosition());
    }

    @Override
    public int getCenterX() {
        return getWidth() / 2;
    }

    @Override
    public int getCenterY() {
        return getHeight() / 2;
    }

    @Override
    public void scrollTo(int y) {
        // Every scroll is clamped to 0..getMaxScroll; e.g. y = -40 becomes 0.
        layout.setScrollPosition(MathUtils.clamp(y, 0, layout.getMaxScroll()));
        invalidate();
    }

    /**
     * Unlike scrollTo, also reports the first section's title, so only drags and flings notify the
     * listener.
     */
    private void scrollByUser(int y) {
        scrollTo(y);
        // Skips the title when firstSection is past the end, e.g. with no sections.
        if (layout.firstSection < sections.size()) {
            listener.onSectionScrolled(sections.get(layout.firstSection).title);
        }
    }

    @Override
    protected void render(GLCanvas canvas) {
        boolean more = false;
        // While a fling runs, each frame jumps to the scroller's position and keeps frames coming
        // until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollByUser(scroller.getCurrY());
            more = !scroller.isFinished();
        }
        if (layout.stepZoom(this)) {
            zooming = true;
            more = true;
        } else if (zooming) {
            // The zoom has settled: the visible range follows the scroll again.
            zooming = false;
            layout.updateVisibleItems();
        }
        // The fly-in also keeps frames coming while it runs.
        more |= transition.calculate(Clock.now());
        int scroll = layout.getScrollPosition();

        // Each section in the layout's section range gets a header at its rect's top, shifted by
        // the scroll.
        for (int i = layout.firstSection; i < layout.lastSection && i < sections.size(); i++) {
            layout.getItemRect(i, rect);
            drawHeader(canvas, i, rect.top - scroll);
        }
        int flags = 0;
        int start = layout.getVisibleStart();
        for (int i = start; i < layout.getVisibleEnd(); i++) {
            layout.getItemRect(i, rect, false);
            // Item rects are in content coordinates; subtracting the scroll gives screen
            // coordinates.
            rect.offset(0, -scroll);
            // Items in the visible range but wholly off screen are skipped; e.g. with height 800 a
            // rect at top 810 is not drawn.
            if (rect.bottom < 0 || rect.top > getHeight()) {
                continue;
            }
            // Saved per item so the transition's and translate's changes do not reach the next
            // item.
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);
            if (transition.isActive()) {
                // The transition gets the item's offset in the visible range, i - start, and its
                // screen rect.
                transition.draw(canvas, i - start, rect);
            }
            canvas.translate(rect.left, rect.top);
            // A nonzero result means the press frame still animates, which asks for another frame
            // below.
            flags |= renderer.drawItem(canvas, i, rect.width(), rect.height());
            canvas.restore();
        }
        if (more || flags != 0) {
            invalidate();
        }
    }

    /**
     * Fills the header strip, then draws the section's date label once its bitmap arrives; the
     * first draw of a section creates the label and submits its LabelJob.
     */
    private void drawHeader(GLCanvas canvas, final int index, int top) {
        int width = getWidth();
        canvas.fillRect(0, top, width, headerHeight, config.labelSpec.labelBackground);
        DateLabel label = labels.get(index);
        if (label == null) {
            // The label leaves contentMargin free on both sides.
            label = new DateLabel(width - 2 * config.labelSpec.contentMargin, headerHeight);
            labels.put(index, label);
            final DateLabel target = label;
            // A label finishing after setItems is ignored; setItems has already recycled it.
            final int gen = generation;
            threadPool.submit(new LabelJob(label, sections.get(index)),
                    new ThreadPool.FutureListener<Object>() {
                        @Override
                        public void onFutureDone(final Object bitmap) {
                            // The result is applied on the main looper, where generation is
                            // checked.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result leaves the label empty for good, since the
                                    // label stays in the map and is never resubmitted.
                                    if (gen == generation && bitmap != null) {
                                        target.setBitmap((Bitmap) bitmap);
                                        invalidate();
                                    }
                                }
                            });
                        }
                    });
        }
        // Until the bitmap arrives only the background shows; the label is centred, e.g. header 48
        // and label 30 give an offset of 9.
        if (label.buffer.getBitmap() != null) {
            canvas.drawTexture(label.buffer, config.labelSpec.contentMargin,
                    top + (headerHeight - label.height) / 2, label.width, label.height);
        }
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        // Both detectors see every event; the callbacks below check isInProgress to ignore drags,
        // flings and long presses during a pinch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running fling at once.
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // A negative position matches no item, so no press frame is drawn.
        pressedIndex = layout.getPositionAt(e.getX(), e.getY());
        invalidate();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int index = layout.getPositionAt(e.getX(), e.getY());
        if (index >= 0 && !scaleDetector.isInProgress()) {
            listener.onItemLongPress(index);
            invalidate();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap outside any item does nothing but is still consumed.
        int index = layout.getPositionAt(e.getX(), e.getY());
        if (index >= 0) {
            listener.onItemTap(index);
            invalidate();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scaleDetector.isInProgress() && !zooming) {
            // Rounded to whole pixels, so a 0.4 px step does not move the grid.
            scrollByUser(layout.getScrollPosition() + Math.round(distanceY));
        }
        return true;
    }

    @Override
    public boolean onScrollEnd(float distanceX, float distanceY) {
        // No settling after a drag; the position stays where the last onScroll left it.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scaleDetector.isInProgress() || zooming) {
            return false;
        }
        // Velocity is negated, so positive velocityY moves the scroll toward 0; x stays 0 and y is
        // bounded by 0..getMaxScroll.
        scroller.fling(0, layout.getScrollPosition(), 0, -Math.round(velocityY), 0, 0, 0,
                layout.getMaxScroll());
        // render() then moves the scroll frame by frame.
        invalidate();
        return true;
    }

    @Override
    public void onUp() {
        // Any finger up clears the press highlight.
        pressedIndex = -1;
        invalidate();
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch stops any fling and fixes the zoom target at the focus point.
            scroller.forceFinished(true);
            layout.selectTarget(detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so it applies step by step.
            layout.zoomBy(detector.getScaleFactor());
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // On release the layout settles the zoom, which render() steps through stepZoom until
            // it reports done.
            layout.snapZoom();
            invalidate();
        }
    }

    // Decodes a photo at about THUMB_SIZE on its shorter side, turned upright.
    private static final class ThumbnailJob implements Job<Bitmap> {
        private final MediaItem item;

        ThumbnailJob(MediaItem item) {
            this.item = item;
        }

        @Override
        public Bitmap run(JobContext jc) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the sample size is chosen without decoding
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            int side = Math.min(options.outWidth, options.outHeight);
            // An unreadable file gives a non-positive size and yields null, as does a cancelled
            // job.
            if (side <= 0 || jc.isCancelled()) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Side 3000: 1500, 750 and 375 pass, 187 would not, so inSampleSize ends at 8 and the
            // shorter side decodes at 375.
            while (side / (options.inSampleSize * 2) >= THUMB_SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
            // Unrotated photos and cancelled jobs return the decoded bitmap as it is.
            if (bitmap == null || item.getRotation() == 0 || jc.isCancelled()) {
                return bitmap;
            }
            Matrix m = new Matrix();
            m.setRotate(item.getRotation());
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
    }

    /**
     * Draws each slot from a cache keyed by layout index, showing the empty icon until a thumbnail
     * loads.
     */
    private final class Renderer extends ItemRenderer {
        private final HashMap<Integer, GLTexture> thumbnails = new HashMap<Integer, GLTexture>();
        /**
         * Indices with a thumbnail job running; no second job starts for them.
         */
        private final HashSet<Integer> loading = new HashSet<Integer>();
        private final RectF src = new RectF();
        private final RectF dst = new RectF();

        Renderer(Context context) {
            super(context);
        }

        @Override
        public int drawItem(GLCanvas canvas, int index, int width, int height) {
            return drawItem(canvas, index, width, height, 0);
        }

        // Returns 1 while the item still animates.
        @Override
        public int drawItem(GLCanvas canvas, int index, int width, int height, int paddingSize) {
            int flags = 0;
            GLTexture texture = thumbnails.get(index);
            // With no thumbnail yet, the placeholder icon fills the slot.
            if (texture == null) {
                emptyIcon.draw(canvas, 0, 0, width, height);
            } else {
                // Centre square of the photo.
                int w = texture.getWidth(), h = texture.getHeight(), side = Math.min(w, h);
                // Centre square: a 400×300 texture gives side 300 and src (50, 0, 350, 300),
                // scaled into the slot.
                src.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
                dst.set(0, 0, width, height);
                canvas.drawTextureEffect(texture, src, dst);
            }
            // Only pressedIndex gets the frame animation, which keeps frames coming until it
            // finishes.
            if (index == pressedIndex) {
                drawFrameAnimation(canvas, width, height, paddingSize);
                if (!isFrameAnimationFinished()) {
                    flags |= 1;
                }
            }
            if (listener.isItemSelected(index)) {
                drawFrame(canvas, width, height, paddingSize);
                drawSelectedFrame(canvas, width, height);
            }
            return flags;
        }

        @Override
        public void reset() {
            // Loads still running from before are dropped on arrival, since setItems has already
            // bumped generation.
            thumbnails.clear();
            loading.clear();
        }

        @Override
        public void setLoadRange(int start, int end) {
        }

        @Override
        public void setPrefetchRange(int start, int end) {
            // Prefetching loads but never evicts.
            load(start, end);
        }

        // Loads the thumbnails of the visible items and drops those far from them.
        @Override
        public void setVisibleRange(int start, int end) {
            Iterator<Integer> it = thumbnails.keySet().iterator();
            while (it.hasNext()) {
                int index = it.next();
                // Keeps entries within CACHE_MARGIN of the visible range; e.g. visible 100..130
                // keeps indices 40 to 189.
                if (index < start - CACHE_MARGIN || index >= end + CACHE_MARGIN) {
                    it.remove();
                }
            }
            load(start, end);
        }

        // Loads the thumbnails of these items that are neither loaded nor loading.
        private void load(int start, int end) {
            // Captured once per batch; a result arriving after setItems returns without touching
            // the new caches.
            final int gen = generation;
            // Bounded by items.size(), so a range past the end is cut short.
            for (int i = start; i < end && i < items.size(); i++) {
                final int index = i;
                // loading.add is false for an index already in flight, so each index has at most
                // one job.
                if (thumbnails.containsKey(index) || !loading.add(index)) {
                    continue;
                }
                threadPool.submit(new ThumbnailJob(items.get(index)),
                        new ThreadPool.FutureListener<Bitmap>() {
                            @Override
                            public void onFutureDone(final Bitmap bitmap) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gen != generation) {
                                            return;
                                        }
                                        // Removed from loading even on a failed decode, so a later
                                        // range update can try again.
                                        loading.remove(index);
                                        if (bitmap != null) {
                                            GLTexture texture = new GLTexture(bitmap);
                                            texture.setAntiAlias(true);
                                            // An index evicted while loading is stored here
                                            // anyway; the next setVisibleRange drops it if it is
                                            // still far away.
                                            thumbnails.put(index, texture);
                                            invalidate();
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }
}
