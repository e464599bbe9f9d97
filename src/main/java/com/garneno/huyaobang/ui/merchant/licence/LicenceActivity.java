/*
 * Displays the licences passed in the launching intent under "licenceList" as a vertical list,
 * after dropping entries of type "7", "8" or "11" and entries without an image URL. initData
 * filters the list in place, and initView hands that same list to LicenceAdapter, so the filtering
 * has to run before the adapter is built. A tap on a row opens the image viewer route with every
 * remaining image URL and the tapped index, so the viewer can page through all shown licences.
 */
package com.garneno.huyaobang.ui.merchant.licence;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.MerchantBean;

import java.util.ArrayList;

@Route(path = "/huyaobang/merchant/licence")
public class LicenceActivity extends BaseActivity {
    /**
     * Filtered in place by initData and shared with the adapter, so a position reported by the
     * adapter indexes this list.
     */
    private ArrayList<MerchantBean.Licence> licenceList;
    private RecyclerView rvLicence; //资质集合

    @Override
    protected int setContentLayout() {
        return R.layout.activity_licence;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() throws NullPointerException {
        licenceList = getIntent().getParcelableArrayListExtra("licenceList");
        for (int i = 0; i < licenceList.size(); i++) {
            // The type strings are compared by calling equals on the returned value, so
            // getLicence_type() must not be null here; an entry is also dropped when its image URL
            // is null or empty.
            if (licenceList.get(i).getLicence_type().equals("7")
                    || licenceList.get(i).getLicence_type().equals("8")
                    || licenceList.get(i).getLicence_type().equals("11")
                    || licenceList.get(i).getLicence_image_url() == null
                    || "".equals(licenceList.get(i).getLicence_image_url())) {
                licenceList.remove(i);
                // Stepping back makes the loop re-check index i, which now holds the next element;
                // e.g. with [type 7, type 8, C], both removals happen at index 0 and C is kept.
                i--;
            }
        }
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_merchant_licence);

        LicenceAdapter adapter = new LicenceAdapter(licenceList, this);
        rvLicence = findViewById(R.id.rv_licence);
        rvLicence.setLayoutManager(new LinearLayoutManager(this));
        rvLicence.setAdapter(adapter);
        adapter.setCallBack(new LicenceAdapter.OnItemClickCallBack() {
            @Override
            public void itemClick(int position) {
                seeBigImage(position);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 查看大图
     *
     * @param position 第几张
     */
    private void seeBigImage(int position) {
        ArrayList<String> list = new ArrayList<>();   //所有的图片集合
        // URLs are gathered in list order, so position picks the same licence in the viewer as the
        // tapped row.
        for (int i = 0; i < licenceList.size(); i++) {
            list.add(licenceList.get(i).getLicence_image_url());
        }
        ARouter.getInstance()
                .build("/huyaobang/image")
                .withBoolean("intent_param_from_goods_detail", true)
                .withInt("GOODS_DETAIL_IMG_POSITION", position)
                .withInt("image_type", 1002)
                .withStringArrayList("GOODS_DETAIL_IMG_URL", list)
                .navigation();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
