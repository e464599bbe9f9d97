/*
 * Builds and shows a bottom share sheet whose WeChat and WeChat Moments buttons send a prepared
 * link or mini-program card through the Umeng ShareAction API. Each public entry point stores its
 * arguments in fields of the shared instance. It then calls one of three init methods, which
 * inflate the same layout, wire the two buttons from those fields and show the popup anchored at
 * the given target view. The activity window is dimmed while the sheet is open. Dismissing
 * restores it and clears the static instance, so the next getInstance call creates a new one.
 */
package com.garneno.huyaobang.ui.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.constants.ConstantsValue;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareWindow implements ConstantsValue {

    /**
     * Public, and set to null by every dismiss listener, so it only holds a window from
     * getInstance until that window closes.
     */
    public static ShareWindow share;
    /**
     * The values of from that initShareMinButton handles.
     */
    public static final int FROM_MERCHANT = 1;
    public static final int FROM_GOODS_DETAIL = 2;
    private Activity activity;
    private PopupWindow popupWindow;
    private UMShareListener umShareListener;
    private String url;
    private String id;
    private String name;
    private View targetView;
    private String title, des;
    private int from;
    /**
     * Holds a Bitmap when from is FROM_MERCHANT and a String image URL, possibly empty, when from
     * is FROM_GOODS_DETAIL; initShareMinButton casts it to match.
     */
    private Object image;
    /**
     * Thumbnail used by the media objects; every entry point except shareMin sets it before init,
     * while shareMin's button setup derives it from image.
     */
    private UMImage thumb;

    public static ShareWindow getInstance() {
        if (share == null) {
            share = new ShareWindow();
        }
        return share;
    }

    public void shareActivity(Activity act, UMShareListener umShareListener, String url, View targetView, String title, String description) {
        this.activity = act;
        this.umShareListener = umShareListener;
        this.url = url;
        this.targetView = targetView;
        this.title = title;
        this.des = description;
        thumb = new UMImage(act, R.drawable.activity_thumb);
        initShareWebWindow();
    }

    public void shareOrder(Activity act, UMShareListener umShareListener, String id, View targetView) {
        this.activity = act;
        this.umShareListener = umShareListener;
        this.id = id;
        // The order share URL is built from the id, e.g. id 42 gives a page URL ending in
        // activity_id=42; the same id also feeds the mini-program path in initShareOrder.
        this.url = "http://admin.health.example//templates/activity/huodongPage.html?activity_id=" + id;
        this.targetView = targetView;
        thumb = new UMImage(act, R.drawable.youhui_share);
        this.title = "好药商城邀您专享健康红包！";
        this.des = "足不出户，贴心守护健康，1小时为您送药到家！";
        initShareOrderWindow();
    }

    public void shareHealthInfo(Activity act, UMShareListener umShareListener, String url, View targetView, String title, String imgUrl, String description) {
        this.activity = act;
        this.umShareListener = umShareListener;
        this.url = url;
        this.targetView = targetView;
        // Here the thumbnail is loaded from a remote image URL instead of a bundled resource.
        thumb = new UMImage(act, imgUrl);
        this.title = title;
        this.des = description;
        initShareWebWindow();
    }

    /**
     * from selects the mini-program target and is expected to be FROM_MERCHANT or
     * FROM_GOODS_DETAIL; the format of id depends on it, as initShareMinButton shows.
     */
    public void shareMin(Activity act, UMShareListener umShareListener, String id, String name, Object image, int from, View targetView) {
        this.activity = act;
        this.umShareListener = umShareListener;
        this.targetView = targetView;
        this.id = id;
        this.name = name;
        this.from = from;
        this.image = image;
        initShareMinWindow();
    }

    /**
     * 初始化弹出窗口
     */
    private void initShareOrderWindow() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_share, (ViewGroup) activity.findViewById(R.id.popup_group));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottom);
        initShareOrder(contentView);
        contentView.setOnTouchListener((v, event) -> {
            closeWindow();
            return false;
        });
        // Restoring opacity reads activity, which stays set here; nulling share lets getInstance
        // create a new window next time.
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            share = null;
        });
        showWindow();
    }

    private void initShareMinWindow() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_share, (ViewGroup) activity.findViewById(R.id.popup_group));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottom);
        initShareMinButton(contentView);
        contentView.setOnTouchListener((v, event) -> {
            closeWindow();
            return false;
        });
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            share = null;
        });
        showWindow();
    }

    /**
     * 初始化弹出窗口
     */
    private void initShareWebWindow() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_share, (ViewGroup) activity.findViewById(R.id.popup_group));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottom);
        initShareWebButton(contentView);
        contentView.setOnTouchListener((v, event) -> {
            closeWindow();
            return false;
        });
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            share = null;
        });
        showWindow();
    }

    private void initShareOrder(View v) {

        // WeChat chat gets this mini-program card pointing at the activity page, while Moments
        // gets the plain web link built below.
        UMMin umweb = new UMMin("https://www.baidu.com");//兼容低版本的网页链接
        umweb.setTitle(title);//标题
        umweb.setThumb(thumb);  //缩略图
        umweb.setUserName("YOUR_ORDER_MINI_PROGRAM_ID");
        umweb.setPath("page/webview/index?activity_id=" + id);

        UMWeb shareWeb = new UMWeb(url);
        shareWeb.setTitle(title);
        shareWeb.setThumb(thumb);
        shareWeb.setDescription(des);

        v.findViewById(R.id.wx).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umweb)
                    .setCallback(umShareListener)
                    .share();
        });
        v.findViewById(R.id.pyq).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(shareWeb)
                    .setCallback(umShareListener)
                    .share();
        });
    }

    private void initShareMinButton(View v) {
        UMMin umweb = new UMMin("https://www.baidu.com");//兼容低版本的网页链接

        // Goods ids combine item and merchant, so id "15,7" gives the path
        // merchant_item_id=15&merchant_id=7; a merchant id is used whole. Any other from value
        // leaves the path and title unset and keeps the previous thumb.
        switch (from) {
            case FROM_MERCHANT:
                umweb.setPath("page/pharmacy/index?merchant_id=" + id);
                umweb.setTitle("感觉\"" + name + "\"挺靠谱的，分享给你看看～");//标题
                thumb = new UMImage(activity, (Bitmap) image);
                break;
            case FROM_GOODS_DETAIL:
                // Here id must contain a comma, since split[1] is read.
                String[] split = id.split(",");
                umweb.setPath("page/goodsdetails/index?merchant_item_id=" + split[0] + "&merchant_id=" + split[1]);
                umweb.setTitle(name);//标题
                // A null or empty URL falls back to the bundled default goods image.
                if (TextUtils.isEmpty((String) image)) {
                    thumb = new UMImage(activity, R.drawable.default_goods);
                } else {
                    thumb = new UMImage(activity, (String) image);
                }
                break;
        }

        // The card takes the thumb chosen above now; reassigning the thumb field later for the web
        // link does not change the object the card already holds.
        umweb.setThumb(thumb);  //缩略图

        umweb.setUserName("YOUR_SHOP_MINI_PROGRAM_ID");

        // 微信 里面
        v.findViewById(R.id.wx).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umweb)
                    .setCallback(umShareListener)
                    .share();
        });

        // web
        UMWeb shareWeb = new UMWeb("http://shop.health.example/dev/src/pages/jkLoad/index.html?merchantId=" + id.substring(id.indexOf(',') + 1));
        // The Moments link above uses the text after id's first comma as merchantId, or all of id
        // when there is no comma: "15,7" gives 7, and "7" gives 7 because indexOf returns -1 and
        // substring starts at 0. The link has a fixed title and uses the app logo as its thumbnail
        // whatever from is.
        shareWeb.setTitle("好药商城");
        thumb = new UMImage(activity, R.mipmap.logo_icon);
        shareWeb.setThumb(thumb);
        // 朋友圈
        v.findViewById(R.id.pyq).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(shareWeb)
                    .setCallback(umShareListener)
                    .share();
        });
    }

    private void initShareWebButton(View v) {

        // One web object serves both buttons, so chat and Moments receive the same link, title,
        // thumbnail and description.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(thumb);  //缩略图
        umWeb.setDescription(des);

        v.findViewById(R.id.wx).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        });
        v.findViewById(R.id.pyq).setOnClickListener(view -> {
            closeWindow();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        });
    }

    /**
     * 显示popupWindow
     */
    private void showWindow() {
        popupWindow.setFocusable(true);// 设置是否可聚集（获得焦点）否则无法点击
        popupWindow.setOutsideTouchable(true);// 设置popupwindow外是否可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // The caller's targetView serves as the parent for showAtLocation; Gravity.BOTTOM with
        // zero offsets places the sheet at the bottom of the screen.
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
        if (popupWindow.isShowing()) backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 关闭popupWindow
     */
    private void closeWindow() {
        // The check makes a second call do nothing once the window is gone, e.g. when both the
        // content touch listener and a button close it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
