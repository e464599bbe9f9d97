package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * 描述:获取个人信息的bean模块
 *
 */

public class UserInfo extends BaseModel<CustomVo>{
}
