/*
 * A FrameLayout that paints a filled rounded rectangle with a blurred shadow behind its children.
 * The constructor sets a 6dp shadow blur and a 13dp corner radius. It also raises the padding to
 * at least the blur, so the children sit inside the shaded card. dispatchDraw paints the card
 * before the children, so it stays beneath them.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阴影布局：在子控件后面画一块带阴影的圆角矩形，四周留出阴影的宽度。
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor = 0x33000000;
    private float shadowRadius;
    private float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = AppUtils.dpToPx(context, 6);
        cornerRadius = AppUtils.dpToPx(context, 13);
        // Each side keeps its own padding when that is larger. With an 18px blur, a left padding
        // of 20 stays 20 and a top padding of 0 becomes 18.
        int pad = (int) shadowRadius;
        setPadding(Math.max(getPaddingLeft(), pad), Math.max(getPaddingTop(), pad),
                Math.max(getPaddingRight(), pad), Math.max(getPaddingBottom(), pad));
        paint.setStyle(Paint.Style.FILL);
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    /** 阴影颜色(argb) */
    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The card is inset by the blur on every side. A view too small for that gets no card,
        // only its children.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        if (rect.width() > 0 && rect.height() > 0) {
            paint.setColor(shadowColor);
            // The shadow is offset downward by a third of the blur radius.
            paint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
