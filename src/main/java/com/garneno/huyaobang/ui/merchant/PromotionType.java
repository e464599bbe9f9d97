/*
 * Maps a promotion label ("满减", "满赠", "特价", "会员日") to its drawable, defaulting to icon_act_plus.
 * The int overload turns the number into decimal text, which matches none of these labels, so it
 * returns the default icon.
 */
package com.garneno.huyaobang.ui.merchant;

import com.garneno.huyaobang.R;

public class PromotionType {
    public static int getPromotionIconId(int promotionType){
        return getPromotionIconId(""+promotionType);
    }

    public static int getPromotionIconId(String promotionName){
        int iconId;
        switch (promotionName){
            case "满减":
                iconId = R.drawable.icon_act_plus;
                break;
            case "满赠":
                iconId = R.drawable.icon_act_gift;
                break;
            case "特价":
                iconId = R.drawable.icon_act_cheap;
                break;
            case "会员日":
                iconId = R.drawable.icon_act_vip;
                break;
            default:
                iconId = R.drawable.icon_act_plus;
                break;
        }
        return iconId;
    }
}
