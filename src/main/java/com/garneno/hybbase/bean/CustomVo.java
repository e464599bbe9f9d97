/*
 * Holds a user's account profile as plain strings with getters and setters, plus one helper that
 * picks the name to display.
 */
package com.garneno.hybbase.bean;

public class CustomVo {
	 /**
	  * The fields are package-private, so other classes in this package can read or write them
	  * directly, bypassing the accessors.
	  */
	 String area ;//地域
	 String custom_id ;//账户 ID
	    String img_url ;//头像 URL
	    String mobile ;//手机号
    String name;//用户名
    String reg_time;//注册时间
    String wechat_open_id;//微信 id

    /**
     * Returns the fixed login/register label when name is null or empty, and the name otherwise. A
     * name made only of spaces is not empty, so it is returned as it is.
     */
    public String lgoinGetName(){
        return name==null||name.equals("")?"登录/注册":name;
    }

    public String getName() {
        return name;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getWechat_open_id() {
        return wechat_open_id;
    }

    public void setWechat_open_id(String wechat_open_id) {
        this.wechat_open_id = wechat_open_id;
    }
}
