/*
 * Shows one image full screen, with no title bar or status bar, loaded with Glide from the
 * Intent's "url" extra; tapping the image closes the screen.
 */
package com.garneno.hyb.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.hyb.im.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.glide.GlideApp;

@Route(path = "/im/huyaobang/image")
public class IMImageActivity extends BaseActivity {
    private String url;
    private ImageView image;

    @Override
    protected void create() {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void initData() throws NullPointerException {
        Intent intent = getIntent();
        // The url is null when the extra is missing, and initView passes it straight to Glide.
        url = intent.getStringExtra("url");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_im_image;
    }

    @Override
    protected void initView() {
        // Glide loads the image into the R.id.iv view using the url read in initData.
        image = (ImageView) findViewById(R.id.iv);
        GlideApp.with(this)
                .load(url)
                .into(image);
    }

    @Override
    protected void initListener() {
        // Any tap on the image finishes the activity.
        image.setOnClickListener(view -> finish());
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
