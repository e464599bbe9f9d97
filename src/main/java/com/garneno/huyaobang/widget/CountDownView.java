/*
 * Builds a horizontal quantity stepper: a minus image, a number label and a plus image. Clicks on
 * the images call setmValue with the value one lower or one higher, and then notify the optional
 * OnValueChangeLisenter. setmValue clamps values at the minimum and enables or disables the two
 * buttons against the current bounds.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class CountDownView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private int maxValue = 10000;
    private int minValue = 1;
    private ImageView reduceTextView;
    private TextView valueTextView;
    private ImageView addTextView;
    /**
     * Field initializers run in order, so this starts at the minimum of 1.
     */
    private int mValue = minValue;
    private OnValueChangeLisenter lisenter;

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Changing either bound does not update the shown value or the buttons until the next
     * setmValue call.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context,  @Nullable AttributeSet attrs) {
        // -1 is passed as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor needs API 21. The shorter constructors use the
     * three-argument parent constructor instead.
     */
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    /**
     * Children are added left to right as minus, number and plus, each sized to its content.
     */
    private void initView() {
        reduceTextView = new ImageView(mContext);
        reduceTextView.setImageResource(R.drawable.count_reduce_drawable);
        reduceTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        reduceTextView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(reduceTextView,layoutParams);

        //num view
        valueTextView = new TextView(mContext);
        valueTextView.setText(String.valueOf(mValue));
        valueTextView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        valueTextView.setBackgroundResource(R.drawable.countdown_middle_icon);
        valueTextView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        valueTextView.setGravity(Gravity.CENTER_VERTICAL);
        valueTextView.setTextSize(11);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(valueTextView,layoutParams1);

        addTextView = new ImageView(mContext);
        addTextView.setImageResource(R.drawable.count_add_drawable);
        addTextView.setOnClickListener(this);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(addTextView,layoutParams2);
    }

    /**
     * Values below the minimum are clamped to it, while values above the maximum are kept and only
     * the plus button is disabled. With min 1 and max 5, 0 shows 1 with minus disabled, and 7
     * shows 7 with plus disabled.
     */
    public void setmValue(int cur){
        this.reduceTextView.setEnabled(true);
        this.addTextView.setEnabled(true);
        mValue = cur;
        if(cur <= minValue){
            this.mValue = minValue;
            this.reduceTextView.setEnabled(false);
        }
        if(cur >= maxValue){
            this.addTextView.setEnabled(false);
        }

        // When both bounds are equal and the value matches them, both buttons are disabled.
        if(cur == minValue && cur == maxValue){
            this.mValue = cur;
            this.reduceTextView.setEnabled(false);
            this.addTextView.setEnabled(false);
        }
        valueTextView.setText(String.valueOf(mValue));
    }

    @Override
    public void onClick(View v) {
        if(v == addTextView){
            // The pre-increment changes mValue before setmValue runs, so the field briefly holds
            // the unclamped value.
            setmValue(++mValue);
        }else if(v==reduceTextView){
            setmValue(--mValue);
        }
        // The listener receives the value after clamping, and it fires for every click this
        // handler receives.
        if(lisenter != null){
            lisenter.onValueChange(mValue);
        }
    }

    public void setLisenter(OnValueChangeLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface OnValueChangeLisenter{
        void onValueChange(int mValue);
    }
}
