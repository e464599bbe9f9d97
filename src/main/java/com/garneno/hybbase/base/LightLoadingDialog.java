/*
 * Builds an AlertDialog whose only content is the loading layout and returns it without showing
 * it.
 */
package com.garneno.hybbase.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.garneno.hybbase.R;

/**
 * @description 加载中对话框
 */
public class LightLoadingDialog {

    public static AlertDialog create(Context context) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(LayoutInflater.from(context).inflate(R.layout.base_dialog_loading, null))
                .create();
        if (dialog.getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout draws.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
