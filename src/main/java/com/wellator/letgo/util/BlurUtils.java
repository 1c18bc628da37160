/*
 * Builds a Fresco postprocessor that blurs each bitmap in place with a two-pass box blur: rows
 * first, then columns, each pass averaging a pixel with up to radius neighbours on each side.
 */
package com.wellator.letgo.util;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Blurs photos as Fresco draws them.
 */
public class BlurUtils {

    public static Postprocessor blurPostprocessor(final int radius) {
        return new BasePostprocessor() {
            @Override
            public void process(Bitmap bitmap) {
                blur(bitmap, radius);
            }
        };
    }

    /**
     * A box blur of the given radius, first along the rows, then along the columns.
     */
    static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, radius, 1, w);
        // The column pass reuses boxBlur with the sizes swapped: a column holds h pixels set w
        // apart, and columns start 1 apart.
        boxBlur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        // Each line is copied first, so every window averages unblurred values and not ones
        // already written back.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Windows shrink at the ends: with radius 2, pixel 0 averages pixels 0 to 2, so n
                // is 3; radius 0 leaves pixels unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha between 0 and 255 even when the top bit makes
                    // the int negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
