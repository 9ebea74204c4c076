package com.solraro.ys.ran.custom.game.scene;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One layer of a game view, drawn every frame onto the view's canvas. Subclasses size their
 * bitmaps from the view size ws x hs given at creation.
 */
public abstract class BaseScene {

    /**
     * The base keeps none of its arguments; subclasses read context, ws and hs themselves.
     */
    public BaseScene(Context context, int ws, int hs) {
    }

    /**
     * Draws the next frame.
     *
     * @param w current view width
     * @param h current view height
     */
    public abstract void onDraw(Canvas canvas, int w, int h);
}
