/*
 * Builds a row of three FlipClockView digits for hours, minutes and seconds inside a
 * RelativeLayout, sized from the screen width. Both two-argument constructors run initView, which
 * reads per-digit text size, colour and background from the MyClock styled attributes, creates the
 * three views, gives them ids for the layout rules and adds them left to right, each starting at
 * "0". The remaining methods forward reads, flips and new values to the matching FlipClockView.
 */
package com.valnevo.blackdoplanet.common.view.Tick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.valnevo.blackdoplanet.R;

public class MyClockView extends RelativeLayout {

    private int screenW;

    private FlipClockView hourTextView;
    private FlipClockView minTextView;
    private FlipClockView secTextView;

    private float hourTextSize;
    private float minTextSize;
    private float secTextSize;

    private RelativeLayout.LayoutParams dayLayoutParams;
    private RelativeLayout.LayoutParams hourLayoutParams;
    private RelativeLayout.LayoutParams minLayoutParams;
    private RelativeLayout.LayoutParams secLayoutParams;


    private long totalTime = 0;


    public MyClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MyClockView(Context context) {
        // Passes null attributes, so every MyClock attribute falls back to the defaults in
        // initView.
        this(context, null);
    }

    public void initView(Context context, AttributeSet attrs){

        screenW = getScreenWidth(context);

        //组件抽取值
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.MyClock);
        // getDimension returns pixels; an absent attribute gives 30 pixels, not 30sp.
        hourTextSize = tArray.getDimension(R.styleable.MyClock_hourTextSize, 30);
        minTextSize = tArray.getDimension(R.styleable.MyClock_minTextSize, 30);
        secTextSize = tArray.getDimension(R.styleable.MyClock_secTextSize, 30);
        tArray.getColor(R.styleable.MyClock_dayTextColor, 0xffffff);
        // Absent colours default to opaque white.
        int hourTextColor = tArray.getColor(R.styleable.MyClock_hourTextColor, 0xffffffff);
        int minTextColor = tArray.getColor(R.styleable.MyClock_minTextColor, 0xffffffff);
        int secTextColor = tArray.getColor(R.styleable.MyClock_secTextColor, 0xffffffff);
        tArray.getDrawable(R.styleable.MyClock_dayTextBg);
        // An absent background is null and is handed to FlipClockView as such.
        Drawable hourTextBg = tArray.getDrawable(R.styleable.MyClock_hourTextBg);
        Drawable minTextBg = tArray.getDrawable(R.styleable.MyClock_minTextBg);
        Drawable secTextBg = tArray.getDrawable(R.styleable.MyClock_secTextBg);
        tArray.recycle();

        hourTextView = new FlipClockView(context);
        minTextView = new FlipClockView(context);
        secTextView = new FlipClockView(context);

        hourTextView.setClockTextSize(hourTextSize);
        minTextView.setClockTextSize(minTextSize);
        secTextView.setClockTextSize(secTextSize);

        // RelativeLayout resolves RIGHT_OF and ALIGN_TOP against these ids when it lays the row
        // out.
        hourTextView.setId(R.id.hourTextView);
        minTextView.setId(R.id.minTextView);
        secTextView.setId(R.id.secTextView);

        hourTextView.setClockBackground(hourTextBg);
        hourTextView.setClockTextColor(hourTextColor);
        minTextView.setClockBackground(minTextBg);
        minTextView.setClockTextColor(minTextColor);
        secTextView.setClockBackground(secTextBg);
        secTextView.setClockTextColor(secTextColor);

        Log.e("---->","屏幕的宽"+screenW);
        //控件高宽，间距
        int flipclockw = (int)(screenW * 0.1);
        int flipclockh = (int)(screenW * 0.15);
        int flipclockmarginw = (int)(screenW * 0.05);
        int flipclockmarginh = 60;

        int leftRightMargin = (int)(screenW * 0.03);


        // 设置控件位置为相对位置
        dayLayoutParams = new RelativeLayout.LayoutParams(flipclockw, flipclockh);
        dayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        dayLayoutParams.setMargins(leftRightMargin, flipclockmarginh, 0, 0);

        hourLayoutParams = new RelativeLayout.LayoutParams(flipclockw, flipclockh);
        hourLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.dayTextView);
        hourLayoutParams.setMargins(flipclockmarginw, flipclockmarginh, flipclockmarginw, 0);
        addView(hourTextView,hourLayoutParams);

        // Minutes sit right of hours with no side margins and share their top edge, so the 54 px
        // gaps come from the hour's right margin and the second's left margin.
        minLayoutParams = new RelativeLayout.LayoutParams(flipclockw, flipclockh);
        minLayoutParams.setMargins(0, flipclockmarginh, 0, 0);
        minLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.hourTextView);
        minLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.hourTextView);
        addView(minTextView,minLayoutParams);

        secLayoutParams = new RelativeLayout.LayoutParams(flipclockw, flipclockh);
        secLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.minTextView);
        secLayoutParams.setMargins(flipclockmarginw, flipclockmarginh, leftRightMargin, 0);
        addView(secTextView,secLayoutParams);

        // Each digit shows the text "0" until a setter gives it a value.
        hourTextView.setClockTime("0");
        minTextView.setClockTime("0");
        secTextView.setClockTime("0");
    }

    public int getScreenWidth(Context mContext) {
        // Read once from the display metrics at construction, so the sizes do not follow a later
        // rotation.
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    // 获取当前小时
    public int getClockHourValue() {
        // The value comes from FlipClockView's own state, not from any field here.
        return hourTextView.getCurrentValue();
    }

    // 获取当前分
    public int getClockMinValue() {
        return minTextView.getCurrentValue();
    }

    // 获取当前秒
    public int getClockSecValue() {
        return secTextView.getCurrentValue();
    }

    public FlipClockView getHourTextView() {
        return hourTextView;
    }

    public void setHourTextView(FlipClockView hourTextView) {
        // Replaces only the field: the view added in initView stays a child, and later calls here
        // act on the new view; the minute and second setters behave the same.
        this.hourTextView = hourTextView;
    }

    public FlipClockView getMinTextView() {
        return minTextView;
    }

    public void setMinTextView(FlipClockView minTextView) {
        this.minTextView = minTextView;
    }

    public FlipClockView getSecTextView() {
        return secTextView;
    }

    public void setSecTextView(FlipClockView secTextView) {
        this.secTextView = secTextView;
    }

    public void changeHourText(){
        // What the flip animates and which value results is decided by FlipClockView.
        hourTextView.smoothFlip();
    }

    public void changeMinText(){
        minTextView.smoothFlip();
    }

    public void changeSecText(){
        secTextView.smoothFlip();
    }

    public void setHourText(int value){
        // The number becomes plain decimal text with no padding: 5 shows as "5", not "05".
        hourTextView.setClockTime(String.valueOf(value));
    }

    public void setMinText(int value){
        minTextView.setClockTime(String.valueOf(value));
    }

    public void setSecText(int value){
        secTextView.setClockTime(String.valueOf(value));
    }

}
