/*
 * Turns each child into a single-choice row by wrapping it in a horizontal LinearLayout with a
 * radio ImageButton in front. Children from XML are wrapped in onFinishInflate, and those added
 * through addView(View) are wrapped unchecked. checkIndex holds the chosen row's position. A tap
 * on a row or its button, or a call to setCheckIndex, goes through one of the two
 * updateCheckStatus methods, which set every button's selected state and report the chosen row to
 * the callback.
 */
package com.garneno.huyaobang.ui.cart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.huyaobang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择框列表
 */
public class ChoiceRadioLayout extends LinearLayout {

    /**
     * Every radio button gets this same id so updateCheckStatus can find it inside each row with
     * findViewById.
     */
    private static final int RADIO_BUTTON_ID = 0x01000011;
    private List<View> childViews;//存放子View的容器
    private Context mContext;
    private int checkIndex = 0;//选择的项目

    private OnRadioItemClickCallBack callBack;// item 点击回调

    public ChoiceRadioLayout(Context context) {
        this(context,null);
    }

    public ChoiceRadioLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChoiceRadioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public  ChoiceRadioLayout(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 修改选中的项目
     * @param checkIndex 项目下标，默认从0开始
     */
    public void setCheckIndex(int checkIndex){
        // No range check: an index outside 0 to child count - 1 leaves every button unselected and
        // fires no callback; an unchanged index still fires the callback.
        this.checkIndex = checkIndex;
        updateCheckStatus();
    }


    public int getCheckIndex(){
        return checkIndex;
    }

    private void init(Context context){
        mContext = context;
        this.setOrientation(VERTICAL);
        childViews = new ArrayList<>();
        checkIndex = 0;
    }

    public void setCallBack(OnRadioItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are collected and then removed first, because addCheckBox puts each view into a
        // new row, and a view cannot be added while it still has this layout as its parent.
        for(int i=0;i<getChildCount();i++){
            childViews.add(getChildAt(i));
        }
        removeAllViews();
        for(int i=0;i<childViews.size();i++){
            // super.addView skips the override below, which would wrap the row again and force it
            // unchecked; the row at checkIndex, 0 unless set earlier, starts selected.
            super.addView(addCheckBox(childViews.get(i),i==checkIndex));
        }
    }

    @Override
    public void addView(View child) {
        // Only this one-argument overload is overridden to wrap the child, and the new row starts
        // unchecked without firing the callback.
        super.addView(addCheckBox(child,false));
    }

    /**
     * 为View添加checkbox
     * @param view view
     * @return new parent layout
     */
    private View addCheckBox(View view,boolean isChecked){
        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setGravity(Gravity.CENTER_VERTICAL);

        parent.addView(createCheckBox(isChecked),new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        parent.addView(view,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

        // The row's position is read at click time with indexOfChild, so it stays right after rows
        // are added; tapping the row already chosen does nothing and fires no callback.
        parent.setOnClickListener(view1 -> {
            if(checkIndex == indexOfChild(parent)){
                return;
            }
            checkIndex = indexOfChild(parent);
            updateCheckStatus();
        });

        return parent;
    }

    /**
     * 重置所有项选择状态
     */
    private void updateCheckStatus(){
        // Selects the button in row checkIndex, clears the others and calls the callback once with
        // that row's container.
        for(int i=0;i<getChildCount();i++){
            View itemView = getChildAt(i);
            ImageView check = (ImageView) itemView.findViewById(RADIO_BUTTON_ID);
            if(check != null){
                check.setSelected(checkIndex ==  i);
                if(checkIndex == i && callBack != null){
                    callBack.onItemClick(itemView,i);
                }
            }
        }
    }

    /**
     * 重置所有项选中状态
     * @param view 选中的imagerView
     */
    private void updateCheckStatus(View view){
        // Used by the button's own click: the row whose button is view becomes checkIndex, and the
        // button itself, not the row, goes to the callback; unlike a row tap, tapping the chosen
        // button again fires the callback again.
        for(int i=0;i<getChildCount();i++){
            View itemView = getChildAt(i);
            ImageView check = (ImageView) itemView.findViewById(RADIO_BUTTON_ID);
            if(check != null){
                if(check == view) {
                    checkIndex = i;
                    if(callBack != null){
                        callBack.onItemClick(view,i);
                    }
                }
                check.setSelected(check == view);
            }
        }
    }

    /**
     * 创建选择按钮
     * @return imageButton
     */
    private ImageButton createCheckBox(boolean isChecked){
        ImageButton imageButton = new ImageButton(mContext);
        // A transparent background leaves only the drawable visible.
        imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        imageButton.setId(RADIO_BUTTON_ID);
        imageButton.setSelected(isChecked);
        imageButton.setImageDrawable(getResources().getDrawable(R.drawable.radio_check_style));
        imageButton.setOnClickListener( view -> updateCheckStatus(view));
        return imageButton;
    }

    public interface OnRadioItemClickCallBack{
        void onItemClick(View view,int index);
    }
}
