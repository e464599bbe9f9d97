/*
 * Mutable holder of share data that ShareFactory fills through its setters and reads in
 * startShare. Only text, title, url, image url and bitmap cross a Parcel, written and read in that
 * order. After unparceling, the ids, key, target, platform, drawable and Umeng media are null or
 * zero, and shareFrom is back to 0.
 */
package com.garneno.huyaobang.ui.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

/**
 * 分享数据
 */
public class ShareModel implements Parcelable {

    /**
     * Identifiers set through ShareFactory. They are not parceled.
     */
    private String shareUuid;
    private String shareKey;
    /**
     * ShareFactory.startShare treats 3 as a clipboard copy instead of a platform share. The
     * default is 0.
     */
    private int shareTo;//分享位置
    private int shareFrom = 0;//分享来源

    //文本,分享文本
    private String shareText;
    //分享标题
    private String shareTitle;
    //连接
    private String shareUrl;
    //图片url
    private String shareImageUrl;
    //分享平台
    private SHARE_MEDIA share_media;
    //Bitmap
    private Bitmap shareBitmap;
    //显示图标
    private Drawable shareDrawable;
    // 媒体资源
    // 图片&&表情
    private UMImage umImage;
    /**
     * Not parceled. ShareFactory.setMedia adds each of these that is set.
     */
    private UMEmoji umEmoji;
    private UMVideo umVideo;
    private UMusic uMusic;//音乐


    public String getShareUuid() {
        return shareUuid;
    }

    public void setShareUuid(String shareUuid) {
        this.shareUuid = shareUuid;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public int getShareTo() {
        return shareTo;
    }

    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }

    public int getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
    }

    public ShareModel() {
    }

    /**
     * Must read in exactly the order that writeToParcel writes. The Bitmap is itself Parcelable
     * and is loaded with its own class loader.
     */
    protected ShareModel(Parcel in) {
        shareText = in.readString();
        shareTitle = in.readString();
        shareUrl = in.readString();
        shareImageUrl = in.readString();
        shareBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
    /**
     * Stores the url exactly as given, without the query tags that ShareFactory.setShareUrl
     * appends.
     */
    public ShareModel(String shareText, String shareTitle, String shareUrl) {
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public UMusic getuMusic() {
        return uMusic;
    }

    public void setuMusic(UMusic uMusic) {
        this.uMusic = uMusic;
    }

    public UMVideo getUmVideo() {
        return umVideo;
    }

    public void setUmVideo(UMVideo umVideo) {
        this.umVideo = umVideo;
    }

    public UMImage getUmImage() {
        return umImage;
    }

    public void setUmImage(UMImage umImage) {
        this.umImage = umImage;
    }

    public UMEmoji getUmEmoji() {
        return umEmoji;
    }

    public void setUmEmoji(UMEmoji umEmoji) {
        this.umEmoji = umEmoji;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public Drawable getShareDrawable() {
        return shareDrawable;
    }

    public void setShareDrawable(Drawable shareDrawable) {
        this.shareDrawable = shareDrawable;
    }

    @Override
    public String toString() {
        return "ShareMode{" +
                "shareText='" + shareText + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImageUrl='" + shareImageUrl + '\'' +
                ", shareBitmap=" + shareBitmap +
                ", shareDrawable=" + shareDrawable +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor. A new field must be written
     * here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareText);
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
        dest.writeString(shareImageUrl);
        dest.writeParcelable(shareBitmap, flags);
    }

    /**
     * Required by Parcelable. It rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}
