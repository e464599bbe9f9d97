/*
 * Helpers for order screens: one maps an order status code, and for one status a delivery type, to
 * a drawable resource; the other copies text to the system clipboard and shows a toast.
 */
package com.garneno.huyaobang.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.utils.ToastUtils;

public class OrderUtils implements ConstantsValue {

    /**
     * Any unlisted status falls back to icon_order_qingdan. Status "1" picks icon_order_peisong
     * when deliveryType is "1" and icon_order_wuliu for any other value, null included. Statuses
     * "3", "4" and "5" share icon_order_quxiao. A null status throws, because a String switch
     * calls hashCode on it.
     */
    public static int getOrderStatusIconId(String status, String deliveryType) {
        int id = R.drawable.icon_order_qingdan;
        switch (status) {
            case "-2":
                id = R.drawable.icon_order_zhifu;
                break;
            case "0":
                id = R.drawable.icon_order_jianhuo;
                break;
            case "1":
                if ("1".equals(deliveryType)) {
                    id = R.drawable.icon_order_peisong;
                } else {
                    id = R.drawable.icon_order_wuliu;
                }
                break;
            case "2":
                id = R.drawable.icon_order_wancheng;
                break;
            case "3":
            case "4":
            case "5":
                id = R.drawable.icon_order_quxiao;
                break;
        }
        return id;
    }

    public static void copy(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label", content));
            // The toast shows only when the clipboard service was found, with the copied text
            // after a line break.
            ToastUtils.showShort("复制成功\n" + content);
        }
    }

}
