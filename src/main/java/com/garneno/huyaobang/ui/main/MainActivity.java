/*
 * Hosts the app's four bottom tabs in a FragmentTabHost and takes external requests for them:
 * start and logout relaunch the activity with CLEAR_TOP and SINGLE_TOP, so an existing instance
 * gets onNewIntent, picks the tab from the "intent_param_main_type" extra and finishes on
 * "APP_QUIT". initView checks for a new version, builds the tabs and publishes the instance in a
 * static field that getInstance exposes and onDestroy clears. While the first tab is shown,
 * showToTop swaps that tab's icon for a rocket image, with or without animation. setCartNum
 * refreshes the cart badge on each resume. Back returns to the first tab, then needs a second
 * press within two seconds to end the process.
 */
package com.garneno.huyaobang.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cart.CartMainFragment;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.person.PersonFragment;
import com.garneno.huyaobang.ui.vipmerchant.VipMerchantFragment;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.version.VersionUtils;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.huyaobang.widget.CheckImageView;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * start.
 */
@Route(path = "/huyaobang/main")
public class MainActivity extends BaseActivity {
    /**
     * Used only as a two-second timer: a pending message with what 1000 records that back was
     * pressed recently.
     */
    private Handler mExitAppHander = new Handler();
    /**
     * Created on the first cart count and then reused; it is anchored to the view tagged with the
     * third tab's label.
     */
    private BadgeView badgeView;
    private FragmentTabHost tabHost;
    /**
     * Tab labels from R.array.home_tab_texts; they double as view tags, so setCartNum and
     * getTabItemView find tab views by them.
     */
    private String[] mTabTexts;
    /**
     * Tab keys from R.array.home_tab_keys; their count sets how many tabs are built, and each key
     * is the tag the tab-change listener receives.
     */
    private String[] mTabKeys;
    /**
     * Kept so onDestroy unregisters the same instance that initData registered.
     */
    private BroadcastReceiver upgradeReceiver;

    /**
     * With isQuit true, the reused instance selects tab 0, because no tab extra is set, and then
     * finishes itself in onNewIntent.
     */
    public static void logout(Context context, boolean isQuit) {
        Intent intent = new Intent();
        intent.putExtra("APP_QUIT", isQuit);
        start(context, intent);
    }

    /**
     * Copies the caller's extras onto a new explicit intent. When an instance is already in the
     * task, CLEAR_TOP plus SINGLE_TOP removes the activities above it and sends this intent to its
     * onNewIntent instead of creating a second one. A null intent starts it with no extras, which
     * selects tab 0.
     */
    public static void start(Context context, Intent intent) {
        Intent newIntent = new Intent();
        newIntent.setClass(context, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            newIntent.putExtras(intent);
        }
        context.startActivity(newIntent);
    }
    @Override
    protected int setContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() throws NullPointerException {
        // Finishes this activity on a "stop_hyb_app" broadcast only if
        // ApplicationForModule.mustUpgrade is true when it arrives; otherwise the broadcast is
        // ignored.
        upgradeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ApplicationForModule.mustUpgrade) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("stop_hyb_app");
        // Must stay paired with the unregisterReceiver in onDestroy; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        registerReceiver(upgradeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(upgradeReceiver);
        // Clears the static handle only while it still points to this instance, so a newer
        // MainActivity that has already set itself keeps it.
        if (sMainActivity == this) {
            sMainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        /*检查版本更新*/
        getVersion();
        // setupTabHost must run before changeFragment, which calls setCurrentTab on tabHost; the
        // index comes from the launch intent and defaults to 0.
        setupTabHost();
        changeFragment(getIntent().getIntExtra("intent_param_main_type", 0));
        // Set after the tabs are built, so callers of getInstance get an instance whose tab host
        // already exists.
        sMainActivity = this;
    }

    /**
     * Null until the first initView and again after this instance is destroyed.
     */
    private static MainActivity sMainActivity;

    public static MainActivity getInstance() {
        return sMainActivity;
    }

    /**
     * 请求版本接口
     */
    private void getVersion() {
        // Toasts are hidden, and failures or special codes are ignored, so a failed check does not
        // show anything. A body that VersionUtils.needUpdate accepts leads to one of two dialogs,
        // chosen by its isUpdate value.
        HttpUtils.getInstance().getApi().getNewVersion("2")
                .enqueue(new JztNetCallback<VersionModel>()
                        .setJztNetExecute(new JztNetExecute<VersionModel>() {
                            @Override
                            public void onSuccess(Call<VersionModel> call, Response<VersionModel> response, int code) {
                                VersionModel body = response.body();
                                if (VersionUtils.needUpdate(body)) {
                                    // 发现新版本
                                    if (!"1".equals(body.getData().getIsUpdate())) {
                                        VersionUtils.showFindUpdateDialog(
                                                response.body().getData(), MainActivity.this);
                                    } else {
                                        // isUpdate:1
                                        // 版本过旧需强制更新
                                        VersionUtils.showMustUpdateDialog(
                                                response.body().getData(), MainActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {

                            }

                            @Override
                            public void onSpecial(Response<VersionModel> response, int errorCode, int code) {

                            }
                        }).setHideToast(true).build());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the getIntent calls below would read the extras of the first launch,
        // not the new ones.
        setIntent(intent);
        changeFragment(getIntent().getIntExtra("intent_param_main_type", 0));
        // The tab switch runs first, so a logout with APP_QUIT true still selects a tab before
        // finishing.
        if (getIntent().getBooleanExtra("APP_QUIT", false)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge shows cart changes made on other screens.
        setCartNum();
    }

    public void setCartNum() {
        // The count arrives as a string, so the badge is updated inside runOnUiThread.
        // Integer.valueOf parses it and throws NumberFormatException if it is not numeric.
        LocalCartUtils.getInstance().getCartNum("", cartNum -> runOnUiThread(() -> {
                    int num = Integer.valueOf(cartNum);
                    if (badgeView == null) {
                        // The anchor is looked up by tag under the tab host's first child, using
                        // the third label, because getTabItemView tags each tab's blank view with
                        // its label.
                        badgeView = new BadgeView(MainActivity.this, ((ViewGroup) tabHost.getChildAt(0)).findViewWithTag(mTabTexts[2]));
                    }
                    badgeView.destroyDrawingCache();
                    badgeView.setBadgePosition(2);
                    badgeView.setBadgeMarginH(40);
                    // Example: "120" and "99" both show "99+", while "5" shows "5".
                    badgeView.setText(num >= 99 ? "99+" : cartNum);
                    badgeView.setTextSize(10);
                    badgeView.setGravity(Gravity.CENTER);
                    // A count of zero or below hides the badge instead of showing "0".
                    if (num > 0) {
                        badgeView.show();
                    } else {
                        badgeView.hide();
                    }
                })
        );
    }

    private void setupTabHost() {
        // Tab i uses label mTabTexts[i], key mTabKeys[i], drawable index i and fragment class
        // cs[i]. The loop runs over mTabKeys.length, and cs has four entries, so a fifth key would
        // throw ArrayIndexOutOfBoundsException.
        mTabTexts = getResources().getStringArray(R.array.home_tab_texts);
        mTabKeys = getResources().getStringArray(R.array.home_tab_keys);
        TypedArray checkedTas = getResources().obtainTypedArray(R.array.tab_unchecked_drawables);
        TypedArray unCheckedTas = getResources().obtainTypedArray(R.array.tab_checked_drawables);
        Class[] cs = {MainFragment.class, VipMerchantFragment.class,
                CartMainFragment.class, PersonFragment.class};

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup binds the host to the support fragment manager and puts tab fragments in
        // fl_main_content; it has to precede addTab.
        tabHost.setup(this, getSupportFragmentManager(), R.id.fl_main_content);
        TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < mTabKeys.length; i++) {
            // Only the first tab starts checked. getResourceId returns 0 when index i holds no
            // resource.
            View tabItemView = getTabItemView(tabWidget, i == 0, unCheckedTas.getResourceId(i, 0), checkedTas.getResourceId(i, 0), mTabTexts[i]);
            tabHost.addTab(tabHost.newTabSpec(mTabKeys[i]).setIndicator(tabItemView), cs[i], null);
        }
        // Recycled only after every index has been read; reading a TypedArray after recycle
        // throws.
        checkedTas.recycle();
        unCheckedTas.recycle();
        // 选中与未选中状态的切换
        tabHost.setOnTabChangedListener(tabId -> {
            TabWidget tw = tabHost.getTabWidget();
            for (int i = 0; i < tw.getTabCount(); i++) {
                CheckImageView iv = (CheckImageView) tw.getChildTabViewAt(i).findViewById(R.id.checkImageView);
                iv.setChecked(i == tabHost.getCurrentTab());
            }
            // FragmentTabHost tags each fragment with its tab key, so this finds the newly
            // selected tab's fragment. A cart fragment is marked to reload.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabId);
            if (JavaUtils.isNoNull(fragment) && fragment instanceof CartMainFragment) {
                ((CartMainFragment) fragment).isNeedReload = true;
            }
            // Leaving the first tab puts back the home icon and hides the rocket, so the first tab
            // opens in its home state again; showToTop does nothing while another tab is current.
            if (tabHost.getCurrentTab() != 0) {
                civHome.setVisibility(View.VISIBLE);
                iv2Top.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates one tab indicator; hasUnReadMsg is only its initial checked state. For the first
     * label, the icon and rocket views are stored in civHome and iv2Top for showToTop and the
     * tab-change listener.
     */
    private View getTabItemView(ViewGroup tabWidget, boolean hasUnReadMsg,
                                @DrawableRes int checkedId, @DrawableRes int unCheckedId, String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_activity_main_tab, tabWidget, false);
        CheckImageView civ = (CheckImageView) view.findViewById(R.id.checkImageView);
        View blank = view.findViewById(R.id.main_bottom_blank);
        blank.setTag(text);
        if (text.equals(mTabTexts[0])) {
            civHome = civ;
            iv2Top = (ImageView) view.findViewById(R.id.iv_rocket);
        }
        civ.setDrawables(unCheckedId, checkedId);
        civ.setChecked(hasUnReadMsg);
        return view;
    }

    /**
     * show the Imageview to toTop
     *
     * @param isShow       true to show, false to hide
     * @param isNeedToast  true to animate the change
     */
    public void showToTop(boolean isShow, boolean isNeedToast) {
        // Returns early unless the first tab is current, since civHome and iv2Top belong to that
        // tab.
        if (tabHost.getCurrentTab() != 0) {
            return;
        }
        // The home icon's visibility is the state: VISIBLE means home is shown, INVISIBLE means
        // the rocket is shown. Repeated calls with the same isShow therefore change nothing.
        if (isShow && civHome.getVisibility() == View.VISIBLE) {
            if (isNeedToast) {
                // The offsets are fractions of each view's own height: the home icon slides from 0
                // up to -1 while fading over 150 ms, and the rocket rises from 1, one height
                // below, to 0.
                Animation homeOut = newAnimation(0f, -1f);
                Animation rocketIn = newAnimation(1f, 0f);
                Animation alphaOut = alphaAnimation(1f, 0f);
                rocketIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // isAnimation blocks new transitions until this one ends. The rocket's
                        // frame animation is stopped and reset to frame 0 while it moves.
                        isAnimation = true;
                        ((AnimationDrawable) iv2Top.getDrawable()).stop();
                        ((AnimationDrawable) iv2Top.getDrawable()).selectDrawable(0);//物体移动开始时设置第0帧
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        civHome.setVisibility(View.INVISIBLE);
                        iv2Top.setVisibility(View.VISIBLE);
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // While a transition runs, the new animations are built but never started, so the
                // call is dropped.
                if (!isAnimation) {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(homeOut);
                    animationSet.addAnimation(alphaOut);
                    civHome.startAnimation(animationSet);

                    // The rocket is made visible before its slide so it is drawn while moving;
                    // civHome becomes INVISIBLE only in onAnimationEnd.
                    iv2Top.setVisibility(View.VISIBLE);
                    iv2Top.startAnimation(rocketIn);
                }
            } else {
                // Without animation, both views switch at once.
                civHome.setVisibility(View.INVISIBLE);
                iv2Top.setVisibility(View.VISIBLE);
            }
        } else if (!isShow && civHome.getVisibility() == View.INVISIBLE) {
            if (isNeedToast) {
                // Reverse move: the rocket slides down out of view (0 to 1) and the home icon
                // comes in from one height above (-1 to 0). Only homeIn's listener updates the
                // flag and the final visibilities.
                Animation rocketOut = newAnimation(0f, 1f);
                Animation homeIn = newAnimation(-1f, 0f);
                homeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        civHome.setVisibility(View.VISIBLE);
                        iv2Top.setVisibility(View.GONE);
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (!isAnimation) {
                    iv2Top.startAnimation(rocketOut);
                    civHome.startAnimation(homeIn);
                }
            } else {
                civHome.setVisibility(View.VISIBLE);
                iv2Top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set in getTabItemView for the first tab; null until setupTabHost has run.
     */
    private CheckImageView civHome;
    private ImageView iv2Top;
    /**
     * True from the start to the end of a running showToTop transition.
     */
    private boolean isAnimation;

    /**
     * Moves only vertically, relative to the view itself. Example: (0f, -1f) moves a 48-pixel-tall
     * view 48 pixels up over 300 ms, slowing toward the end.
     */
    private Animation newAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    private Animation alphaAnimation(float fromAlpha, float toAlpha) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        // Half the 300 ms slide, so the home icon is fully transparent midway through its move.
        animation.setDuration(150);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * 设置回到顶部按钮的点击事件
     */
    public void setToTopListener(View.OnClickListener listener) {
        // A null listener is ignored, which keeps any earlier one. iv2Top must already exist, so
        // the tabs have to be set up first.
        if (listener != null) {
            iv2Top.setOnClickListener(listener);
        }
    }

    public void changeFragment(int intentParamMainType) {
        // The index goes straight to setCurrentTab, which ignores indexes below 0 or at or above
        // the tab count.
        tabHost.setCurrentTab(intentParamMainType);
    }

    /**
     * 通知首页重新获取处方信息
     */
    public void getRecipe() {
        // Forwards to every attached MainFragment; if the home fragment has not been created yet,
        // nothing is called.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).getRecipe();
            }
        }
    }

    /**
     * 返回键逻辑
     */
    @Override
    public void onBackPressed() {
        // Back never pops the activity directly; all handling goes through checkExitApp.
        checkExitApp();
    }

    private void checkExitApp() {
        // 假如不是主页界面，那就回到主页面
        if (tabHost.getCurrentTab() > 0) {
            tabHost.setCurrentTab(0);
            return;
        }
        // 定义"再按一次退出程序"的逻辑
        if (mExitAppHander.hasMessages(1000)) {
            super.onBackPressed();
            // After the normal back handling, Glide's memory cache is cleared and System.exit(0)
            // ends the whole process.
            Glide.get(this).clearMemory();
            System.gc();
            System.exit(0);
        } else {
            mExitAppHander.sendEmptyMessageDelayed(1000, 2 * 1000);
            Toast.makeText(this, "再试一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
