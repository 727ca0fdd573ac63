/*
 * Custom view that keeps the finished drawing in an off-screen bitmap and the stroke in progress
 * in a Path. A touch down starts a path, moves extend it, and lifting the finger draws it into the
 * bitmap and clears it. onDraw paints the bitmap first and then any live path on top. init must
 * run before strokes are kept, since until then there is no bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/** The drawing pad of cizim: draws the finger's strokes with the pen, or paints them over with the eraser. */
public class PaintView extends View {

    private static final int PEN_COLOR = Color.BLACK;
    private static final int BACKGROUND_COLOR = Color.WHITE;
    private static final float STROKE_WIDTH = 8f;

    /**
     * One Paint serves pen and eraser; setDefaultColor changes it, so a switch also recolours the
     * stroke in progress.
     */
    private final Paint paint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private Path path;
    private Bitmap bitmap;
    private Canvas canvas;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(PEN_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /** Makes a blank page the size of the screen. */
    public void init(DisplayMetrics metrics) {
        // Sized from the display, not the view; a second call starts a fresh page and drops the
        // old drawing.
        bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(BACKGROUND_COLOR);
        invalidate();
    }

    /** true: the pen; false: the eraser, which draws in the page's colour. */
    public void setDefaultColor(boolean pen) {
        paint.setColor(pen ? PEN_COLOR : BACKGROUND_COLOR);
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        // Null until init runs; before that only the live path shows.
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
        if (path != null) {
            viewCanvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Actions other than these three return false, leaving the path unchanged and the event
        // unconsumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down has no path and is ignored.
                if (path != null) {
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    // Without init the stroke is dropped: the path is cleared but never stored.
                    if (canvas != null) {
                        canvas.drawPath(path, paint);
                    }
                    path = null;
                }
                break;
            default:
                return false;
        }
        // Redraws so the live path follows the finger.
        invalidate();
        return true;
    }
}
