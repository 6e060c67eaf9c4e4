/*
 * Base of everything StickerView places. A subclass draws in its own width-by-height box, and the
 * matrix maps that box onto the view.
 */
package com.velvotec.jcpop.view.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Something drawn on a StickerView, placed by its matrix. */
public abstract class Sticker {

    /**
     * Maps sticker coordinates to view coordinates. StickerView sets and moves it, and draw and
     * contains both read it.
     */
    protected final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse takes view points back into the sticker's box, so the hit test also holds
        // once the matrix moves the sticker.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Take a sticker of 200 by 100 moved to (400, 300). A touch at (450, 350) maps to (50, 50)
        // and is inside, while (650, 350) maps to (250, 50) and is not.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
