/*
 * RecyclerView adapter for hot-disease cards. Each card shows the disease name, intro and
 * treatment text, plus a row of related medicines. Binding hands the position to the holder's
 * init, which cycles the banner and text colour by position, rebuilds the medicine row and sets an
 * expand/collapse toggle on the treatment text. A medicine tap opens merchant search for that
 * medicine's name, scoped to mId. The context and data list are inherited fields set in the
 * constructor.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.DiseaseBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

public class MainHotDiseaseAdapter extends BaseAdapter<MainHotDiseaseAdapter.HotDiagnoseHolder, DiseaseBean.Data> {
    /**
     * The click lambdas read this field when tapped, not when bound. A later setMerchantIds call
     * therefore also affects rows already on screen.
     */
    private String mId;

    public MainHotDiseaseAdapter(Context mContext, List<DiseaseBean.Data> mData, String mId) {
        this.mContext = mContext;
        this.mData = mData;
        this.mId = mId;
    }

    @Override
    public HotDiagnoseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotDiagnoseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_diagnose, parent, false));
    }

    @Override
    public void onBindViewHolder(HotDiagnoseHolder holder, int position) {
        holder.init(position);
    }

    class HotDiagnoseHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvIntro;
        TextView tvTreatment;
        TextView tvSwitch;
        /**
         * Expand state kept on the holder; init never resets it, so it stays with the holder
         * across rebinding rather than with a data item.
         */
        boolean toggle = false;


        LinearLayout llContainer;

        /**此为疾病的背景**/
        LinearLayout llBanner;

        public HotDiagnoseHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_main_hot_disease_name);
            tvIntro = itemView.findViewById(R.id.tv_main_hot_disease_intro);
            tvTreatment = itemView.findViewById(R.id.tv_main_hot_disease_treatment);
            tvSwitch = itemView.findViewById(R.id.tv_main_hot_disease_switch);
            llContainer = itemView.findViewById(R.id.ll_main_hot_disease_container);
            llBanner = itemView.findViewById(R.id.ll_main_hot_disease_banner);
        }

        public void init(int position) {
            // Styles repeat every three items. For example, position 4 gives 4 % 3 = 1, which
            // selects the second banner and the orange switch colour.
            int mode = position % 3;
            if (mode == 0) {
                llBanner.setBackgroundResource(R.drawable.disease_banner_1);
                tvSwitch.setTextColor(Color.parseColor("#007aff"));
            } else if (mode == 1) {
                llBanner.setBackgroundResource(R.drawable.disease_banner_2);
                tvSwitch.setTextColor(Color.parseColor("#ff9d00"));
            } else {
                llBanner.setBackgroundResource(R.drawable.disease_banner_3);
                tvSwitch.setTextColor(Color.parseColor("#b208fc"));
            }

            DiseaseBean.Data data = mData.get(position);
            /**疾病名称**/
            String disease_name = data.getDisease_name();
            // Names longer than 10 characters are cut to their first 10 and shown at 16sp. A
            // 12-character name is shown as 10 characters followed by "...".
            if (disease_name.length() > 10) {
                disease_name = disease_name.substring(0, 10) + "...";
                tvName.setTextSize(16);
            } else {
                tvName.setTextSize(18);
            }

            tvName.setText(disease_name);

            tvIntro.setText(data.getDisease_intro());
            /**治疗方案**/
            tvTreatment.setText(data.getEtiology_treatment());

            final List<DiseaseBean.Data.Item> list = data.getItem();
            // Holders are recycled, so the old medicine views are removed before the row for this
            // item is added.
            llContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {

                // Inflated without a parent, so addView gives it the container's default layout
                // params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_hot_disease_medical, null);

                ImageView iv_item_disease_medical_img = view.findViewById(R.id.iv_item_disease_medical_img);
                ImageView iv_rx = view.findViewById(R.id.iv_rx);
                TextView tv_item_disease_medical_name = view.findViewById(R.id.tv_item_disease_medical_name);

                GlideUtil.initGooodsImageWithFileCache(mContext, list.get(i).getPic(), iv_item_disease_medical_img);

                // The badge shows only when the identification value is exactly 3.
                iv_rx.setVisibility(( 3 == list.get(i).getIdentification()) ? View.VISIBLE: View.GONE);
                tv_item_disease_medical_name.setText(list.get(i).getItemName());
                // The loop index changes after each pass, so a per-pass copy gives each lambda its
                // own index.
                int j = i;
                // Searches for the tapped medicine's name, marked as coming from a category. The
                // search is limited to the merchant ids in mId and a fixed category id of "1".
                view.setOnClickListener(view1 -> ARouter
                        .getInstance()
                        .build("/huyaobang/searchMerchantResults")
                        .withString("keyword",list.get(j).getItemName())
                        .withBoolean("INTENT_FROM_CATEGORY",true)
                        .withString("merchantIds", mId)
                        .withString("merchantCategoryId","1")
                        .navigation());
                llContainer.addView(view);
            }
            // Each tap flips between showing all treatment lines with the text "收起" and showing
            // two lines with the text "展开".
            tvSwitch.setOnClickListener(view -> {

                if (!toggle) {
                    tvSwitch.setText("收起");
                    tvTreatment.setMaxLines(Integer.MAX_VALUE);
                    toggle = true;
                } else {
                    tvSwitch.setText("展开");
                    tvTreatment.setMaxLines(2);
                    toggle = false;
                }
            });
        }
    }

    /**
     * Nothing is re-bound here; the new id takes effect on the next medicine tap.
     */
    public void setMerchantIds(String s){
        mId = s;
    }

}
