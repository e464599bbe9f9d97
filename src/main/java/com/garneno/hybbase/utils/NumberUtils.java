/*
 * Checks phone numbers and passwords with regular expressions, converts dp to pixels, and formats
 * numbers as strings, either trimming trailing zeros or fixing two decimal places. Every method is
 * static and keeps no state. The price formatters return "0.00" on null or unparsable input.
 */
package com.garneno.hybbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 验证手机号是否合法
     */
    public static boolean isPhoneValid(String phoneNum) {
        // Exactly 11 digits: a 1, then a digit from 3 to 8, then nine more digits.
        if (TextUtils.isEmpty(phoneNum)) return false;
        else return phoneNum.matches("^1[345678]\\d{9}$");
    }

    /**
     * 验证密码是否合法
     */
    public static boolean isPasswordValid(String password) {
        // Accepts 6 to 20 ASCII letters or digits and rejects strings that are all digits or all
        // letters; for example, abc123 passes and 123456 fails.
        if (TextUtils.isEmpty(password)) return false;
        else return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
    }

    /**
     * dip 转 px
     */
    public static int dip(Context context, int dip) {
        // The float result is truncated by the cast, so 1dp at density 2.75 gives 2.
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dip,
                        context.getResources().getDisplayMetrics());
    }


    /**
     * The float's text form is trimmed: 2.50f prints as "2.5" and stays, while 3.0f becomes "3.0",
     * then "3.", then "3".
     */
    public static String subZeroAndDot(float digital) {
        String s = digital + "";
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Null or empty input gives "0"; strings without a dot, such as "100", keep their zeros.
     */
    public static String subZeroAndDot(String digital) {
        if (digital == null || digital.isEmpty()) {
            return "0";
        }
        if (digital.indexOf(".") > 0) {
            digital = digital.replaceAll("0+?$", "");//去掉多余的0
            digital = digital.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return digital;
    }


    /**
     * Only 0 to 9 are padded to two digits; negative numbers and numbers of 10 or more are
     * returned as they are.
     */
    public static String addToTwoNumber(int sourceInt) {
        if (sourceInt < 10 && sourceInt >= 0) {
            return "0" + sourceInt;
        }
        return sourceInt + "";
    }

    //保留两位数，不足补位
    public static String orderPrice(String priceStr) {
        String price = "";
        try {
            // Uses DecimalFormat's default HALF_EVEN rounding, whereas formatPrice sets HALF_UP.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            price = decimalFormat.format(Double.valueOf(priceStr));//format 返回的是字符串
        } catch (Exception e) {
            price = "0.00";
        }
        return price;
    }


    /**
     * 保留两位小数，四舍五入
     */
    public static String formatPrice(Double priceStr) {
        // A null Double throws inside the try and yields "0.00".
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(priceStr.doubleValue());
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 保留两位小数
     */
    public static String oneNum(float num) {
        // No rounding mode is set, so the default HALF_EVEN applies.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        return decimalFormat.format(num);
    }
}
