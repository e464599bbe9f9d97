package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the video-call account token request. No code reads its payload yet.
 */
public class YunxinLoginBean extends BaseModel<Object> {
}
