/*
 * Shows a full-screen, title-less dialog whose layout has a share button and a close button. The
 * share button hands the Activity, the given text and the layout's target view to
 * ShareWindow.shareOrder, and the close button dismisses the dialog.
 */
package com.garneno.huyaobang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OrderShareDialog extends Dialog{

    public OrderShareDialog(@NonNull Context context, String shareContent) {
        super(context);
        // requestFeature must run before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the default window background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context,R.layout.dialog_order_share,null);
        setContentView(view,lp);
        // Touches outside do not close it; only iv_close or the back key does.
        setCanceledOnTouchOutside(false);
        View target = view.findViewById(R.id.target);
        view.findViewById(R.id.iv_share).setOnClickListener(v -> {
            // The cast requires the dialog to be built with an Activity context; the listener's
            // methods are empty, so a share result leaves the dialog open.
            ShareWindow.getInstance().shareOrder((Activity) context, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            },shareContent,target);

        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

    }
}
