/*
 * Runs a live wallpaper that paints the current system wallpaper, cropped to the screen, with a
 * tappable button image and an overlay image near the lower right. When the surface is created, a
 * pool thread loads the three bitmaps, places the button and posts the frame. Main-thread touches
 * then play a pulse followed by an endless spin of the overlay, and open the main activity with a
 * follow-up activity attached. The bitmap array and the button bounds are shared between those
 * threads, and synchronized methods guard loading, recycling and saving of bitmaps. After ten idle
 * seconds the bitmaps are recycled and reloaded on the next draw; the preview engine paints
 * instruction text instead and ignores touches.
 */
package com.prisanex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import clean.DimenUtils;
import clean.ActivityLauncher;
import clean.AppContext;
import clean.Analytics;

import com.baselib.utils.NavigationBarUtils;
import com.baselib.utils.ThreadPool;
import com.baselib.utils.ToastUtils;
import com.miletix.filesgo.App;
import com.miletix.filesgo.R;
import com.miletix.filesgo.task.TaskControl;
import com.miletix.filesgo.ui.main.MainActivity;
import com.selritec.scanner.base.RubbishCleanScanActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

public class VideoWallpaper extends WallpaperService {

    /**
     * Posted with no payload when a non-preview engine is created, so subscribers learn only that
     * this happened.
     */
    public static class WallpaperSetEvent{}

    @Override
    public Engine onCreateEngine() {
        // Each call builds a separate engine, so the preview and the installed wallpaper keep
        // their own bitmaps, bounds and animators.
        return new WallpaperEngine();
    }

    /**
     * bitmaps[0] is the screen-sized wallpaper, bitmaps[1] the button image and bitmaps[2] the
     * overlay drawn on top of it, both placed at bounds.
     */
    private class WallpaperEngine extends Engine {
        /**
         * Real display size read once in the constructor; the crop and the button placement are
         * computed from it.
         */
        private final int screenWidth;
        private final int screenHeight;
        /**
         * Button rectangle in surface pixels, filled by drawWallpaper and read by redraw and hit
         * testing; it stays empty until the first successful draw.
         */
        private final Rect bounds  = new Rect();
        /**
         * Clip for animation frames, built on the first redraw from bounds and then reused, so
         * later bounds changes do not move it.
         */
        private Rect dirtyRect;
        /**
         * Current pulse factor; 1 means no scaling.
         */
        private float scale = 1.0f;

        /**
         * Current spin angle in whole degrees from 0 to 359; 0 also counts as idle, so redraw then
         * draws the overlay unrotated.
         */
        private int rotation = 0;
        /**
         * Volatile because the pool thread fills it and the main-thread handler nulls it; null
         * means nothing is loaded.
         */
        private volatile Bitmap[] bitmaps;
        private final Paint paint;
        private ValueAnimator scaleAnimator, rotateAnimator;
        /**
         * Once this file exists, createScaledWallpaper decodes it instead of asking the
         * WallpaperManager, so later loads reuse the saved image.
         */
        private final File cachedWallpaperFile = new File(getCacheDir().getPath()+"/wallpaper/default_wallpaper.png");

        private static final int MSG_RESET = 1001;
        private static final long RESET_DELAY_MS = 10_000;

        /**
         * Set on ACTION_DOWN when the press lands inside bounds; a later ACTION_UP must also land
         * inside to count as a tap.
         */
        private boolean pressedInside;
        // Frees the cached bitmaps once the wallpaper has been idle for a while
        private final Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clears any other queued messages, then drops the bitmaps; the next draw reloads
                // them through loadBitmaps.
                if(msg.what == MSG_RESET){
                    removeCallbacksAndMessages(null);
                    recycleBitmaps();
                }
            }
        };
        private boolean surfaceReady;

        public WallpaperEngine() {
            // getRealSize includes the system bar areas, so the size matches a full-screen
            // wallpaper surface rather than an app window.
            Point point = new Point();
            ((WindowManager) AppContext.getContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        private void startScaleAnimation() {
            // The animator and its listeners are built once and restarted on later taps.
            if (scaleAnimator == null) {
                // Goes from 1 to 1.12 and back to 1 over 400 ms, so the button swells by 12% and
                // returns at a steady rate.
                scaleAnimator = ObjectAnimator.ofFloat(1, 1.12f, 1.0f);
                scaleAnimator.setDuration(400);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addUpdateListener(this::onScaleUpdate);
                scaleAnimator.addListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Forces exactly 1 so redraw takes the rotation branch instead of keeping
                        // a small leftover scale.
                        scale = 1;
                        // The spin starts only once the pulse ends, giving the order pulse then
                        // spin.
                        startRotateAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // Returns the button to its resting frame and lets the bitmaps be freed
                        // after the idle delay.
                        resetAnimationState(); scheduleIdleReset();
                    }
                });
            }
            scaleAnimator.start();
        }

        private void onScaleUpdate(ValueAnimator updater) {
            // Each frame stores the value and repaints only the dirty rect around the button.
            scale = (float) updater.getAnimatedValue();
            redraw();
        }

        private void startRotateAnimation() {
            if (rotateAnimator == null) {
                // Steps through 0 to 359 degrees every 500 ms and repeats without end, so it runs
                // until hiding or destroying the engine cancels it.
                rotateAnimator = ObjectAnimator.ofInt(0, 359);
                rotateAnimator.setRepeatCount(-1);
                rotateAnimator.setDuration(500);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.addUpdateListener(this::onRotateUpdate);
                rotateAnimator.addListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // Same cleanup as for the pulse: resting frame plus a pending idle reset.
                        resetAnimationState(); scheduleIdleReset();
                    }
                });
            }
            rotateAnimator.start();
        }

        private void onRotateUpdate(ValueAnimator updator) {
            rotation = (int) updator.getAnimatedValue();
            redraw();
        }

        private void scheduleIdleReset() {
            // A reset already pending is kept, so the 10 seconds count from the first request, not
            // the latest; accepted touches clear it instead.
            if (!handler.hasMessages(MSG_RESET)) {
                handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
            }
        }

        /**
         * Synchronized on the engine so bitmaps are not recycled while loadBitmaps, drawWallpaper
         * or saveWallpaper is using them.
         */
        private synchronized void recycleBitmaps() {
            if (bitmaps != null) {
                for (Bitmap bmp : bitmaps) {
                    // Slots can be null when loadBitmaps returned early, so each is checked.
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                // Nulling the array makes the next loadBitmaps allocate a fresh one.
                bitmaps = null;
            }
        }

        private void resetAnimationState() {
            // Skips the repaint when already at rest, so repeated cancels cost nothing.
            if (scale != 1 || rotation != 0) {
                scale = 1;
                rotation = 0;
                redraw();
            }
        }

        private void redraw() {
            SurfaceHolder holder = getSurfaceHolder();
            if (dirtyRect == null) {
                // Button area enlarged to cover the maximum scale of the animation
                int left = (int) (bounds.left - ((bounds.right - bounds.left) * 0.120000005f) / 2);
                int top = (int) (bounds.top - ((bounds.bottom - bounds.top) * 0.120000005f) / 2);
                // For a 200-pixel-wide button the rect starts about 12 pixels left of it and spans
                // about 224 pixels, matching the button at 1.12 scale about its center.
                dirtyRect = new Rect(left, top, (int) (left + (bounds.right - bounds.left) * 1.12f),
                  (int) (top + (bounds.bottom - bounds.top) * 1.12f));
            }
            if (holder != null) {
                // Locking only the dirty rect keeps the rest of the previous frame on the surface;
                // drawing outside it is clipped.
                Canvas canvas = holder.lockCanvas(dirtyRect);
                if (canvas != null) {
                    // Reloads bitmaps if the idle reset recycled them; a null result means no
                    // wallpaper bitmap is available, and the locked canvas is posted unchanged.
                    Bitmap[] bitmaps = loadBitmaps();
                    if (bitmaps == null) { holder.unlockCanvasAndPost(canvas); return;
                    }
                    // The background is drawn first so the previous button frame is covered inside
                    // the clip.
                    canvas.drawBitmap(bitmaps[0], 0, 0, paint);
                    if (scale != 1) {
                        canvas.save();
                        // Scales about the button's center, so a 200x200 button at scale 1.12
                        // covers about 224x224 around the same center.
                        canvas.scale(scale, scale, bounds.left + bitmaps[1].getWidth() / 2f,
                          bounds.top + bitmaps[1].getHeight() / 2f);
                        canvas.drawBitmap(bitmaps[1], bounds.left, bounds.top, paint);
                    } else if (rotation != 0) {
                        // While spinning, the button is drawn unrotated and the canvas is rotated
                        // afterwards, so only bitmaps[2] turns about its center.
                        canvas.drawBitmap(bitmaps[1], bounds.left, bounds.top, paint);
                        canvas.save();
                        canvas.rotate(rotation, bounds.left + bitmaps[2].getWidth() / 2f,
                          bounds.top + bitmaps[2].getHeight() / 2f);
                    } else {
                        canvas.drawBitmap(bitmaps[1], bounds.left, bounds.top, paint);
                    }
                    // The overlay is drawn last in every branch and picks up whichever transform
                    // was applied.
                    canvas.drawBitmap(bitmaps[2], bounds.left, bounds.top, paint);
                    // The canvas is posted only while the surface exists; onSurfaceDestroyed
                    // clears the flag.
                    if (surfaceReady) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Touch input, the toast, the event and the analytics entry apply only to the real
            // wallpaper, not the preview.
            if(!isPreview()){
                setTouchEventsEnabled(true);
                // Custom toast: bold centered text with an icon on its left inside a rounded
                // background, with 20 dp horizontal and 7 dp vertical margins.
                Toast toast = new Toast(VideoWallpaper.this);
                toast.setDuration(Toast.LENGTH_LONG);
                LinearLayout layoutTextToast = new LinearLayout(VideoWallpaper.this);
                layoutTextToast.setBackgroundResource(R.drawable.bg_b2000000_corners_40);
                TextView txtTextToast = new TextView(VideoWallpaper.this);
                txtTextToast.setText("设置成功");
                txtTextToast.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                txtTextToast.setGravity(Gravity.CENTER);
                txtTextToast.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallpaper_success, 0, 0, 0);
                txtTextToast.setCompoundDrawablePadding(DimenUtils.dp2px(VideoWallpaper.this, 8));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DimenUtils.dp2px(VideoWallpaper.this, 20),DimenUtils.dp2px(VideoWallpaper.this, 7),
                  DimenUtils.dp2px(VideoWallpaper.this, 20),DimenUtils.dp2px(VideoWallpaper.this, 7));
                txtTextToast.setTextColor(ContextCompat.getColor(VideoWallpaper.this,com.syvidor.al.R.color.white));
                txtTextToast.setTextSize(16);
                layoutTextToast.addView(txtTextToast,layoutParams);
                toast.setView(layoutTextToast);
                ToastUtils.show(toast);
                EventBus.getDefault().post(new WallpaperSetEvent());
                Analytics.logEvent("Wallpaper","FastClean_Wallpaper_Button","");
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Set before drawing starts so drawToSurface and redraw are allowed to post.
            surfaceReady = true;
            // Drawing runs on a pool thread because decoding and cropping the wallpaper can be
            // slow.
            drawAsync();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // From here on, locked canvases are not posted.
            surfaceReady = false;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Hiding cancels both animators, whose cancel listeners reset the frame and queue the
            // idle reset; becoming visible again restarts nothing.
            if(!visible){
                if(scaleAnimator != null && scaleAnimator.isRunning()){
                    scaleAnimator.cancel();
                }
                if(rotateAnimator != null && rotateAnimator.isRunning()){
                    rotateAnimator.cancel();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if(isPreview()){ return;
            }
            // Touches during the pulse or spin are ignored, so a tap cannot restart the sequence
            // midway.
            if(rotateAnimator != null && rotateAnimator.isRunning()){
                return;
            }
            if(scaleAnimator != null && scaleAnimator.isRunning()){
                return;
            }
            // Any accepted touch drops the pending idle reset, keeping bitmaps loaded while the
            // user interacts.
            handler.removeCallbacksAndMessages(null);
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // Hit test against bounds with inclusive edges; bounds are empty until
                // drawWallpaper has run.
                pressedInside = event.getY() >= bounds.top && event.getY() <= bounds.bottom && event.getX() >= bounds.left
                  && event.getX()<= bounds.right;
                return;
            }
            // MOVE and CANCEL events fall through with no effect; only an UP inside bounds after a
            // DOWN inside bounds counts.
            if(pressedInside){
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= bounds.top && event.getY() <= bounds.bottom &&
                  event.getX() >= bounds.left && event.getX() <= bounds.right) {
                    // The pulse starts before the launch, so it plays while the activity opens.
                    startScaleAnimation();
                    Analytics.logEvent("Wallpaper","Desktop_FastClean","");
                    // The scan activity intent travels as the jump_intent extra of the main
                    // activity intent, with wallpaper as its source value.
                    Intent mainIntent = new Intent(VideoWallpaper.this, MainActivity.class);
                    Intent rubbishIntent = new Intent(VideoWallpaper.this, RubbishCleanScanActivity.class);
                    rubbishIntent.putExtra("key_statistic_constants_from_source","wallpaper");
                    mainIntent.putExtra("jump_intent",rubbishIntent);
                    try {
                        ActivityLauncher.startActivity(VideoWallpaper.this,mainIntent);
                        // The idle reset is queued here when the launch does not throw. On an
                        // exception the animations are cancelled, which queues it instead.
                        scheduleIdleReset();
                    }catch (Exception ignored){
                        // scaleAnimator is non-null here because startScaleAnimation has just run.
                        scaleAnimator.cancel();
                        if (rotateAnimator != null) { rotateAnimator.cancel(); }
                    }
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancel runs before removeAllListeners so cancel listeners still reset state; the
            // handler is cleared last, dropping the reset those listeners queue.
            if (scaleAnimator!= null) {
                scaleAnimator.cancel();
                scaleAnimator.removeAllListeners();
                scaleAnimator = null;
            }
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator.removeAllListeners();
                rotateAnimator = null;
            }
            // Bitmaps are freed at once instead of waiting for the idle reset.
            recycleBitmaps();
            handler.removeCallbacksAndMessages(null);
        }

        private void drawAsync(){
            ThreadPool.EXECUTOR.execute(this::drawToSurface);
        }

        private void drawToSurface() {
            SurfaceHolder holder = getSurfaceHolder();
            if(holder != null){
                // Locks the whole surface, unlike redraw, which locks only the button area.
                Canvas canvas = holder.lockCanvas();
                if(canvas != null){
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    // Preview: dark background, a bold 32 dp title, a guide image and tip lines,
                    // each centered horizontally.
                    if(isPreview()) {
                        canvas.drawColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_1e1e23));
                        TextPaint paint = new TextPaint();
                        Rect boundsRect = new Rect();
                        paint.setColor(ContextCompat.getColor(AppContext.getContext(), com.syvidor.al.R.color.white));
                        paint.setFakeBoldText(true);
                        paint.setTextSize(DimenUtils.dp2px(AppContext.getContext(),32));
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setAntiAlias(true);
                        String text = AppContext.getContext().getString(R.string.click_button_set);
                        paint.getTextBounds(text,0,text.length(),boundsRect);
                        // Title baseline sits at 19.8% of the height plus the text height; a
                        // 2000-pixel canvas with 60-pixel-high text gives 456.
                        float baseLine = height * 0.198f + (boundsRect.bottom - boundsRect.top);
                        canvas.drawText(text, width/2f,baseLine, paint);
                        Bitmap successBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(),
                          R.drawable.ic_wallpaper_guide_success);
                        // Centers the guide image at its decoded size: a 600-pixel image on a
                        // 1000-pixel canvas starts at x 200.
                        float left = (width - successBitmap.getWidth())/2f;
                        float top = height *0.31f;
                        canvas.drawBitmap(successBitmap,left,top, paint);
                        paint.setTextSize(DimenUtils.dp2px(AppContext.getContext(),16));
                        paint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_c8c8cd));
                        String ptText = AppContext.getContext().getString(R.string.wallpaper_set_parameter);
                        // The tips string is formatted with the parameter text, then split into
                        // lines on newline characters.
                        String content = AppContext.getContext().getString(R.string.wallpaper_set_tips,ptText);
                        paint.setFakeBoldText(false);
                        String[] cells = content.split("\n");
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        for(int i= 0; i < cells.length; i++){
                            // Lines start at 48.2% of the height and step down by the font height
                            // plus 7 dp.
                            float startY = 0.482f * height + (fontMetrics.descent - fontMetrics.ascent
                              + DimenUtils.dp2px(AppContext.getContext(), 7)) * i;
                            if(cells[i].contains(ptText)){
                                // Draw the line three times with clipping so the parameter part is highlighted
                                paint.setTextAlign(Paint.Align.LEFT);
                                paint.getTextBounds(cells[i],0, cells[i].length(), boundsRect);
                                // Left edge that centers the measured line, since alignment is
                                // LEFT for the clipped passes.
                                float startX = (width - boundsRect.right + boundsRect.left)/2f;
                                float stopY = startY + (fontMetrics.descent - fontMetrics.ascent);
                                canvas.save();
                                // Highlight edges are estimated as character count times text
                                // size; with 48-pixel text, index 5 puts the edge 240 pixels right
                                // of startX.
                                float firstCellEndX = cells[i].indexOf(ptText) * paint.getTextSize() + startX;
                                canvas.clipRect(startX, startY, firstCellEndX, stopY);
                                // On this line the baseline is one text size below startY, while
                                // centered lines use startY itself as the baseline.
                                canvas.drawText(cells[i],startX, startY + paint.getTextSize(), paint);
                                canvas.restore();
                                canvas.save();
                                // The middle pass in the highlight color covers only the parameter
                                // text.
                                paint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_20ce5e));
                                float titleEndX = firstCellEndX + ptText.length() * paint.getTextSize();
                                canvas.clipRect(firstCellEndX, startY, titleEndX, stopY);
                                canvas.drawText(cells[i],startX, startY + paint.getTextSize(), paint);
                                canvas.restore();
                                canvas.save();
                                // The normal color is restored before the last pass so following
                                // lines use it.
                                paint.setColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_c8c8cd));
                                canvas.clipRect(titleEndX, startY, width, stopY);
                                canvas.drawText(cells[i],startX, startY + paint.getTextSize(), paint);
                                canvas.restore();
                            }else{
                                // Alignment is set again because a highlighted line leaves it at
                                // LEFT.
                                paint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText(cells[i],width /2f, startY, paint);
                            }
                        }
                        if(surfaceReady){ holder.unlockCanvasAndPost(canvas);
                        }
                    }else{
                        // Notifies TaskControl each time the real wallpaper is drawn through this
                        // path.
                        TaskControl.getInstance().onWallpaperShown();
                        drawWallpaper(holder,canvas);
                    }
                }
            }
        }

        /**
         * Synchronized so the bitmaps it draws are not recycled mid-draw; it also lays out bounds,
         * which touches and redraw rely on.
         */
        private synchronized void drawWallpaper(SurfaceHolder holder, Canvas canvas) {
            Bitmap[] bitmaps = loadBitmaps();
            // Without a wallpaper bitmap, the canvas is posted unchanged and bounds keep their
            // previous value.
            if(bitmaps == null){ holder.unlockCanvasAndPost(canvas); return;
            }
            if(!cachedWallpaperFile.exists()){
                // Saves the cropped screen-sized bitmap, so a later createScaledWallpaper finds a
                // matching size and returns the decoded file directly.
                saveWallpaperAsync(bitmaps[0]);
            }
            canvas.drawBitmap(bitmaps[0],0,0,paint);
            // 20% of the button extends past the right edge: a 200-pixel button on a 1000-pixel
            // screen gets left 840 and right 1040.
            bounds.left = (int) (screenWidth - bitmaps[1].getWidth() * 0.8f);
            Activity activity = App.getCurrentActivity();
            // The navigation bar height is taken from whichever activity is current; with none it
            // counts as 0.
            int navigatorHeight = (activity != null ? NavigationBarUtils.getHeight(activity): 0);
            // Centers the button at 87% of the height above the navigation bar: screen 2000, bar
            // 100 and a 200-pixel-high button give top 1553.
            bounds.top =  (int) (((screenHeight - navigatorHeight) * 0.87f) - (bitmaps[1].getHeight()/ 2));
            bounds.right = bounds.left + bitmaps[1].getWidth();
            bounds.bottom = bounds.top + bitmaps[1].getHeight();
            canvas.drawBitmap(bitmaps[1],bounds.left,bounds.top,paint);
            canvas.drawBitmap(bitmaps[2],bounds.left,bounds.top,paint);
            if(surfaceReady){ holder.unlockCanvasAndPost(canvas);
            }
            // Queues the idle reset so the bitmaps are freed if no one touches the wallpaper.
            scheduleIdleReset();
        }

        /**
         * Reached from the pool thread and the main thread; synchronized so only one fills the
         * array at a time.
         */
        private synchronized Bitmap[] loadBitmaps() {
            if(bitmaps == null){ bitmaps = new Bitmap[3];
            }
            for(int i = 0; i < bitmaps.length; i++){
                Bitmap item = bitmaps[i];
                // Fills only missing or recycled slots, so after the idle reset every slot is
                // reloaded and otherwise the cached bitmaps are returned as they are.
                if(item == null || item.isRecycled()){
                    if(i == 0){
                        Bitmap b = createScaledWallpaper();
                        // Returning here leaves the remaining slots empty; a later call tries
                        // again.
                        if(b == null){ return null;
                        }
                        bitmaps[i] = b;
                    } else{
                        // Slot 1 gets ic_wallpaper_func and slot 2 ic_wallpaper_progress, decoded
                        // from resources.
                        bitmaps[i] = BitmapFactory.decodeResource(VideoWallpaper.this.getResources(),
                        i == 1 ? R.drawable.ic_wallpaper_func :R.drawable.ic_wallpaper_progress);
                    }
                }
            }
            return bitmaps;
        }

        /**
         * Returns the wallpaper cropped and scaled to fill the screen exactly, or null when
         * neither the cache file nor a bitmap drawable gives a usable bitmap.
         */
        private Bitmap createScaledWallpaper() {
            Bitmap sourceBitmap = null;
            boolean fromFile = cachedWallpaperFile.exists();
            if(fromFile){
                sourceBitmap = BitmapFactory.decodeFile(cachedWallpaperFile.getPath());
            }else {
                WallpaperManager wm = WallpaperManager.getInstance(AppContext.getContext());
                // Only a BitmapDrawable yields a bitmap; any other drawable type leaves the source
                // null.
                Drawable drawable = wm.getDrawable();
                if(drawable instanceof BitmapDrawable){
                    sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
                }
            }
            if(sourceBitmap == null || sourceBitmap.isRecycled()){ return null;
            }
            // A bitmap already at screen size is used without copying, except the wallpaper
            // manager's shared one, which the idle reset would recycle.
            if(sourceBitmap.getWidth() == screenWidth && sourceBitmap.getHeight() == screenHeight){
                return fromFile ? sourceBitmap : sourceBitmap.copy(sourceBitmap.getConfig(), false);
            }
            // Center-crop to the screen aspect ratio, then scale to the screen width
            float sourceScale = (float) screenWidth / (float) screenHeight;
            float bitmapScale = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();
            int x = 0, y = 0;
            int resultWidth = sourceBitmap.getWidth(), resultHeight = sourceBitmap.getHeight();
            if (sourceScale < bitmapScale) {
                x = (int) ((sourceBitmap.getWidth() - sourceBitmap.getHeight() * sourceScale) / 2f);
                resultWidth = (int) (sourceBitmap.getHeight() * sourceScale);
            } else {
                // A taller source, such as 1000x4000 on the same screen, keeps its width and drops
                // 1000 rows from top and bottom, leaving 1000x2000 at scale 1.
                y = (int) ((sourceBitmap.getHeight() - sourceBitmap.getWidth() / sourceScale) / 2f);
                resultHeight = (int) (sourceBitmap.getWidth() / sourceScale);
            }
            Matrix matrix = new Matrix();
            float scaleVal = (float) screenWidth / (float) resultWidth;
            matrix.preScale(scaleVal, scaleVal);
            Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, x, y, resultWidth, resultHeight, matrix, false);
            // A bitmap decoded from the file belongs only to this method and is freed once
            // cropped; the WallpaperManager's bitmap is left alone.
            if(fromFile && !sourceBitmap.isRecycled()){
                sourceBitmap.recycle();
            }
            return resultBitmap;
        }

        private void saveWallpaperAsync(final Bitmap bitmap) {
            // Writes on a pool thread so saving does not hold up the draw.
            ThreadPool.EXECUTOR.execute(() -> saveWallpaper(bitmap));
        }

        /**
         * Synchronized so the bitmap is not recycled during compression; the existence check skips
         * the write when an earlier call already saved.
         */
        private synchronized void saveWallpaper(Bitmap bitmap) {
            if(!cachedWallpaperFile.exists() && !bitmap.isRecycled()){
                BufferedOutputStream bos = null;
                try {
                    // Creates the cache subdirectory on the first save.
                    cachedWallpaperFile.getParentFile().mkdirs();
                    cachedWallpaperFile.createNewFile();
                    bos = new BufferedOutputStream(new FileOutputStream(cachedWallpaperFile));
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                }catch (Exception e){
                    // Failures are only logged; drawWallpaper tries again on a later draw while
                    // the file does not exist.
                    e.printStackTrace();
                }finally {
                    if (bos != null) {
                        IOUtils.closeQuietly(bos);
                    }
                }
            }
        }
    }
}
