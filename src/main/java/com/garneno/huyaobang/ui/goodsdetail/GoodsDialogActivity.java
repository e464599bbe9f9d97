/*
 * Shows a quantity picker in its own activity, bounded below by 1 and above by the stock count
 * passed in the launching intent. initData reads the stock and the starting count. initListener
 * fills the field and wires the minus and plus buttons, a text watcher clamps typed input, and
 * confirm returns the count to the caller with result code 1 under "cNum". currentNumber is the
 * shared state: the buttons, the watcher and confirm all write it, and refresh sets the button
 * icons from it.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.utils.ToastUtils;

public class GoodsDialogActivity extends BaseActivity {

    public interface InputCallback {
        void getNumber(int number);
    }

    public interface ClearKeyBoard {
        void clear(int number);
    }



    EditText etNumber;
    ImageView ivMinus;
    ImageView ivPlus;
    Button btCancel;
    Button btSure;
    private long store;
    private int currentNumber;


    @Override
    protected void initData() throws NullPointerException {
        // Stock arrives as an int extra and is widened into the long field; missing extras default
        // to 0.
        store = getIntent().getIntExtra("store", 0);
        currentNumber = getIntent().getIntExtra("cNum", 0);


    }

    @Override
    protected void initView() {
        etNumber = findViewById(R.id.et_number);
        ivMinus = findViewById(R.id.iv_minus);
        ivPlus = findViewById(R.id.iv_plus);
        btCancel = findViewById(R.id.bt_cancel);
        btSure = findViewById(R.id.bt_sure);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // refresh must run after initData has set currentNumber and store, so the buttons start in
        // the right state.
        refresh(ivMinus, ivPlus);
        // The text is set before the watcher below is attached, so this starting value is not
        // clamped.
        etNumber.setText(currentNumber + "");


        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1; from 2 a tap shows 1, and refresh then switches the minus icon.
                if (currentNumber == 1) return;
                etNumber.setText("" + (--currentNumber));
                refresh(ivMinus, ivPlus);
            }
        });

        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops when the count equals stock: with stock 5, taps from 3 reach 5 and then do
                // nothing.
                if (currentNumber == store) return;
                etNumber.setText("" + (++currentNumber));
                refresh(ivMinus, ivPlus);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDialogActivity.this.finish();
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentNumber > store) {
                    ToastUtils.showShort("库存不足");
                    return;
                }
                try{
                    // Reads the field again so the returned count matches what is shown; text that
                    // cannot be parsed falls back to 1.
                    currentNumber = Integer.valueOf(etNumber.getText().toString());
                }
                catch (Exception ex){
                    currentNumber = 1;
                }

                // The caller receives result code 1 with the count under "cNum".
                setResult(1, new Intent().putExtra("cNum", currentNumber));
                finish();
            }
        });

        /*
         * 当文字变化的时候 检查 输入的数量 是否大于库存数量
         */
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field is reset to 1; that setText fires this watcher again, and the
                // nested call finds "1" in range and leaves it.
                if (TextUtils.isEmpty(charSequence)) {
                    etNumber.setText("1");
                    currentNumber = Integer.valueOf(etNumber.getText().toString());
                    return;
                }

                long num;
                try {
                    num = Long.parseLong(charSequence.toString());
                } catch (NumberFormatException e) {
                    // Text that does not parse as a long is treated as the largest value, so it is
                    // clamped down to the upper bound below.
                    num = Long.MAX_VALUE;
                }
                // The upper bound is stock but never below 1: with stock 5, typing 12 becomes 5;
                // with stock 0, any value above 1 becomes 1.
                if (num > Math.max(store, 1)) {
                    CharSequence text = String.valueOf(Math.max(store, 1));
                    etNumber.setText(text);
                } else if (num <= 0) {
                    CharSequence text = String.valueOf(1);
                    etNumber.setText(text);
                }
                // After any correction the nested watcher call has already run, so this reads the
                // final clamped text.
                currentNumber = Integer.valueOf(etNumber.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    //刷新 输入框旁边的 加减号的颜色
    public void refresh(ImageView ivMinus, ImageView ivPlus) {
        ivMinus.setImageResource(R.drawable.icon_minus);
        ivPlus.setImageResource(R.drawable.icon_plus);
        // Both icons are reset first, then each end of the range swaps in its _enable drawable: a
        // count of 1 or less changes minus, and a count at or above stock changes plus.
        if (currentNumber <= 1) {
            ivMinus.setImageResource(R.drawable.icon_minus_enable);
        }
        if (currentNumber >= store) {
            ivPlus.setImageResource(R.drawable.icon_plus_enable);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.goods_dialog;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }


}
