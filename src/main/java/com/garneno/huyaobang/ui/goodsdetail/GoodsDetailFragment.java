/*
 * Builds the goods detail page as a vertical stack of views added at runtime to one LinearLayout.
 * initView finds that container and passes the host GoodsActivity's loaded data to initLayout.
 * initLayout can be called again later because it clears the container first. Depending on the
 * group type, it appends either extra pictures followed by specification rows, or package item
 * rows followed by extra pictures, and then a closing tip view. Each row is inflated without
 * attaching and then added, so every row takes its layout params from the container.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.GoodsBaseModel;
import com.garneno.hybbase.glide.GlideApp;

import java.util.List;
import java.util.Locale;

public class GoodsDetailFragment extends BaseFragment<GoodsActivity> {




    private GoodsActivity activity;
    private LinearLayout llGoods;
    // 显示Fragment
    @Override
    protected void initView(View view) {
        // The host activity is kept here because getBaseAct returns this field, so getBaseAct
        // gives null until initView has run.
        activity = (GoodsActivity) getActivity();
        llGoods = view.findViewById(R.id.ll_goods_detail);

        // Needs gBean to be loaded on the host before the view is built; a null data object leaves
        // the container empty.
        initLayout(getBaseAct().gBean.getData());   //组装
    }

    //动态布局添加图片或文字
    public void initLayout(GoodsBaseModel.DataBean data) {
        // Clearing first lets a repeated call replace the old content instead of appending a
        // second copy.
        llGoods.removeAllViews();
        // Returning here also skips the tip, so null data shows nothing at all.
        if (null == data) return;
        // Group type 0 puts the pictures above the spec table; any other value puts the package
        // contents above the pictures.
        if (data.getBaseInfo().getGroup_type() == 0) {
            // 显示附加大图 以及 商品规格参数
            if (data.getPicAdditional() != null) {
                if (data.getPicAdditional().size() > 0) initImage(data.getPicAdditional());
            }

            if (data.getSpecificationList() != null) {
                if (data.getSpecificationList().size() > 0) {
                    initText(data.getSpecificationList());
                }
            }
        } else {
            //显示套餐明细
            // packageGoodsInfo(), 显示附加大图
            if (data.getPackageGoodsInfo() != null) {
                if (data.getPackageGoodsInfo().size() > 0) {
                    initTcDetail(data.getPackageGoodsInfo());
                }
            }
            if (data.getPicAdditional() != null) {
                if (data.getPicAdditional().size() > 0) {
                    initImage(data.getPicAdditional());
                }
            }

        }
        // 底部提示
        initTip();

    }


    private void initTcDetail(List<GoodsBaseModel.DataBean.PackageGoodsInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            GoodsBaseModel.DataBean.PackageGoodsInfo info = list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tc_detail, llGoods, false);
            TextView tvTitle = view.findViewById(R.id.tv_tc_title);       // 明细
            TextView tvName = view.findViewById(R.id.tv_tc_merchandise_name);     //商品名称
            TextView tvNum = view.findViewById(R.id.tv_tc_num);      //份数
            TextView tvSpec = view.findViewById(R.id.tv_tc_merchandise_spec);     // 规格
            // Only the first row shows the heading, so the whole list sits under a single title.
            tvTitle.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            //商品名称按指定格式显示
            if (TextUtils.isEmpty(info.getBrand_name())) {
                // Rows are numbered from 1: with no brand, item "Tea" at index 0 becomes "1.Tea";
                // with brand "A" it becomes "1.[A] Tea".
                tvName.setText(String.format(Locale.CHINA, "%d.%s", i + 1, info.getItem_name()));
            } else {
                tvName.setText(String.format(Locale.CHINA, "%d.[%s] %s", i + 1, info.getBrand_name(), info.getItem_name()));
            }
            // The quantity is shown as x plus the count, so 3 gives "x3".
            tvNum.setText(String.format(Locale.CHINA, "x%d", info.getItem_num()));
            if (TextUtils.isEmpty(info.getSpec())) {
                tvSpec.setText("规格: 暂无");
            } else {
                tvSpec.setText(String.format("规格: %s", info.getSpec()));
            }
            llGoods.addView(view);
        }

    }

    private void initImage(List<GoodsBaseModel.DataBean.PicAdditional> picPathList) {
        for (int i = 0; i < picPathList.size(); i++) {
            LinearLayout llImage = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_goods_details_image, llGoods, false);
            ImageView ivImage = llImage.findViewById(R.id.iv);
            // One default drawable serves both while loading and on failure; dontAnimate shows the
            // loaded picture without a transition.
            GlideApp.with(getContext()).load(picPathList.get(i).getPic_url())
                    .placeholder(R.drawable.default_goods)
                    .error(R.drawable.default_goods)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .fitCenter()
                    .into(ivImage);
            llGoods.addView(llImage);
        }
    }
    private void initText(List<GoodsBaseModel.DataBean.SpecificationListBean> specificationListBeans) {

        View linearLayout;
        for (int i = 0; i < specificationListBeans.size(); i++) {
            // Each spec becomes one row, with the property name in the hint view and the property
            // content beside it.
            linearLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_text_info, llGoods, false);
            ((TextView) linearLayout.findViewById(R.id.tv_goods_text_hint)).setText(specificationListBeans.get(i).getProperty_name());
            ((TextView) linearLayout.findViewById(R.id.tv_goods_text_content)).setText(specificationListBeans.get(i).getProperty_content());
            llGoods.addView(linearLayout);
        }
    }

    private void initTip() {
        // The tip is added last so it sits below whatever content came before it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_tip, llGoods, false);
        llGoods.addView(view);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public GoodsActivity getBaseAct() {
        return activity;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_goods_detail;
    }

}
