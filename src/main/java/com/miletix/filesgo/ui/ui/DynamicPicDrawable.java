/*
 * Renders up to eight square thumbnails as two rows tilted by fifteen degrees inside a rounded
 * clip, scrolls them leftward without end, and darkens the lower part with a gradient. A bounds
 * change or setFiles starts a background load that builds fresh Tile rows. The main thread then
 * either fills tileRows or swaps bitmaps into the existing tiles, and starts the animator. When no
 * rows exist, placeholder bitmaps load first and file thumbnails follow once setFiles has supplied
 * a loader. Each frame moves every tile, appends a wrapped copy when a row's tail comes inside the
 * view, and pools tiles that left it.
 */
package com.miletix.filesgo.ui.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.miletix.filesgo.R;
import com.didiglobal.booster.instrument.ShadowThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicPicDrawable extends Drawable implements Animatable, View.OnAttachStateChangeListener, LifecycleObserver {

    /**
     * Static, so every instance of this drawable draws and scrolls the same rows; index 0 is the
     * row above the vertical centre and index 1 the row below. The worker thread builds its own
     * list, and these rows change only inside the main-thread post.
     */
    public static final ArrayList<ArrayList<Tile>> tileRows = new ArrayList<>();
    /**
     * Holds up to eight non-null files from setFiles and is guarded by its own monitor, because
     * loadBitmaps reads it on the worker thread.
     */
    private final ArrayList<File> files = new ArrayList<>();
    /**
     * Holds tiles that scrolled off, so a row that wraps can reuse them.
     */
    private final TilePool tilePool = new TilePool();
    /**
     * Stops a second loader thread from starting. It is cleared on the main thread after the
     * results are merged, or when stopped.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set when a load is requested while another one runs; the finishing load then starts one more
     * pass with the file loader.
     */
    private boolean reloadPending;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Path clipPath = new Path();
    private final Rect gradientRect = new Rect();
    /**
     * Used as both width and height, so every tile is square.
     */
    private final int tileWidth;//设计图片宽
    private final int tileGap;// 设计图片间隙
    /**
     * Set by the window attach callbacks; start() does nothing while it is false.
     */
    boolean attached = false;
    /**
     * Null when the placeholder resource is not a BitmapDrawable; in that case nothing loads while
     * tileRows is empty.
     */
    private BitmapLoader defaultLoader;
    /**
     * Null until setFiles is called.
     */
    private BitmapLoader fileLoader;
    private ValueAnimator animator;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gradientPaint;
    private Bitmap placeholder;

    public DynamicPicDrawable(Context context) {
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Drawable defPic = context.getResources().getDrawable(R.drawable.dyn_pic_def);
        if (defPic instanceof BitmapDrawable) {
            placeholder = ((BitmapDrawable)defPic).getBitmap();
            defaultLoader = this::createPlaceholders;
        }
        tileWidth = dpToPx(context, 108);
        tileGap = dpToPx(context, 10);
    }

    /**
     * Returns eight references to the same placeholder bitmap, one per tile slot; the size
     * arguments are ignored.
     */
    private List createPlaceholders(int tileWidth, int tileHeight) {
        List list = new ArrayList();
        for (int i = 0; i < 8; i++) {
            list.add(placeholder);
        }
        return list;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest by adding 0.5 before truncating, e.g. 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, stored as 26.
        return (int)(dp * density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clips first so the rotated rows and the white background stay inside the rounded
        // corners.
        canvas.clipPath(clipPath);
        canvas.drawColor(Color.WHITE);
        Rect bounds = getBounds();
        // Tiles are laid out in unrotated coordinates; rotating the canvas about the centre tilts
        // both rows together.
        canvas.rotate(-15, bounds.centerX(), bounds.centerY());
        for (ArrayList<Tile> tiles : tileRows) {
            for (Tile tile : tiles) {
                // Recycled tiles hold stale positions and are not drawn.
                if (tile.recycled) {
                    continue;
                }
                // A null sourceRect draws the whole bitmap scaled into bounds.
                canvas.drawBitmap(tile.bitmap, tile.sourceRect, tile.bounds, bitmapPaint);
            }
        }
        // Rotating back before the gradient keeps the dark band level with the drawable's edges.
        canvas.rotate(15, bounds.centerX(), bounds.centerY());
        canvas.drawRect(gradientRect, gradientPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Super has already stored the new bounds, so startLoading and the worker see the new size
        // and centre.
        startLoading();
        clipPath.reset();
        clipPath.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, 20, 20, Path.Direction.CCW);
        // The band covers the lower 102/148 of the height, e.g. a 296px tall drawable at top 0
        // gets a band from 92 to 296.
        gradientRect.set(bounds.left, (int)(bounds.bottom - bounds.height() * 102f / 148f), bounds.right, bounds.bottom);
        // Fades vertically from fully transparent at the band's top to black at alpha 0xCC at the
        // bottom.
        LinearGradient linearGradient = new LinearGradient(0, gradientRect.top, 0, gradientRect.bottom, new int[] {
                Color.TRANSPARENT,
                Color.parseColor("#CC000000")
        }, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(linearGradient);
    }

    @Override
    public void start() {
        // Needs a size and a window; a running animator is kept rather than restarted, so a later
        // width change keeps the old scroll distance until stop and start.
        if (animator != null || getBounds().isEmpty() || !attached) {
            return;
        }
        // One cycle moves the tiles the full width over ten seconds at constant speed, then
        // restarts from 0.
        animator = ValueAnimator.ofInt(0, -getBounds().width());
        animator.setDuration(10_000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The previous animated value, since tiles are moved by deltas rather than by absolute
            // values.
            private int lastValue;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                // On restart the value jumps back near 0, so lastValue is reset and the delta
                // counts from the start, e.g. last -300 then -5 gives dis -5 instead of +295.
                if (value > lastValue) {
                    lastValue = 0;
                }
                int dis = value - lastValue;
                lastValue = value;
                for (ArrayList<Tile> tiles : tileRows) {
                    int size = tiles.size();
                    // The size is taken before the loop; when advance appends a wrapped tile it
                    // returns true and the loop stops, so the new tile first moves on the next
                    // frame.
                    for (int i = 0; i < size; i++) {
                        Tile tile = tiles.get(i);
                        if (tile.advance(dis, tiles, tileGap, tilePool, i == size - 1)) {
                            break;
                        }
                    }
                    // Expired tiles are removed in a second pass, so the index loop above never
                    // sees the list shrink, and are then pooled.
                    Iterator<Tile> iterator = tiles.iterator();
                    while (iterator.hasNext()) {
                        Tile tile = iterator.next();
                        if (tile.expired) {
                            iterator.remove();
                            tilePool.recycle(tile);
                        }
                    }
                }
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Dropping the pool releases its tiles; the tiles still in tileRows are kept.
        tilePool.clear();
        // Removes queued refresh and load-result posts, and clearing loading lets the next bounds
        // change or setFiles start a new load.
        handler.removeCallbacksAndMessages(null);
        loading.set(false);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Keeps the first eight non-null entries, one per tile slot, and schedules a load on the main
     * thread; once tileRows holds rows, that load uses the file loader.
     */
    public void setFiles(List<File> fileList) {
        synchronized (files) {
            files.clear();
            for (File file : fileList) {
                if (file == null) {
                    continue;
                }
                files.add(file);
                if (files.size() >= 8) {
                    break;
                }
            }
        }
        fileLoader = this::loadBitmaps;
        handler.post(this::refresh);
    }

    /**
     * Runs on the worker thread and decodes from a copy of the list, so setFiles can replace it
     * meanwhile. Files that fail to decode are dropped, so fewer than eight bitmaps can come back.
     */
    private List loadBitmaps(int tileWidth, int tileHeight) {
        List list = new ArrayList();
        List<File> snapshot;
        synchronized (files) {
            snapshot = new ArrayList<>(files);
        }
        for (int i = 0, size = snapshot.size(); i < size; i++) {
            Bitmap bitmap = decodeTile(snapshot.get(i), tileWidth, tileHeight);
            if (bitmap == null) {
                continue;
            }
            list.add(bitmap);
        }
        return list;
    }

    private void refresh() {
        startLoading();
    }

    private void startLoading() {
        // The worker positions tiles from the bounds, so nothing is built without a size.
        if (getBounds().isEmpty()) {
            return;
        }
        // Placeholders fill empty rows first; once rows exist, only file bitmaps are loaded and
        // merged into them.
        BitmapLoader loader = tileRows.isEmpty() ? defaultLoader : fileLoader;
        if (loader == null) {
            return;
        }
        // Only one worker runs at a time; a request made meanwhile is remembered and replayed when
        // the current one finishes.
        if (loading.get()) {
            reloadPending = true;
            return;
        }
        loading.set(true);
        reloadPending = false;
        ShadowThread.setThreadName(new Thread("\u200bcom.miletix.filesgo.ui.ui.DynamicPicDrawable$2") {
            @Override
            public void run() {
                Rect bounds = getBounds();
                int centerY = bounds.centerY();
                ArrayList<ArrayList<Tile>> tiles = new ArrayList<>();
                ArrayList<Tile> oneRow = new ArrayList<>();
                List<Bitmap> bitmaps = loader.load(tileWidth, tileWidth);
                int x = 0;
                int row = 0;
                int countInRow = 0;
                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap bitmap = bitmaps.get(i);
                    // Every fourth bitmap begins a row: the current row list is added and x
                    // restarts at 0, and each tile sits tileWidth + tileGap right of the one
                    // before.
                    if (i % 4 == 0) {
                        tiles.add(oneRow);
                        x = 0;
                        countInRow = 0;
                    }
                    Rect rect;
                    // The first four go above the centre and the rest below, each half a gap from
                    // it, e.g. centre 300, tile 324, gap 26 gives rows -37..287 and 313..637.
                    if (i < 4) {
                        rect = new Rect(x, centerY - tileGap / 2 - tileWidth, tileWidth + x, centerY - tileGap / 2);
                    } else {
                        rect = new Rect(x, centerY + tileGap / 2, tileWidth + x, centerY + tileGap / 2 + tileWidth);
                    }
                    x += rect.width() + tileGap;
                    oneRow.add(new Tile(bitmap, rect, row, bounds.width()));
                    countInRow++;
                    // After four tiles the row counter advances, and at two rows the loop stops,
                    // so at most eight tiles are used.
                    if (countInRow % 4 == 0) {
                        row++;
                        oneRow = new ArrayList<>();
                        if (row >= 2) {
                            break;
                        }
                    }
                }
                // Results are applied on the main thread, where draw and the animator read
                // tileRows.
                handler.post(() -> {
                    boolean scrollReset = tileRows.isEmpty();
                    if (scrollReset) {
                        tileRows.addAll(tiles);
                    } else {
                        // Rows already scrolling keep their horizontal positions, and each old
                        // tile takes its bitmap and height from the new tile at the same index.
                        // Row 0 wraps around its new tiles when a second row exists, e.g. six old
                        // over four new get new 0-3 then 0-1; otherwise leftover old tiles keep
                        // their old bitmaps.
                        for (int i = 0, size = tiles.size(); i < size; i++) {
                            ArrayList<Tile> newTiles = tiles.get(i);
                            ArrayList<Tile> oldTiles = tileRows.get(i);
                            int m = 0;
                            for (int j = 0; j < oldTiles.size(); j++) {
                                oldTiles.get(j).copyVerticalFrom(newTiles.get(m));
                                m++;
                                if (m == newTiles.size()) {
                                    if (i == 0 && tiles.size() > 1) {
                                        m = 0;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    DynamicPicDrawable.this.start();
                    // Cleared before the follow-up call, so startLoading begins a new load instead
                    // of only marking one as pending.
                    loading.set(false);
                    // After placeholders arrive, or if a load was requested meanwhile, load the files.
                    if ((scrollReset || reloadPending) && fileLoader != null) {
                        startLoading();
                    }
                });
            }
        }, "\u200bcom.miletix.filesgo.ui.ui.DynamicPicDrawable").start();
    }

    /**
     * Decodes in two passes, bounds first and then pixels, with a sample size from the smaller of
     * the two ceiling ratios. For example, 4000x3000 into 324x324 gives ratios 13 and 10, so
     * sample 10. The result is stretched, without keeping the aspect ratio, into a tileWidth by
     * tileHeight bitmap inset 3px on each side, leaving a transparent border.
     */
    private Bitmap decodeTile(File file, int tileWidth, int tileHeight) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
        int wScale = (int)Math.ceil(opt.outWidth * 1f / tileWidth);
        int hScale = (int)Math.ceil(opt.outHeight * 1f / tileHeight);
        opt = new BitmapFactory.Options();
        // Clamped to at least 1, so images smaller than the tile are never given a sample size of
        // 0.
        opt.inSampleSize = Math.max(1, Math.min(wScale, hScale));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
        // Undecodable files return null and are skipped by loadBitmaps.
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
        rect.inset(3, 3);
        canvas.drawBitmap(bitmap, null, rect, new Paint());
        return result;
    }

    /**
     * Ties scrolling to the observed lifecycle; start still needs bounds and window attachment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        start();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching also stops the scrolling, which resumes only after reattaching and a later
        // start call.
        attached = false;
        stop();
    }

    /**
     * Returns bitmaps in tile order, the first four for the upper row.
     */
    private interface BitmapLoader {
        List<Bitmap> load(int tileWidth, int tileHeight);
    }

    /**
     * Keeps off-screen tiles keyed by slot, so a wrap reuses an object from the same row.
     */
    private static class TilePool {
        private final ArrayList<Tile> recycledTiles = new ArrayList<>();

        public void recycle(Tile tile) {
            tile.recycled = true;
            tile.expired = false;
            recycledTiles.add(tile);
        }

        /**
         * Removes and returns the first pooled tile with this slot, or null; returning straight
         * after the remove means the modified list is never iterated further.
         */
        public Tile obtain(int slot) {
            if (recycledTiles.isEmpty()) {
                return null;
            }
            for (Tile tile : recycledTiles) {
                if (tile.slot == slot) {
                    recycledTiles.remove(tile);
                    tile.recycled = false;
                    return tile;
                }
            }
            return null;
        }

        public void clear() {
            recycledTiles.clear();
        }
    }

    /**
     * One bitmap placed in a row, with bounds in unrotated canvas coordinates that each frame
     * moves left by that frame's delta.
     */
    private static class Tile {
        public final Rect bounds = new Rect();
        public Bitmap bitmap;// 缩略图内容
        public int slot;// 所在行
        public boolean recycled;// 可复用
        private boolean expired;// 已失效
        private boolean needsWrap;// 需要绘制头部图片
        public Rect sourceRect;
        /**
         * The drawable width when the tile was made; it decides when the row's next tile must be
         * added.
         */
        private int containerWidth;

        public Tile(Bitmap bitmap, Rect rect, int slot, int containerWidth) {
            this.bitmap = bitmap;
            this.bounds.set(rect);
            this.slot = slot;
            this.containerWidth = containerWidth;
            // True while the tile reaches past the right edge; once its right edge moves inside,
            // the row needs a successor.
            this.needsWrap = (rect.right > containerWidth);
        }

        public Tile(Tile copy, int newOffsetX) {
            // 跟目标Tile处于同一行
            this(copy.bitmap, copy.bounds, copy.slot, copy.containerWidth);
            // Same top and bottom as the copied tile, with the left edge moved to newOffsetX.
            this.bounds.offsetTo(newOffsetX, this.bounds.top);
            this.needsWrap = (bounds.right > containerWidth);
        }

        /**
         * Does the same as the copy constructor, but refills a pooled object.
         */
        private void update(Tile copy, int newOffsetX) {
            this.bitmap = copy.bitmap;
            this.bounds.set(copy.bounds);
            this.slot = copy.slot;
            this.containerWidth = copy.containerWidth;
            this.bounds.offsetTo(newOffsetX, this.bounds.top);
            this.needsWrap = (bounds.right > containerWidth);
        }

        @Override
        public String toString() {
            return super.toString();
        }

        /**
         * Moves the tile by dis, which is negative, so leftward. Returns true only when this is
         * the row's last tile and it has just appended a successor. The tile is marked expired
         * once its right edge is more than a gap left of 0.
         */
        public boolean advance(int dis, ArrayList<Tile> tiles, int gap, TilePool tilePool, boolean last) {
            if (recycled || expired) {
                return false;
            }
            bounds.offset(dis, 0);

            if (last && needsWrap && bounds.right < containerWidth) {
                needsWrap = false;
                // The successor repeats the row's first tile, so the bitmaps cycle in order; if
                // that tile is recycled, the last non-recycled tile with a different bitmap is
                // used instead.
                Tile hasCopy = tiles.get(0);
                if (hasCopy.recycled) {
                    // 首个已回收，另找一个可用的
                    for (Tile searchTile : tiles) {
                        if (searchTile.recycled || searchTile.bitmap == this.bitmap) {
                            continue;
                        }
                        // 可用
                        hasCopy = searchTile;
                    }
                }
                // The successor is placed one gap after this tile, and a new Tile is built only
                // when the pool holds none for this slot.
                Tile nextTile = tilePool.obtain(slot);
                if (nextTile != null) {
                    nextTile.update(hasCopy, this.bounds.right + gap);
                } else {
                    nextTile = new Tile(hasCopy, this.bounds.right + gap);
                }
                tiles.add(nextTile);
                return true;
            }
            if (this.bounds.right < -gap) {
                expired = true;
            }
            return false;
        }

        /**
         * Keeps left and right, so a merged bitmap appears without a jump in the scroll position.
         */
        public void copyVerticalFrom(Tile source) {
            bitmap = source.bitmap;
            bounds.top = source.bounds.top;
            bounds.bottom = source.bounds.bottom;
        }
    }
}
