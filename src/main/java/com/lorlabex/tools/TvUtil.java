package com.lorlabex.tools;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

public final class TvUtil {

    private TvUtil() {
    }

    /**
     * Sets the text and shrinks its size, one pixel at a time, until one line of it fits the
     * width by height pixel box less the view's padding.
     */
    public static void autoFitText(TextView tv, String text, int width, int height) {
        tv.setText(text);
        int   maxW  = width - tv.getPaddingLeft() - tv.getPaddingRight();
        int   maxH  = height - tv.getPaddingTop() - tv.getPaddingBottom();
        Paint paint = new Paint(tv.getPaint());
        float size  = tv.getTextSize();
        while (size > 1) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            if (paint.measureText(text) <= maxW && metrics.descent - metrics.ascent <= maxH) {
                break;
            }
            paint.setTextSize(--size);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
