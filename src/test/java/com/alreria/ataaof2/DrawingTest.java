/*
 * Opens the drawing pad with the extras an exam sends. It checks that a pen stroke leaves black
 * and an eraser stroke leaves white at the pad's centre. NATIVE graphics mode makes Canvas really
 * rasterise, so the pixel read back reflects what PaintView drew.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 17: the drawing pad cizim, opened as an exam opens it; strokes of PaintView with the pen and the eraser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    @Test
    public void penDrawsEraserErases() {
        // as Sinav.tiklaCiz sends them: question text, image-question text, image name, under hidden keys ("")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cizim.class)
                .putExtra("", "Soru 1").putExtra("", "").putExtra("", "s12");
        // setup() runs create, start and resume, so paintView and the question text are in place
        // before the first stroke.
        cizim pad = Robolectric.buildActivity(cizim.class, intent).setup().get();
        // the extras meet under one key: the last one, the image name, stands as the question
        assertEquals("s12", ((TextView) pad.findViewById(R.id.txtSoru)).getText().toString());

        // The pen is expected to be the starting tool. Each later stroke goes over the same line,
        // so switching to the eraser turns the centre white and switching back turns it black
        // again.
        assertEquals(Color.BLACK, stroke(pad.paintView));
        pad.tiklaSilgi(null);
        assertEquals(Color.WHITE, stroke(pad.paintView));
        pad.tiklaKalem(null);
        assertEquals(Color.BLACK, stroke(pad.paintView));
    }

    // Draws a finger stroke across the pad and returns the colour the pad then shows in its middle.
    static int stroke(View pad) {
        // Down at (20,40), move to (60,40), up at (100,40): a horizontal line through x 60, the
        // very pixel sampled below.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 40, 0));
        // The 120x80 bitmap covers the whole stroke. The pad draws straight into it, so the test
        // reads these pixels rather than the window's.
        Bitmap shown = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(shown));
        return shown.getPixel(60, 40);
    }
}
