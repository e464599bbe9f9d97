// Stand-in for the umeng share SDK: a medium the share model can hold.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public UMusic(String url) {
        this.url = url;
    }
}
