/*
 * Inflates one promotion row from item_merchant_ac without attaching it to parent, leaving that to
 * the caller through root, and fills it from a MerchantBean.Promotion: an icon chosen by
 * PromotionType from the promotion's type, plus its content text.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.MerchantBean;

public class MerchantPromotionHolder {
    View root;
    ImageView ivType;
    TextView tvDesc;

    public MerchantPromotionHolder(Context context, ViewGroup parent, MerchantBean.Promotion promotion){
        root = LayoutInflater.from(context)
                .inflate(R.layout.item_merchant_ac, parent, false);
        initView(context,promotion);
    }

    private void initView(Context context, MerchantBean.Promotion promotion) {
        ivType = root.findViewById(R.id.iv_type);
        tvDesc = root.findViewById(R.id.tv_desc);
        ivType.setImageResource(PromotionType.getPromotionIconId(promotion.getPromotionType()));
        tvDesc.setText(promotion.getPromotion_content());
    }
}
