/*
 * Blurs a bitmap, in place or on a copy, by repeatedly averaging its ARGB pixels over a box.
 * doBlur reads all pixels into an array and runs two rounds of blurLine, each one horizontal into
 * a scratch array and then vertical back, before writing the pixels to the bitmap. blurLine walks
 * one row or column keeping a running sum per channel. index and clamp map positions into the flat
 * array and repeat the edge pixels.
 */
package com.pelrovex.m.juoooapp.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：横竖两向滑动均值，做两遍，接近高斯效果
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true 时直接在传入的（可变）位图上模糊，否则先复制一份
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A copy is made when reuse is off or the input is immutable.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or less returns the bitmap untouched.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The horizontal pass writes pix into tmp and the vertical pass writes tmp back into pix,
        // so each round ends with the result in pix, ready for setPixels.
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pix, tmp, w, h, radius, true);
            blurLine(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // The window holds 2r+1 pixels, so for r=1 each output is the truncated mean of 3.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the sums for position 0; clamped indices repeat the first pixel, so r=1 reads
            // pixels 0, 0 and 1.
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // After position i is written the window slides: the pixel at i-r leaves and the
                // one at i+r+1 enters, so for r=1 the window moves from 0,0,1 to 0,1,2.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Vertical lines are columns: with w=4, column 2 at row 3 is 3*4+2=14.
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
