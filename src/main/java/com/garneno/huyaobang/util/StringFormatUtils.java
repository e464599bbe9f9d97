/*
 * Builds styled text: masking part of a string, price labels with a leading yen sign whose integer
 * part is enlarged and bold, and size, underline or color spans over chosen substrings. Sizes are
 * given in sp and converted to pixels by DensityUtil.sp2px. The price helpers read the view's
 * current text, prepend the sign and write the spanned result back, so calling them twice on the
 * same view adds the sign twice.
 */
package com.garneno.huyaobang.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.garneno.hybbase.utils.DensityUtil;

public class StringFormatUtils {

    /**
     * Puts rep at index subBe and cuts the result at subEnd. Example: "13812345678", "****", 3, 11
     * gives "138" + "****" + substring(7, 11) "5678" = "138****5678". Characters past subEnd are
     * dropped.
     */
    public static String getHideContent(String content, String rep, int subBe, int subEnd) {
        try {
            String subOne = content.substring(0, subBe);
            String subTwo = content.substring(subBe + rep.length(), subEnd);
            return subOne + rep + subTwo;
        } catch (Exception e) {
            // Null content or rep, or indices out of range, give an empty string instead of an
            // exception.
            return "";
        }
    }


    /**
     * 设置商品卡片价格格式
     *
     * @param view
     */
    public static void setCardPriceSize(TextView view) {
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Example: "12.50" becomes "¥12.50", with length 6 and pointIndex 3; text without a dot
        // such as "128" gives pointIndex equal to the length.
        CharSequence priceText = "¥" + text;
        int length = priceText.toString().length();
        int pointIndex;
        if (priceText.toString().contains(".")) {
            pointIndex = priceText.toString().indexOf(".");
        } else {
            pointIndex = length;
        }
        SpannableString styleText = new SpannableString(priceText);
        // Spans start at 1, so the yen sign at index 0 stays plain.
        styleText.setSpan(new StyleSpan(Typeface.BOLD), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
        // Enlarges only the integer digits: with "¥12.50" that is indices 1 to 3, "12"; without a
        // dot, all the digits.
        styleText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(20)), 1, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        view.setText(styleText);
    }


    /**
     * 为内容中的指定字符集设置大小
     *
     * @param content
     * @param size
     * @param fieldSize
     */
    public static SpannableString setContentStyleText(String content, float size, String... fieldSize) {
        SpannableString styleText = new SpannableString(content);
        for (int i = 0; i < fieldSize.length; i++) {
            // Only the first occurrence of each field is sized; fields not found are skipped.
            int start = content.indexOf(fieldSize[i]);
            if (start >= 0) {
                styleText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(size)), start, start + fieldSize[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            }
        }
        return styleText;
    }

    /**
     * 活动价格
     *
     * @param view
     */
    public static void setActivityCouponPriceSize(TextView view) {
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CharSequence priceText = "¥" + text;
        int length = priceText.toString().length();
        int pointIndex;
        if (priceText.toString().contains(".")) {
            pointIndex = priceText.toString().indexOf(".");
        } else {
            pointIndex = length;
        }
        SpannableString styleText = new SpannableString(priceText);
        // For "¥12.50": the sign gets 14sp, "12" gets 33sp and bold, and ".50" gets 17sp and bold.
        styleText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        styleText.setSpan(new StyleSpan(Typeface.BOLD), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
        styleText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(33)), 1, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        // The decimal-part span is added only when a dot exists, since otherwise pointIndex equals
        // length.
        if (pointIndex < length) {
            styleText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(17)), pointIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
        }
        view.setText(styleText);
    }

    /**
     * 文字加下划线
     *
     * @param content
     * @return
     */
    public static SpannableString setTextUnLine(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 指定字符串下划线
     *
     * @param content
     * @param contentSub
     * @return
     */
    public static SpannableString setTextUnLine(String content, String contentSub) {
        SpannableString spannableString = new SpannableString(content);
        // contentSub must occur in content; a missing one makes indexOf return -1 and setSpan
        // throw. Only the first occurrence is underlined.
        spannableString.setSpan(new UnderlineSpan(), content.indexOf(contentSub), content.indexOf(contentSub) + contentSub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 指定字符串下划线
     *
     * @param content
     * @param contentSub
     * @param color
     * @return
     */
    public static SpannableString setTextUnLineColor(String content, String contentSub, int color) {
        SpannableString spannableString = new SpannableString(content);
        // The same range gets both the color and the underline; contentSub must occur in content,
        // as in setTextUnLine.
        spannableString.setSpan(new ForegroundColorSpan(color), content.indexOf(contentSub), content.indexOf(contentSub) + contentSub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), content.indexOf(contentSub), content.indexOf(contentSub) + contentSub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
