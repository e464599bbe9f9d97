/*
 * Bottom-anchored, full-width dialog that shows a message and one confirm button whose label
 * depends on an action code. newInstance stores both in the fragment arguments, init reads them to
 * fill the views, and a tap on confirm hands the same code back to the listener given to
 * setListener. The close icon only dismisses.
 */
package com.garneno.huyaobang.ui.merchant.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class MerchantMemberCouponTipDialog extends DialogFragment {

    /**
     * Not kept in the arguments, so it must be set after newInstance and before the user can tap
     * confirm, which calls onConfirm on it; it is not restored if the fragment is recreated.
     */
    private OnConfirmListener listener;


    public static MerchantMemberCouponTipDialog newInstance(String msg, int action) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("action", action);
        MerchantMemberCouponTipDialog fragment = new MerchantMemberCouponTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_add_member_tip, null);
        init(view);
        return view;
    }


    private void init(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Codes outside Action keep this default label.
        String btnTxt = "好的";
        int action = getArguments().getInt("action");
        switch (action) {
            case Action.COMPLETE_INFO:
                btnTxt = "完善会员信息";
                break;
            case Action.ADD_MEMBER:
                btnTxt = "加入会员并领取";
                break;
            case Action.NONE:
                btnTxt = "好的";
                break;
        }
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(btnTxt);
        // The code read from the arguments is passed on unchanged, e.g. ADD_MEMBER (2) reaches
        // onConfirm as 2.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onConfirm(action));
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("msg"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Done in onStart, when the dialog window exists, so the layout params apply to the shown
        // window.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public interface OnConfirmListener {
        void onConfirm(int action);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * MerchantMemberCouponUtils switches on the literals 1, 2 and 3, so these values must stay as
     * they are.
     */
    public interface Action {
        int NONE = 1;
        int ADD_MEMBER = 2;
        int COMPLETE_INFO = 3;
    }

}
