/*
 * Shows the images of one consultation as a vertical list. It reads a comma-separated imageUrl
 * extra, sent by the video list adapter through the router. Tapping an image opens the shared
 * image viewer at that position. The viewer gets every path prefixed with the image host.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/huyaobang/inquiryService/inquiryServiceDetail")
public class InterrogationDetailActivity extends BaseActivity {

    private RecyclerView rcDetail;
    /**
     * Filled in initData and passed to the adapter in initView. This relies on the base activity
     * calling initData before initView.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    private InterrogationDetailAdapter interrogationDetailAdapter;

    @Override
    protected void initData() throws NullPointerException{
        Intent intent = getIntent();
        // For "a.jpg,b.jpg" the list becomes ["a.jpg", "b.jpg"]. A value without commas gives one
        // entry.
        String  imgUrl = intent.getStringExtra("imageUrl");
        try {
            String[] imgUrlsArray = imgUrl.split(",");
            imgUrls.addAll(Arrays.asList(imgUrlsArray));
        }catch (Exception e){
            // This is reached when the extra is absent: split on null throws NullPointerException,
            // and the null itself is added as the single entry.
            imgUrls.add(imgUrl);
        }

    }

    @Override
    protected void initView() {
        initTitle(2,R.string.person_interrogation_details);
         rcDetail = findViewById(R.id.rc_item_interrogation_img);
         rcDetail.setLayoutManager(new LinearLayoutManager(this));
         interrogationDetailAdapter = new InterrogationDetailAdapter(this,imgUrls);
         rcDetail.setAdapter(interrogationDetailAdapter);
        interrogationDetailAdapter.setIc(new BaseAdapter.ItemClickListener() {
            @Override
            public void click(int position, View v) {
                List<String> goodImgUrl =  new ArrayList<>();
                for (int i = 0; i < imgUrls.size(); i++) {
                    // Full URLs are built only for the viewer; the list adapter gets the stored
                    // strings as they are.
                    goodImgUrl.add("http://img.example/"+imgUrls.get(i));
                }
                // The position index matches goodImgUrl, because both lists come from imgUrls in
                // the same order.
                ARouter.getInstance()//大图参数
                        .build("/huyaobang/image")
                        .withInt("GOODS_DETAIL_IMG_POSITION", position)
                        .withSerializable("GOODS_DETAIL_IMG_URL", (Serializable) goodImgUrl)
                        .navigation();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_interrogation_detail;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
