/*
 * Stand-in for the ShadowLayout library (net.orandja.shadowlayout), which no registry serves:
 * a FrameLayout that draws a coloured shadow around its children.
 */
package net.orandja.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int rim = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(rim, rim, rim, rim);
        shadowPaint.setColor(0);
        setWillNotDraw(false);
    }

    public void setShadow_color(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowPaint.getColor() != 0) {
            float radius = getPaddingLeft();
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
