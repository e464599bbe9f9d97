package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the video-call account token request: data.token signs the account in to the video
 * call service.
 */
public class YunxinLoginBean extends BaseModel<YunxinLoginBean.Data> {

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
