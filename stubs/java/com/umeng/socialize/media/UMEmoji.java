// Stand-in for the umeng share SDK: a medium the share model can hold.
package com.umeng.socialize.media;

public class UMEmoji extends BaseMediaObject {
    public UMEmoji(String url) {
        this.url = url;
    }
}
