/*
 * Wraps one centred TextView that fills the card. setClockTime parses a value and smoothFlip adds
 * one to it, and both render through show. The size, background and colour setters only restyle
 * that TextView.
 */
package com.valnevo.blackdoplanet.common.view.Tick;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One digit card of MyClockView: shows a number on a background and flips to the next value.
 */
public class FlipClockView extends FrameLayout {
    private TextView textView;
    private int currentValue;

    public FlipClockView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClockTextSize(float px) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setClockBackground(Drawable drawable) {
        textView.setBackgroundDrawable(drawable);
    }

    public void setClockTextColor(int color) {
        textView.setTextColor(color);
    }

    // A value that is not a number shows as 0.
    public void setClockTime(String time) {
        try {
            // trim lets a padded value such as " 7" parse as 7.
            currentValue = Integer.parseInt(time.trim());
        } catch (NumberFormatException e) {
            currentValue = 0;
        }
        show();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    // 翻到下一个数字
    public void smoothFlip() {
        // The value has no upper limit, so 59 flips to 60.
        currentValue++;
        show();
        // The text starts edge-on at 90 degrees about the X axis and turns flat over 300 ms, so
        // the new value swings into view.
        textView.setRotationX(90f);
        textView.animate().rotationX(0f).setDuration(300).start();
    }

    private void show() {
        // Values below 10 get a leading zero: 7 shows "07" and 12 shows "12".
        textView.setText(currentValue < 10 ? "0" + currentValue : String.valueOf(currentValue));
    }
}
