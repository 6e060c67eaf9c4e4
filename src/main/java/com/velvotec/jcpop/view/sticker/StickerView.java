/*
 * Holds stickers in drawing order over whatever lies beneath. The last one touched, or the last
 * one added, is current, gets a frame and is dragged by move events. A locked view draws no frame
 * and takes no touches, and createBitmap renders the stickers alone for saving.
 */
package com.velvotec.jcpop.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stickers over a picture: the touched one is framed and follows the finger, until the view is locked. */
public class StickerView extends View {

    /**
     * Drawing order: later entries are drawn on top, which is why the hit test walks the list from
     * the end.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker that is framed and dragged. It is null after a touch lands on no sticker.
     */
    private Sticker current;
    /**
     * volatile because setLocked may be called from a background thread while onDraw and
     * onTouchEvent read it on the UI thread.
     */
    private volatile boolean locked;
    /**
     * The previous touch point, which each move measures its step from.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** Adds the sticker in the middle of the view and selects it. */
    public void addSticker(Sticker sticker) {
        // Centring uses the view's current size. For a 1000 by 800 view and a 200 by 100 sticker,
        // the offset is (400, 350).
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** A locked view shows no frame and takes no touch; safe to call off the UI thread. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // postInvalidate rather than invalidate, so the redraw is queued onto the UI thread from
        // any caller.
        postInvalidate();
    }

    /** The stickers alone, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        // The bitmap has the view's size, so it needs a laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) {
            // The frame is never drawn here, whatever the lock, so saved images carry the stickers
            // only.
            sticker.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The frame is the current sticker's box mapped through its matrix, so it follows the
        // sticker as it moves.
        if (!locked && current != null) {
            RectF frame = new RectF(0, 0, current.getWidth(), current.getHeight());
            current.matrix.mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false passes the touch on to the views beneath, so nothing here can move
            // while locked.
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new press picks again, so a press on empty space drops the selection and its
            // frame.
            current = null;
            // the topmost sticker under the finger
            for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                if (stickers.get(i).contains(x, y)) {
                    current = stickers.get(i);
                }
            }
            invalidate();
            if (current == null) {
                // Declining the press means this view gets no further events from this gesture, so
                // a stray drag moves nothing.
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && current != null) {
            // The sticker moves by the step since the last event. From (200, 300) to (300, 300),
            // it shifts 100 to the right.
            current.matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        // Stored after every accepted event, the press included, so the first move measures from
        // where the finger came down.
        lastX = x;
        lastY = y;
        return true;
    }
}
