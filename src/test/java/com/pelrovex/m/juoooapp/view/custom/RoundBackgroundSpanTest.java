/*
 * Creates a span with a background colour, a text colour, 8 and a context. It measures and then
 * draws the two characters at index 4 to 6 with one shared Paint. After each call, the paint's
 * text size, stroke width and shader must be as they were, because text after the span is drawn
 * with the same paint.
 */
package com.pelrovex.m.juoooapp.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The round label span leaves the TextView's paint as it found it, for the text drawn after it. */
@RunWith(RobolectricTestRunner.class)
public class RoundBackgroundSpanTest {

    @Test
    public void measureAndDrawRestoreThePaint() {
        RoundBackgroundSpan span = new RoundBackgroundSpan(Color.RED, Color.WHITE, 8, ApplicationProvider.getApplicationContext());
        Paint paint = new Paint();
        paint.setTextSize(20f);
        paint.setStrokeWidth(2f);
        String text = "演唱会 热卖";
        // Indices 4 to 6 pick the two characters after the space; null font metrics means only the
        // width is asked for.
        span.getSize(paint, text, 4, 6, null);
        assertEquals(20f, paint.getTextSize(), 0);
        // Drawn at x 0 between top 0 and bottom 60, with baseline 40, inside a 200 by 60 bitmap.
        span.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)), text, 4, 6, 0, 0, 40, 60, paint);
        assertNull("no gradient left on the text after it", paint.getShader());
        assertEquals(2f, paint.getStrokeWidth(), 0);
        assertEquals(20f, paint.getTextSize(), 0);
    }
}
