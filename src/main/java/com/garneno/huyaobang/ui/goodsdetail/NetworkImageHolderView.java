/*
 * Supplies banner pages that each show one image URL and, on tap, open the image route with the
 * tapped position and the full URL list. The banner calls createView to inflate a page and then
 * UpdateUI to fill it, so imageView must come from createView before UpdateUI runs.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.holder.Holder;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.ArrayList;

public class NetworkImageHolderView implements Holder<String> {
    private View rootview;
    private ImageView imageView;
    private ArrayList<String> imgList;

    public NetworkImageHolderView(ArrayList<String> list) {
        this.imgList = list;
    }

    @Override
    public View createView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the page's layout params are left for the banner to set.
        rootview = layoutInflater.inflate(R.layout.goods_item_head_img, null);
        imageView = rootview.findViewById(R.id.sdv_item_head_img);
        return rootview;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        GlideUtil.initGooodsImageWithFileCache(context, data, imageView);
        // The tag stores the page position under the image view's id.
        imageView.setTag(R.id.sdv_item_head_img, position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position together with the whole list passed to the constructor, not
                // just this page's URL.
                ARouter.getInstance().build("/huyaobang/image")
                        .withInt("GOODS_DETAIL_IMG_POSITION", position)
                        .withSerializable("GOODS_DETAIL_IMG_URL", imgList)
                        .navigation();
            }
        });

    }
}
