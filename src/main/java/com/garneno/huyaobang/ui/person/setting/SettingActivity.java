/*
 * Builds the settings screen, showing the image cache size, the app version, and a logout button
 * only when the user is logged in. onClick routes each row tap: navigation rows open other routes
 * or a fixed web page, and the clear row wipes the Glide disk cache. Logout and the version check
 * go to SettingPresenter, which calls loading and finishLoad around its request. The environment
 * item gets a listener but is hidden on every resume.
 */
package com.garneno.huyaobang.ui.person.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.util.AppDataUtils;
import com.garneno.huyaobang.version.VersionUtils;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import java.io.File;

@Route(path = "/huyaobang/setting")
public class SettingActivity extends BaseActivity implements SettingContract.View {

    private TextView tvCacheSize;
    private TextView tvLogout;

    private LinearLayout mConfigEnvironment;

    private SettingContract.Presenter presenter;

    private LinearLayout llUpdate;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        initTitle(2, R.string.setting_title);
        tvCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
        tvLogout = (TextView) findViewById(R.id.bt_setting_logout);
        llUpdate = findViewById(R.id.ll_setting_update);


        // Computed once when the view is built, so the label changes only when clearImageDiskCache
        // sets it to 0.00KB or the screen is recreated.
        tvCacheSize.setText(getCacheSize());

        // Login state is read once here, and the button keeps this visibility for the life of the
        // screen.
        tvLogout.setVisibility(AccountManager.getInstance().hasLogin() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_setting_versionName)).setText(VersionUtils.getCurrentVersion(this));
        mConfigEnvironment = (LinearLayout) findViewById(R.id.config_environment_item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountManager.getInstance().hasLogin();
        // Runs on every resume, including the first after initView, so the environment item stays
        // hidden whatever the layout sets.
        mConfigEnvironment.setVisibility(View.GONE);
    }

    /**
     * Measures image_manager_disk_cache, the folder Glide uses by default under the app cache dir,
     * and formats the byte count with AppDataUtils. Any exception is printed and yields an empty
     * string, which leaves the label blank.
     */
    public String getCacheSize() {
        try {
            return AppDataUtils.getFormatSize(AppDataUtils.getFolderSize(new File(this.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for these rows, so each id registered here needs a
        // case in onClick to act beyond what BaseActivity.onClick does.
        tvLogout.setOnClickListener(this);
        findViewById(R.id.tv_safe_center).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.ll_setting_clear).setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        findViewById(R.id.tv_setting_msg).setOnClickListener(this);
        findViewById(R.id.tv_setting_about_us).setOnClickListener(this);
        mConfigEnvironment.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, EnvironmentSettingActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the click first, then the switch dispatches on the view id; ids
        // without a case do nothing more.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_safe_center:
                ARouter.getInstance().build("/huyaobang/safe")
                        .navigation();
                break;
            case R.id.tv_privacy_policy:
                ARouter.getInstance().build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL", "http://admin.shop.example/templates/agreement/privacyStatement.html")
                        .navigation();
                break;
            case R.id.tv_user_agreement:
                ARouter.getInstance().build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL", "http://admin.shop.example/templates/agreement/our_one.html")
                        .navigation();
                break;
            case R.id.tv_setting_msg:
                ARouter.getInstance().build("/huyaobang/messageSetting").navigation();
                break;
            case R.id.ll_setting_clear:
                clearImageDiskCache();
                break;
            case R.id.tv_setting_about_us:
                //关于我们
                ARouter.getInstance().build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL", "http://admin.shop.example/templates/agreement/our.html")
                        .navigation();
                break;
            case R.id.bt_setting_logout:
                // The exit-refresh broadcast goes out before toLogout clears the account, and
                // HYBApplication.shopChange is set before finish closes the screen. toLogout only
                // unbinds and clears local data, so nothing here waits for a reply.
                RefreshBroadCast.sendMustRefreshBroadcast(this, RefreshBroadCast.ACTION_REFRESH_EXIT);
                presenter.toLogout();
                HYBApplication.shopChange = true;
                finish();
                break;
            case R.id.ll_setting_update:
                // ApplicationForModule.isUpgrading blocks a second version check while an upgrade
                // runs; a toast is shown instead.
                if (!ApplicationForModule.isUpgrading) {
                    presenter.getNewVersion();

                } else {
                    ToastUtils.showShort("升级中,请稍候...");
                }
                break;
        }
    }


    public void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so from the UI thread the
            // work moves to a new thread and only the label update is posted back with
            // runOnUiThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        ToastUtils.showShort("缓存清理完成");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tvCacheSize.setText("0.00KB");
                            }
                        });
                    }
                }).start();
            } else {
                // Already off the main thread, so the cache is cleared inline.
                Glide.get(SettingActivity.this).clearDiskCache();
                tvCacheSize.setText("0.00KB");
                ToastUtils.showShort("缓存清理完成");
            }
        } catch (Exception e) {
            // Covers exceptions thrown while starting the work here; anything thrown inside the
            // new thread is not caught by this block.
            ToastUtils.showShort("缓存清理失败");
            e.printStackTrace();
        }
    }

    /**
     * Called by SettingPresenter before the version request; finishLoad closes the same dialog on
     * every reply path.
     */
    @Override
    public void loading() {
        showDialog();
    }

    @Override
    public void finishLoad() {
        delDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastUtils.showShort(requestCode + " <==> " + resultCode);
    }

    @Override
    public Context getViewSelf() {
        // Returned as the Context that SettingPresenter uses to show update dialogs.
        return this;
    }

}
