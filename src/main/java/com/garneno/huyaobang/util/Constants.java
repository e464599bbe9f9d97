/*
 * Groups shared constants in nested interfaces: an intent action and an extra name, plus integer
 * codes for activity type, licence type, coupon user limit, coupon status and coupon claim state.
 */
package com.garneno.huyaobang.util;

public class Constants {


    //通用Intent Action配置
    public interface IntentAction {
        String ACTION_STOP_HYB_APP = "stop_hyb_app";
    }

    //通用Intent Extra配置
    public interface IntentExtra {
        String EXTRA_APP_QUIT = "APP_QUIT";
    }

    public interface ActivityType {
        int ACT_TYPE_COUPON = 1; // 派券
    }

    public interface LicenceType {
        int MERCHANT_FACE = 5; // 美容
        int MERCHANT_IN = 6; // 医院
        int MERCHANT_DOCOTOR = 12; // 医生
    }

    public interface ConponUserLimit {
        int ALL = 1; // 所有人
        int SHOP_VIP = 2; // 门店vip
    }

    public interface MyCouponStatus {
        int NORML = 0; // 正常
        int EXPIRE = 1; // 过期
        int INVALID = 2; // 无效
    }

    public interface CouponGetType {
        int UNGET = 1; //未领取
        int HAS_GET = 2; // 已经领取
        int NO_GET = 3; // 不显示领取按钮
    }

}
