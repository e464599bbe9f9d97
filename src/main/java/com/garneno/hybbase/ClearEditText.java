/*
 * An edit text that puts a clear icon in its right compound-drawable slot. The icon shows only
 * while the view has focus, holds text and is not forced hidden. Focus changes and text changes
 * both recompute the icon through setClearIconVisible. Focus changes also resize an optional
 * divider view. Every text change is passed on to an optional TextChange listener. The view
 * registers itself as its own focus listener, so calling setOnFocusChangeListener again would stop
 * the icon and divider updates on focus.
 */
package com.garneno.hybbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    /**
     * Mirrors the last value passed to onFocusChange and stays false until the first focus change.
     */
    private boolean hasFocus;
    /**
     * 强制隐藏清除图标
     */
    private boolean iconHidden;
    private TextChange textChange;
    private View divider;
    private int dividerWidth;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform edit-text style attribute keeps the normal edit-text look when no
        // style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable set in the layout becomes the clear icon; otherwise the library's
        // default icon is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.base_ic_clear);
        }
        // setCompoundDrawables, unlike its intrinsic-bounds variant, draws drawables with the
        // bounds they already have, so the bounds must be set here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The icon starts hidden because the view has no focus yet.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After construction, slot 2 holds mClearDrawable only while the icon is visible, so taps
        // do nothing while it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone is the horizontal band from where the right compound padding starts up
            // to the plain right padding. For example, width 600, total right padding 80 and
            // padding 16 give x in (520, 584). The y position is not checked.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon while the view is focused.
                // The event still goes to super afterwards.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        updateDivider();
    }

    public void setClearIconVisible(boolean visible) {
        // iconHidden overrides every caller, so even setClearIconVisible(true) leaves the slot
        // empty. The other three drawables are kept as they are.
        Drawable right = visible && !iconHidden ? mClearDrawable : null;
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], right, ds[3]);
    }

    /**
     * @param hide true时不再显示清除图标
     */
    public void hideIcon(boolean hide) {
        iconHidden = hide;
        // With hide false, visibility is worked out again from the current focus and text.
        setClearIconVisible(!hide && hasFocus && getText() != null && getText().length() > 0);
    }

    public void setTextChangeListener(TextChange textChange) {
        this.textChange = textChange;
    }

    /**
     * 获得焦点时divider展开到width，失去焦点时收起
     */
    public void addDivider(View divider, int width) {
        this.divider = divider;
        this.dividerWidth = width;
        updateDivider();
    }

    private void updateDivider() {
        if (divider == null) {
            return;
        }
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        if (lp != null) {
            // The width is 0 while the view is unfocused. A divider without layout params is left
            // unchanged.
            lp.width = hasFocus ? dividerWidth : 0;
            divider.setLayoutParams(lp);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused. An unfocused text change leaves the icon hidden, as the last focus
        // loss set it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
        if (textChange != null) {
            textChange.onChange(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface TextChange {
        void onChange(CharSequence s, int start, int before, int count);
    }
}
