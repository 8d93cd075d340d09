/*
 * Scales the bitmap by scale, to at least 1x1 pixels, and copies it into a mutable ARGB_8888
 * bitmap. It then runs a horizontal and then a vertical box pass over its pixel array. Together
 * the two passes give a square box average of each channel.
 */
package com.ads.sdk;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a bitmap: scaled down by scale, then a box blur of the given radius. */
public class BlurUtil {
    public static Bitmap blur(Context context, float scale, Bitmap source, int radius) {
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        boxBlur(px, w, h, radius, true);
        boxBlur(px, w, h, radius, false);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so n shrinks near a border. With radius 2 at
                // i=0, only pixels 0 to 2 are averaged (n=3).
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = px[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                // Integer division truncates each channel's average.
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
            // Results go to out first and are copied back only after the whole line is done, so
            // every pixel of the line averages values not yet blurred by this pass.
            for (int i = 0; i < len; i++) px[horizontal ? line * w + i : i * w + line] = out[i];
        }
    }
}
