/*
 * Dialog for choosing a whole quantity between 1 and a stock limit, with minus and plus buttons
 * around an editable number field. The constructor stores the limit and the starting value;
 * onCreate inflates the layout, binds the views and calls setUiBeforeShow, which clamps the value
 * and installs the listeners. The buttons and typing keep currentNumber and the field in step,
 * refresh enables the buttons from it, and confirming through the button or the keyboard action
 * hands currentNumber to the callback and dismisses, which also runs the optional keyboard hook.
 */
package com.garneno.huyaobang.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.utils.ToastUtils;

/**
 * @描述: 弹出数字手动输入框
 */

public class InputDialog extends Dialog {
    EditText etNumber;
    ImageView ivMinus;
    ImageView ivPlus;
    Button btCancel;
    Button btSure;
    private Context context;
    /**
     * Quantity mirrored in the field; the listeners hold it at no less than 1 and no more than
     * store.
     */
    private int currentNumber;
    private long store;
    private InputCallback callback;
    private ClearKeyBoard clearKeyBoard;

    /**
     * Only stores the callback on this dialog and returns the same instance for chaining; it has
     * to be called before confirming, because commit calls the callback directly.
     */
    public InputDialog newInstance(InputCallback callback) {
        this.callback = callback;
        return InputDialog.this;
    }

    public InputDialog newInstance(InputCallback callback, ClearKeyBoard clearKeyBoard) {
        this.callback = callback;
        this.clearKeyBoard = clearKeyBoard;
        return InputDialog.this;
    }

    public InputDialog(Context context, long store, int currentNumber) {
        super(context, R.style.InputDialogStyle);
        this.context = context;
        this.store = store;
        this.currentNumber = currentNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_number);
        etNumber = (EditText) findViewById(R.id.et_dialog_number);
        ivMinus = (ImageView) findViewById(R.id.iv_dialog_minus);
        ivPlus = (ImageView) findViewById(R.id.iv_dialog_plus);
        btCancel = (Button) findViewById(R.id.bt_dialog_cancel);
        btSure = (Button) findViewById(R.id.bt_dialog_sure);
        ivMinus.setImageResource(R.drawable.count_reduce_drawable);
        ivPlus.setImageResource(R.drawable.add_count_drawable);

        setUiBeforeShow();
    }

    /**
     * 自定义方法，供外部调用
     * 根据购买数量初始化ui
     */
    public void setUiBeforeShow() {
        //根据数字状态判断加减按钮是否可用
        refresh();
        //防止商品库存变更：当前数量大于库存时，取库存值
        if (currentNumber > store) {
            // The int cast keeps the value exact, because store is smaller than the int
            // currentNumber at this point.
            currentNumber = (int) store;
        }
        // The text watcher is attached further down, so this first setText does not run its
        // checks.
        etNumber.setText(currentNumber + "");
        //设置默认光标位置
        etNumber.setSelection(etNumber.length());
        //设置加减号监听
        ivMinus.setOnClickListener(v -> {
            // Both buttons stop at the limits even when refresh has not yet disabled them; once
            // the watcher is attached, each setText also runs its checks again.
            if (currentNumber == 1) {
                return;
            }
            currentNumber--;
            etNumber.setText(currentNumber + "");
            //设置选中框
            etNumber.setSelection(etNumber.length());
            //刷新
            refresh();
        });
        ivPlus.setOnClickListener(v -> {
            if (currentNumber == store) {
                return;
            }
            currentNumber++;
            etNumber.setText(currentNumber + "");
            etNumber.setSelection(etNumber.length());
            refresh();
        });
        btCancel.setOnClickListener(v -> {
            if (InputDialog.this.isShowing()) {
                dismiss();
            }
        });
        btSure.setOnClickListener(v -> {
            commit();
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field stays empty but counts as 1, so confirming then reports 1.
                if (TextUtils.isEmpty(s)) {
                    currentNumber = 1;
                    return;
                }
                int number = Integer.valueOf(s.toString());
                // Rewriting the text runs this method again with the new value before the lines
                // below it. Example: with store 50, typing 80 shows the toast, the field becomes
                // 50, and currentNumber is read back as 50.
                if (number == 0) {
                    etNumber.setText("1");
                }
                if (store < number) {
                    ToastUtils.showShort("采购量超出商品库存");
                    etNumber.setText(String.valueOf(store));
                }
                etNumber.setSelection(etNumber.length());
                currentNumber = Integer.valueOf(etNumber.getText().toString());
                refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        //设置监听事件，键盘确定点击时，提交数据
        etNumber.setOnEditorActionListener((v, actionId, event) -> {
            // Action id 0 or DONE confirms; returning true consumes every action, so any other id
            // does nothing.
            if (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏键盘
                commit();
            }
            return true;
        });
    }

    //回调结果
    private void commit() {
        callback.getNumber(currentNumber);
        dismiss();
    }

    /**
     * 数字控件状态变更
     */
    public void refresh() {
        // Minus is enabled above 1 and plus below the stock, so with store 1 both buttons stay
        // disabled.
        ivMinus.setEnabled(currentNumber > 1);
        ivPlus.setEnabled(currentNumber < store);
    }

    /**
     * Dialog退出时，收起键盘
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The hook is only set through the two-argument newInstance, so it may be null here.
        if (clearKeyBoard != null) {
            clearKeyBoard.clear();
        }
    }

    /**
     * used to return value to caller
     */
    public interface InputCallback {
        /**
         * @param currentNumber the final value
         */
        void getNumber(int currentNumber);
    }

    /**
     * 用于Dialog退出时收起键盘
     */
    public interface ClearKeyBoard {
        /**
         * 收起键盘
         */
        void clear();
    }

}
