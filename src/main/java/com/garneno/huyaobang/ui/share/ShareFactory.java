/*
 * Builds and sends a share through a lazily created singleton that keeps a ShareModel and a weak
 * reference to an activity. The call order is: getShareFactory, setActContext, then
 * getShareModel(true) or setShareModel before any setter, because every setter dereferences the
 * model. The other setters and setSharePlatForm follow, and startShare comes last. startShare
 * either copies the url to the clipboard or wraps the model in a Umeng ShareAction. After a share
 * it clears hasContext, so setActContext must be called again before the next share.
 */
package com.garneno.huyaobang.ui.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.utils.PrintLog;
import com.garneno.hybbase.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.lang.ref.WeakReference;

/**
 * 利用工厂模式和构建者模式
 */
public class ShareFactory implements ConstantsValue {
    /**
     * Null until getShareModel(true) or setShareModel runs, and each setter below dereferences it.
     */
    private ShareModel shareModel;
    private ShareAction shareAction;
    /**
     * Held weakly, so the static singleton does not keep a finished activity reachable.
     * setActContext must run before startShare or startCopy, which read it directly.
     */
    private WeakReference<Activity> actContext;
    /**
     * True from setActContext until a share is sent. The context-based image setters and the final
     * share step require it.
     */
    private boolean hasContext;
    /**
     * Lazily created and unsynchronized. Every setter returns this static instance.
     */
    private static ShareFactory shareFactory;
    private UMWeb umWeb;
    
    public static ShareFactory getShareFactory() {
        if (null == shareFactory) {
            shareFactory = new ShareFactory();
        }
        return shareFactory;
    }
    
    public ShareFactory setActContext(Activity activity) {
        actContext = new WeakReference<>(activity);
        hasContext = true;
        return shareFactory;
    }
    
    public ShareFactory setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
        return shareFactory;
    }
    
    /**
     * Returns the factory, not the model: isReset true replaces the model with a blank one, and
     * false changes nothing.
     */
    public ShareFactory getShareModel(boolean isReset) {
        if (isReset)
            shareModel = new ShareModel();
        return shareFactory;
    }
    
    public ShareModel getShareModelValue() {
        return shareModel;
    }
    
    public ShareFactory setShareTitle(String title) {
        shareModel.setShareTitle(title);
        return shareFactory;
    }
    
    public ShareFactory setShareText(String shareText) {
        shareModel.setShareText(shareText);
        return shareFactory;
    }
    
    /**
     * Adds categoryIds=1 and platform=isShare, choosing the separator by whether a query is
     * already present. "/p" becomes "/p?categoryIds=1&platform=isShare", and "/p?id=7" gets
     * "&categoryIds=1&platform=isShare" appended. A null url throws here.
     */
    public ShareFactory setShareUrl(String shareUrl) {
        if (shareUrl.contains("?")) {
            shareModel.setShareUrl(shareUrl + "&categoryIds=1&platform=isShare");
        } else {
            shareModel.setShareUrl(shareUrl + "?categoryIds=1&platform=isShare");
        }
        return shareFactory;
    }
    
    public ShareFactory setShareImageUrl(String shareImageUrl) {
        shareModel.setShareImageUrl(shareImageUrl);
        return shareFactory;
    }
    
    public ShareFactory setShareBitmap(Bitmap shareBitmap) {
        shareModel.setShareBitmap(shareBitmap);
        return shareFactory;
    }
    
    /**
     * 分享id
     */
    public ShareFactory setShareUuid(String shareUuid) {
        shareModel.setShareUuid(shareUuid);
        return shareFactory;
    }
    
    /**
     * 获取分享id
     */
    public String getShareUuid() {
        return shareModel.getShareUuid();
    }
    
    /**
     * 数据mapkey
     */
    public ShareFactory setShareKey(String shareKey) {
        shareModel.setShareKey(shareKey);
        return shareFactory;
    }
    
    public String getShareKey() {
        return shareModel.getShareKey();
    }
    
    /**
     * 分享位置，3 为复制链接
     */
    public ShareFactory setShareTo(int shareTo) {
        shareModel.setShareTo(shareTo);
        return shareFactory;
    }
    
    public int getShareTo() {
        return shareModel.getShareTo();
    }
    
    /**
     * 分享来源
     */
    public ShareFactory setShareFrom(int shareFrom) {
        shareModel.setShareFrom(shareFrom);
        return shareFactory;
    }
    
    // #######################  share media #######################################
    public ShareFactory setShareMedia(UMVideo shareVideo) {
        shareModel.setUmVideo(shareVideo);
        return shareFactory;
    }
    
    /**
     * Ignored, with an error log, unless an activity has been set and not yet used by a share. The
     * String and Bitmap overloads below follow the same rule.
     */
    public ShareFactory setShareMedia(UMImage shareImage) {
        if (isHasContext()) {
            shareModel.setUmImage(shareImage);
        }
        return shareFactory;
    }
    
    public ShareFactory setShareMedia(UMusic shareMusic) {
        shareModel.setuMusic(shareMusic);
        return shareFactory;
    }
    
    /**
     * Wraps the image url in a UMImage built on the held activity.
     */
    public ShareFactory setShareMedia(String shareUrlImage) {
        if (isHasContext()) {
            shareModel.setUmImage(new UMImage(actContext.get(), shareUrlImage));
        }
        return shareFactory;
    }
    
    public ShareFactory setShareMedia(Bitmap bitmap) {
        if (isHasContext()) {
            shareModel.setUmImage(new UMImage(actContext.get(), bitmap));
        }
        return shareFactory;
    }
    
    public ShareFactory setShareMedia(UMEmoji shareEmoji) {
        shareModel.setUmEmoji(shareEmoji);
        return shareFactory;
    }
    
    
    public ShareFactory setSharePlatForm(SHARE_MEDIA share_media) {
        shareModel.setShare_media(share_media);
        return shareFactory;
    }
    
    /**
     * Only builds a ShareAction for the given activity and returns the factory. No share is sent.
     */
    @Deprecated
    public ShareFactory startShare(Activity activity, ShareCallback shareCallback) {
        WeakReference<Activity> actContext = new WeakReference<>(activity);
        Activity act = actContext.get();
        shareAction = new ShareAction(act);
        return shareFactory;
    }
    
    
    public void startShare(final UMShareListener shareCallback) {
        WeakReference<Activity> activityWeakReference = actContext;
        Activity act = activityWeakReference.get();
        shareAction = new ShareAction(act);
        String shareUrl = getShareModelValue().getShareUrl();
        // The copy path runs before the context check and leaves hasContext set.
        if (getShareModelValue().getShareTo() == 3) { //3  复制
            startCopy(shareUrl);
            return;
        }
        // Without a url, the UMImage is the only media, and it is null if no image setter ran.
        if (shareUrl == null || "".equals(shareUrl)) {
            shareAction.withMedia(getShareModelValue().getUmImage());
        } else {
            umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(getShareModelValue().getShareTitle());//标题
            if (getShareModelValue().getUmImage() != null) {
                umWeb.setThumb(getShareModelValue().getUmImage());//缩略图
            }
            umWeb.setDescription(getShareModelValue().getShareText());//描述
            shareAction.withMedia(umWeb);
        }
        if (isHasContext()) {
            // SINA skips the installed-client check. Any other platform whose client is missing
            // shows a toast and returns with hasContext still true.
            if (SHARE_MEDIA.SINA != getShareModelValue().getShare_media() && !UMShareAPI.get(act).isInstall(act, getShareModelValue().getShare_media())) {
                ToastUtils.showLong("请安装客户端...");
                return;
            }
            
            shareAction.setPlatform(getShareModelValue().getShare_media())
                    .setCallback(shareCallback)
                    .share();
            ToastUtils.showLong("稍等,分享中...");
            // Uses up the context, so the next share needs another setActContext.
            hasContext = false;
        }
    }
    
    /**
     * 复制文本到剪切板
     *
     * @param data 要复制的文本
     */
    public void startCopy(String data) {
        // Does nothing if the activity has been collected or the text is null or empty.
        if (actContext.get() == null || TextUtils.isEmpty(data)) {
            return;
        }
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) actContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clip = ClipData.newPlainText("分享链接", data);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
        Toast.makeText(actContext.get(), "复制成功", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Returns false, with an error log, when setActContext was never called or its context was
     * already used by a share.
     */
    private boolean isHasContext() {
        if (actContext == null || !hasContext) {
            PrintLog.e("ShareFactory", "未调用actContext或传入act为null");
            return false;
        } else {
            return true;
        }
    }
    
    //判空
    private boolean notNull(Object object) {
        return !(object == null);
    }
    
    //给不同平台设置单独的分享信息
    private void setMedia() {
        if (notNull(getShareModelValue().getuMusic()))
            shareAction.withMedia(getShareModelValue().getuMusic());
        if (notNull(getShareModelValue().getUmVideo()))
            shareAction.withMedia(getShareModelValue().getUmVideo());
        if (notNull(getShareModelValue().getUmEmoji()))
            shareAction.withMedia(getShareModelValue().getUmEmoji());
        if (notNull(getShareModelValue().getUmImage()))
            shareAction.withMedia(getShareModelValue().getUmImage());
    }

    /**
     * Empty interface taken by the deprecated startShare overload.
     */
    @Deprecated
    public interface ShareCallback {
    }
}
