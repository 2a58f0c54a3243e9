/*
 * Turns a loaded image, scaled by the given scale, into a nine-patch drawable that stretches only
 * the bands that getDivX and getDivY give, so the rest keeps its size.
 */
package com.lorlabex.tools.imgloader.transgorm;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class TransformTo9Patch {

    /**
     * A region whose colour the nine-patch chunk leaves to the bitmap.
     */
    private static final int NO_COLOR = 0x00000001;

    private final float scale;

    public TransformTo9Patch(float scale) {
        this.scale = scale;
    }

    /**
     * The horizontal stretch band [start, end) of an image dw pixels wide.
     */
    public abstract int[] getDivX(int dw);

    /**
     * The vertical stretch band [start, end) of an image dh pixels high.
     */
    public abstract int[] getDivY(int dh);

    public Drawable transform(Resources res, Bitmap source) {
        int    dw     = Math.max(1, Math.round(source.getWidth() * scale));
        int    dh     = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, dw, dh, true);
        int[]  divX   = getDivX(dw);
        int[]  divY   = getDivY(dh);
        int    colors = (divX.length + 1) * (divY.length + 1);
        // The serialized chunk: flags and counts, two unused offsets, the padding, an unused
        // offset, then the x and y divs and a colour for each region.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (divX.length + divY.length + colors))
                .order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) divX.length).put((byte) divY.length).put((byte) colors);
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        for (int x : divX) {
            chunk.putInt(x);
        }
        for (int y : divY) {
            chunk.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            chunk.putInt(NO_COLOR);
        }
        return new NinePatchDrawable(res, bitmap, chunk.array(), new Rect(), null);
    }
}
