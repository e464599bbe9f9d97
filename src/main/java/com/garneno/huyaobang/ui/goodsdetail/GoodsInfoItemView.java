/*
 * Provides a row view that inflates item_goods_info into itself and exposes setters for its name
 * text, content text and separator line.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class GoodsInfoItemView extends LinearLayout{

    private TextView tv_name;
    private TextView tv_content;
    private View v_line;

    public GoodsInfoItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_goods_info,this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        v_line = findViewById(R.id.v_line);
    }

    /**
     * 设置隐藏线条
     */
    public void hideLineView() {
        // GONE also frees the line's space, so the row shrinks rather than leaving a gap.
        v_line.setVisibility(GONE);
    }


    public void setName(String text){
        tv_name.setText(text);
    }

    public void setContent(String text){
        tv_content.setText(text);
    }

}
