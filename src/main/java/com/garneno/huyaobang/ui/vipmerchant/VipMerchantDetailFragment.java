/*
 * Shows a merchant's detail page: name, hours, phone, address, and two three-column image grids,
 * one for merchant licence photos and one for pharmacist credential photos. initData reads the
 * merchant bean from the fragment arguments and creates the two lists that initView hands to the
 * grid adapters. setMerchantBean later refills those same lists in place and notifies the
 * adapters, so the grids redraw without new adapters. Tapping a grid cell builds a URL list from
 * the matching backing list and opens the image viewer at that index. The address, certificate and
 * phone views route to the map, licence-list and dialer screens using the current bean.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VipMerchantDetailFragment extends BaseFragment {
    private GridView mMerchantImageGridView;
    private GridView mDoctorImageGridView;
    private GridImageAdapter mMerchantAdapter;
    private GridImageAdapter mDoctorAdapter;
    private TextView merchantName;
    private TextView timeText;
    private TextView addressText;
    private TextView phoneText;
    private TextView infoText;
    /**
     * Current merchant; initData sets it from the "merchantInfo" argument and setMerchantBean
     * replaces it. Every click listener reads it at click time rather than at registration, so
     * listeners always use the latest bean.
     */
    private MerchantBean.DataBean merchantBean;
    /**
     * Filtered lists backing the two grid adapters; the adapters keep these exact list objects, so
     * the lists are only cleared and refilled, never reassigned, or the grids would keep showing
     * the old lists.
     */
    private List<MerchantBean.Licence> merchantLicences;
    private List<MerchantBean.PharmacistListBean> doctorLicences;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments carrying a serializable bean under
        // "merchantInfo"; without arguments getArguments() returns null and this line throws a
        // NullPointerException.
        merchantBean = (MerchantBean.DataBean) bundle.getSerializable("merchantInfo");
        Log.d("VipMerchantDetail", merchantBean + " VipMerchantDetailFragment ");
        // Created here because initView passes these lists to the adapters and setMerchantBean
        // clears them, so both need non-null lists.
        merchantLicences = new ArrayList<>();
        doctorLicences = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        // Sends the bean's full, unfiltered licence list to the licence screen; the cast needs
        // that list to be an ArrayList of Parcelable elements, otherwise the click throws
        // ClassCastException.
        infoText.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/huyaobang/merchant/licence")
                    .withParcelableArrayList("licenceList",
                            (ArrayList<? extends Parcelable>) merchantBean.getMerchant_licence_list())
                    .navigation();
        });

        addressText.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/huyaobang/merchant/map")
                    .withString("intent_param_merchant_name", merchantBean.getMerchant_name())
                    .withString("intent_param_merchant_lat", merchantBean.getMerchant_lat())
                    .withString("intent_param_merchant_lng", merchantBean.getMerchant_lng())
                    .navigation();
        });

        // Dials whatever number setMerchantBean last wrote into phoneText, the same action as
        // tapping the number itself.
        parentView.findViewById(R.id.callIcon).setOnClickListener(view -> {
            StringUtils.callPhone(getActivity(),phoneText.getText().toString());
        });

        // Grid positions match backing-list indexes, so the tapped index is also the start index
        // for the image viewer.
        mMerchantImageGridView.setOnItemClickListener((view,view1,i,l)->{
            seeBigImage(i);
        });

        mDoctorImageGridView.setOnItemClickListener((view,view1,i,l)->{
            seeDoctorBigImage(i);
        });

        phoneText.setOnClickListener(view -> {
            StringUtils.callPhone(getActivity(),phoneText.getText().toString());
        });
    }

    /**
     * With isRefresh false only the field is replaced and the views keep their old content. With
     * true the views must already exist, since every widget and adapter created in initView is
     * used.
     */
    public void setMerchantBean(MerchantBean.DataBean merchantBean,boolean isRefresh) {
        this.merchantBean = merchantBean;
        if(!isRefresh){
            return;
        }
        // Both lists are emptied before filling, so a repeated refresh does not append duplicates.
        doctorLicences.clear();
        merchantLicences.clear();

        merchantName.setText(merchantBean.getMerchant_name());
        timeText.setText(String.format("%s-%s", merchantBean.getMerchant_hours_begin(), merchantBean.getMerchant_hours_end()));
        phoneText.setText(StringFormatUtils.setTextUnLine(merchantBean.getMerchant_contacts_mobile()));
        addressText.setText(merchantBean.getMerchant_address());
        infoText.setText(StringFormatUtils.setTextUnLine("点击查看"));

        if (!JavaUtils.isHasCollectionData(merchantBean.getMerchant_licence_list())) {
            parentView.findViewById(R.id.merchant_photo).setVisibility(View.GONE);
        } else {
            for (MerchantBean.Licence licence : merchantBean.getMerchant_licence_list()) {
                // Only licence types 5 and 6 enter the grid, compared as parsed integers, so a
                // non-numeric type string throws NumberFormatException. The section is shown
                // whenever the source list has data, even if no entry passes this filter, which
                // leaves an empty grid.
                if (Integer.valueOf(licence.getLicence_type()) == 5 || Integer.valueOf(licence.getLicence_type()) == 6 ) {
                    merchantLicences.add(licence);
                }
            }
            parentView.findViewById(R.id.merchant_photo).setVisibility(View.VISIBLE);
            mMerchantAdapter.notifyDataSetChanged();
        }

        if (!JavaUtils.isHasCollectionData(merchantBean.getPharmacistList())) {
            parentView.findViewById(R.id.doctor_photo).setVisibility(View.GONE);
        } else {
            // Drops pharmacists whose credential image fails JavaUtils.isNoNull, removing them
            // from the bean's own list; i-- re-checks the index the next element moved into.
            // Example: [A, B without credential, C] removes B at i=1, steps back to 0, then checks
            // C at index 1, leaving [A, C].
            for (int i = 0; i < merchantBean.getPharmacistList().size(); i++) {
                if (!JavaUtils.isNoNull(merchantBean.getPharmacistList().get(i).getPharmacist_credentials())) {
                    merchantBean.getPharmacistList().remove(i);
                    i--;
                }
            }
            parentView.findViewById(R.id.doctor_photo).setVisibility(View.VISIBLE);
            // Copied after filtering, so the doctor grid and seeDoctorBigImage see only entries
            // that have a credential image.
            doctorLicences.addAll(merchantBean.getPharmacistList());
            mDoctorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int setContentLayout() {
        return R.layout.vip_merchant_detail_layout;
    }

    @Override
    protected void initView(View view) {
        merchantName = view.findViewById(R.id.merchant_info_title_value);
        timeText = view.findViewById(R.id.merchant_time_title_value);
        phoneText = view.findViewById(R.id.merchant_phone_title_value);
        addressText = view.findViewById(R.id.merchant_address_title_value);
        infoText = view.findViewById(R.id.merchant_certificate_title_value);
        /*商家照片*/
        mMerchantImageGridView = view.findViewById(R.id.merchant__photo_grid);
        mMerchantImageGridView.setNumColumns(3);
        mMerchantImageGridView.setHorizontalSpacing(DensityUtil.dip2px(10));
        mMerchantImageGridView.setVerticalSpacing(DensityUtil.dip2px(10));
        // The last argument selects how getView reads each element: 1 casts to Licence and 2 to
        // PharmacistListBean.
        mMerchantAdapter = new GridImageAdapter(getActivity(), merchantLicences, 1);
        mMerchantImageGridView.setAdapter(mMerchantAdapter);
        /*执业药师照片*/
        mDoctorImageGridView = view.findViewById(R.id.doctor_photo_grid);
        mDoctorImageGridView.setNumColumns(3);
        mDoctorImageGridView.setHorizontalSpacing(DensityUtil.dip2px(10));
        mDoctorImageGridView.setVerticalSpacing(DensityUtil.dip2px(10));
        mDoctorAdapter = new GridImageAdapter(getActivity(), doctorLicences, 2);
        mDoctorImageGridView.setAdapter(mDoctorAdapter);

    }

    public VipMerchantDetailFragment() {
    }

    @Override
    public BaseActivity getBaseAct() {
        return null;
    }

    private void seeBigImage(int position){


        // URLs are collected in grid order so the position passed to the viewer points at the
        // tapped photo; seeDoctorBigImage does the same with credential images.
        ArrayList<String> images = new ArrayList<>();
        for (int j = 0; j < merchantLicences.size(); j++) {
            images.add(merchantLicences.get(j).getLicence_image_url());
        }
        ARouter.getInstance()
                .build("/huyaobang/image")
                .withBoolean("intent_param_from_goods_detail", true)
                .withInt("GOODS_DETAIL_IMG_POSITION", position)
                .withInt("image_type", 1002)
                .withStringArrayList("GOODS_DETAIL_IMG_URL", images)
                .navigation();
    }

    private void seeDoctorBigImage(int position){
        ArrayList<String> images = new ArrayList<>();
        for (int j = 0; j < doctorLicences.size(); j++) {
            images.add(doctorLicences.get(j).getPharmacist_credentials());
        }
        ARouter.getInstance()
                .build("/huyaobang/image")
                .withBoolean("intent_param_from_goods_detail", true)
                .withInt("GOODS_DETAIL_IMG_POSITION", position)
                .withInt("image_type", 1002)
                .withStringArrayList("GOODS_DETAIL_IMG_URL", images)
                .navigation();
    }
    /**
     * Grid adapter shared by both grids; it reads its list live on every call, so the owner's
     * clear and add plus notifyDataSetChanged is all a refresh needs.
     */
    private class GridImageAdapter extends BaseAdapter {

        private Context mContext;
        private List<? extends Object> mDataList;
        private int type; //1 商家照片 2 执业药师照片

        public GridImageAdapter(Context mContext, List<? extends Object> mDataList, int type) {
            this.mContext = mContext;
            this.mDataList = mDataList;
            this.type = type;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell when one is given; the child views are still looked up
            // again on each call.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.vip_merchant_detail_image_item, null);
            }
            Object bean = mDataList.get(i);
            ImageView itemIcon = view.findViewById(R.id.g_item_icon);
            TextView photoName = view.findViewById(R.id.photoName);
            // The type must match the list's element class or the cast throws. A type other than 1
            // or 2 leaves a recycled cell showing its previous image and label.
            switch (type) {
                case 1:
                    MerchantBean.Licence merchantLicence = (MerchantBean.Licence) bean;
                    GlideUtil.initLicenceImageWithFileCache(mContext, merchantLicence.getLicence_image_url(), itemIcon,R.drawable.licence_placeholder_icon);
                    // Type "5" is labelled as a storefront photo; every other type, which after
                    // the fragment's filter can only be 6, gets the in-store label.
                    photoName.setText(merchantLicence.getLicence_type().equals(String.valueOf(5)) ? "门脸照" : "店内照");
                    break;
                case 2:
                    MerchantBean.PharmacistListBean doctorLicence = (MerchantBean.PharmacistListBean) bean;
                    GlideUtil.initLicenceImageWithFileCache(mContext, doctorLicence.getPharmacist_credentials(), itemIcon);
                    photoName.setText("药师资格证");
                    break;
            }
            return view;
        }
    }


}
