/*
 * Shows a bottom share sheet over an activity. A tap on WeChat or WeChat Moments sets that
 * platform on a ShareFactory, which then performs the share. Callers use getInstance and one
 * startShare overload, which stores the activity, factory and listeners, checks them, then builds
 * and shows the popup. The activity is dimmed while the sheet is open, and every tap closes it
 * first. Dismissal clears the stored activity and popup, so each share needs a fresh startShare
 * call.
 */
package com.garneno.huyaobang.ui.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.constants.ConstantsValue;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

public class SharePop implements OnClickListener, ConstantsValue {

    /**
     * Single lazily created instance that is never reset, so each startShare call overwrites the
     * fields below.
     */
    private static SharePop sharePop;
    private PopupWindow popupWindow;
    private Activity act;
    private OnClickListener otherEventsListener;
    private ShareListener shareListener;
    private UMShareListener umShareListener;
    /**
     * 分享配置
     **/
    private ShareFactory shareFactory;
    private UMShareAPI shareAPI;

    public static SharePop getInstance() {
        if (sharePop == null) {
            sharePop = new SharePop();
        }
        return sharePop;
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindows() {
        popupWindow.setFocusable(true);// 设置是否可聚集（获得焦点）否则无法点击
        popupWindow.setOutsideTouchable(true);// 设置popupwindow外是否可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.showAtLocation(
                act.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Dims the activity window to half opacity only once the popup reports it is showing; the
        // dismiss listener sets it back to 1.
        if (popupWindow.isShowing()) backgroundAlpha(0.5f);
    }

    /**
     * The shorter overloads pass null for whichever of shareListener and otherEventsListener is
     * not given, since both are optional.
     */
    public void startShare(ShareFactory shareFactory, Activity act, UMShareListener umShareListener) {
        startShare(shareFactory, act, umShareListener, null, null);
    }

    public void startShare(ShareFactory shareFactory, Activity act, UMShareListener umShareListener, ShareListener shareListener) {
        startShare(shareFactory, act, umShareListener, shareListener, null);
    }

    public void startShare(ShareFactory shareFactory, Activity act, UMShareListener umShareListener, OnClickListener otherEventsListener) {
        startShare(shareFactory, act, umShareListener, null, otherEventsListener);
    }

    /**
     * 启动分享
     *
     * @param umShareListener 分享监听
     * @param shareListener   请求监听
     */
    public void startShare(ShareFactory shareFactory, Activity act, UMShareListener umShareListener, ShareListener shareListener, OnClickListener otherEventsListener) {

        this.act = new WeakReference<>(act).get();
        this.shareFactory = shareFactory;
        this.umShareListener = umShareListener;
        this.shareListener = shareListener;
        this.otherEventsListener = otherEventsListener;
        // The activity, factory and UMShareListener are required; if any is null, a
        // triggerException is thrown before any popup is built.
        if (this.act == null || this.shareFactory == null || this.umShareListener == null)
            throw new triggerException("分享配置有问题");
        initPopupWindows();
    }

    /**
     * 初始化弹出窗口
     */
    public void initPopupWindows() {
        View contentView = act.getLayoutInflater().inflate(R.layout.pop_share, (ViewGroup) act.findViewById(R.id.popup_group));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottom);
        initButton(contentView);
        // Touches that reach the content view itself close the popup; returning false leaves the
        // event unconsumed.
        contentView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindows();
                return false;
            }
        });
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opacity is restored before act is cleared because backgroundAlpha reads act; in
                // the reverse order this call would throw.
                backgroundAlpha(1f);
                act = null;
                popupWindow = null;
            }
        });
        showPopupWindows();
    }

    private void initButton(View contentView) {

        contentView.findViewById(R.id.wx).setOnClickListener(this);
        contentView.findViewById(R.id.pyq).setOnClickListener(this);
        contentView.findViewById(R.id.popup_group).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing first runs the dismiss listener, which nulls act and popupWindow, so the rest of
        // this method uses only shareFactory and the listeners.
        closePopupWindows();
        switch (v.getId()) {
            case R.id.popup_group:
            case R.id.cancel:
                return;
            case R.id.wx:
                // The shareTo codes are 1 for WeChat chat and 2 for WeChat Moments;
                // shareFactory.getShareTo reads the value back for shareListener below.
                shareFactory.setSharePlatForm(SHARE_MEDIA.WEIXIN).setShareTo(1);
                break;
            case R.id.pyq:
                shareFactory.setSharePlatForm(SHARE_MEDIA.WEIXIN_CIRCLE).setShareTo(2);
                break;
        }
        shareFactory.startShare(umShareListener);
        // shareSucc is called as soon as shareFactory.startShare returns, not from the
        // UMShareListener result, and receives the tapped platform's shareTo code.
        if (shareListener != null)
            shareListener.shareSucc(shareFactory.getShareUuid(), shareFactory.getShareKey(), shareFactory.getShareTo());
        if (otherEventsListener != null)
            otherEventsListener.onClick(v);
    }

    /**
     * 关闭popupWindow
     */
    private void closePopupWindows() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    /**
     * Thrown by startShare for missing configuration; extending NullPointerException keeps it
     * unchecked.
     */
    private static class triggerException extends NullPointerException {
        public triggerException(String err) {
            super(err);
        }
    }

}
