/*
 * Runs the launch screen. On a first launch it shows a three-page swipeable intro with a skip
 * link; on later launches it shows a static background and moves to the main route on a timer. The
 * permission dispatcher gates showToast, which either shows a one-time consent dialog or goes
 * straight to a single location fix. The location callback stores the result and, when this is not
 * a first launch, posts toMainRunnable to run three seconds later. Taps on the last intro image or
 * on the skip text go through onClick to toMain, which clears the first-launch flag.
 */
package com.garneno.huyaobang.ui.advertisement;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.huyaobang.ui.BaseHybActivity;
import com.garneno.huyaobang.util.LocationUtil;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoadingAc extends BaseHybActivity implements LoadContract.View {

    /**
     * Intro page drawables. Their count sets the pager size, the indicator's point count and the
     * length of mImageView.
     */
    private final int[] resIds = new int[]{R.drawable.loading_1, R.drawable.loading_2, R.drawable.loading_3};
    /**
     * Stays true until toMain stores FIRST_IN_APP as false. It is read once in initData and
     * chooses between the intro pager and the timed jump to main.
     */
    private boolean isFirst;

    private ImageView iv;
    private IndicatorView pagerIndicatorView;
    /**
     * Holds the pager's page views by position. instantiateItem fills it lazily, and destroyItem
     * removes the same view from the container.
     */
    private ImageView[] mImageView;
    private TextView jump;

    /**
     * Local copy of the stored consent flag, read in showToast.
     */
    private boolean isShowedPrivacyPolicy;

    /**
     * Opens the main route and closes this screen. It is posted with a delay on iv and removed in
     * onDestroy, so it cannot fire after the activity is gone.
     */
    private final Runnable toMainRunnable = () -> {
        ARouter.getInstance().build("/huyaobang/main").navigation();
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityEableImmersion(true);
    }

    @Override
    public void showAD() {

    }

    @Override
    protected void initData() throws NullPointerException {
        //隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Defaults to true when nothing is stored, so a fresh install counts as a first launch.
        // The cast assumes the stored value is a Boolean.
        isFirst = (Boolean) MLSPUtil.get("FIRST_IN_APP", true);
        mImageView = new ImageView[resIds.length];
    }

    private ImageView createImageViews(int pos) {
        ViewGroup.LayoutParams mParams;
        ImageView mImage = new ImageView(this);
        mImage.setImageResource(resIds[pos]);
        // Each page is sized to the full width and height reported by ApplicationForModule. FIT_XY
        // then stretches the drawable to fill that size whatever its aspect ratio.
        mParams = new ViewGroup.LayoutParams(ApplicationForModule.getWidth(), ApplicationForModule.getHeight());
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mImage.setLayoutParams(mParams);
        return mImage;
    }

    @Override
    protected void initView() {

        iv = (ImageView) findViewById(R.id.iv_loading);
        jump = (TextView) findViewById(R.id.tv_loading_ignore);
        pagerIndicatorView = (IndicatorView) findViewById(R.id.pointIndicator);
        pagerIndicatorView.setPointCount(resIds.length);
        // The indicator, the skip text and the pager only appear on a first launch. Otherwise the
        // default layout stays and the delayed runnable handles leaving.
        pagerIndicatorView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        if (isFirst) {
            findViewById(R.id.iv_loading_bg).setVisibility(View.GONE);
            jump.setVisibility(View.VISIBLE);
            ViewPager vp_loading = (ViewPager) findViewById(R.id.vp_loading);
            vp_loading.setVisibility(View.VISIBLE);
            vp_loading.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return mImageView.length;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(mImageView[position]);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A new ImageView is created each time the pager asks for a page, replacing
                    // any view stored earlier at that index.
                    mImageView[position] = createImageViews(position);
                    container.addView(mImageView[position]);
                    return mImageView[position];
                }

                @Override
                public boolean isViewFromObject(View view, Object obj) {
                    // instantiateItem returns the view itself as the key, so an identity
                    // comparison is enough.
                    return view == obj;
                }
            });
            vp_loading.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // With three drawables the last position is 2, so the enter image only appears
                    // on the final intro page. Swiping back hides it again.
                    iv.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                    pagerIndicatorView.setCheckedIndex(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, whose text links the two agreement titles to web
     * pages. Declining exits the process; accepting stores consent and starts the location fix.
     */
    private void showPrivacyPolicyUpdateDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_show_privacy_policy))
                .setGravity(Gravity.CENTER).setCancelable(false)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .create();
        View holderView = dialog.getHolderView();
        TextView textView = (TextView) holderView.findViewById(R.id.dialog_content);

        String str = getString(R.string.str_privacy_policy);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        //用户协议链接
        int index = 0;
        // Scans for every occurrence of the agreement title, starting each search right after the
        // previous match, so each repeat gets its own clickable span. For example, a match at 10
        // with the six-character title spans 10 to 16, and the next search starts at 16. If the
        // title is absent, the body never runs.
        while ((index = str.indexOf("《用户协议》", index)) > -1) {
            final int startIndex = index;
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/huyaobang/web")
                            .withString("INTENT_PARAM_WEB_URL", "http://admin.pharmacy.example/templates/agreement/our_one.html")
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the linked title in blue with an underline, on top of the default link
                    // style.
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, startIndex, startIndex + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += "《用户协议》".length();
        }

        //隐私政策链接
        index = 0;
        // Same scan for the privacy title. index is reset to 0 first because the loop above always
        // leaves it at -1.
        while ((index = str.indexOf("《隐私政策》", index)) > -1) {
            final int startIndex = index;
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/huyaobang/web")
                            .withString("INTENT_PARAM_WEB_URL", "http://admin.pharmacy.example/templates/agreement/privacyStatement.html")
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, startIndex, startIndex + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += "《隐私政策》".length();
        }
        textView.setText(style);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan
        // objects.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining closes the dialog and the activity, then ends the whole process.
        holderView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (dialog.isShowing()) dialog.dismiss();
            finish();
            System.exit(0);

        });
        // Stores consent so later launches skip this dialog in showToast, then runs the same
        // location request as the already-consented path.
        holderView.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            //同意隐私政策回调
            MLSPUtil.put("isShowPrivacyPolicy", true);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The callback stops location updates on its first result, so only one fix is used. On
            // failure nothing is stored, but the timed jump is still scheduled.
            LocationUtil.getInstance().setCallback((isSuccessed, location) -> {
                LocationUtil.getInstance().stopLocation();
                if (isSuccessed) {
                    // Persists the location as serialized by toJson(1), and copies its POI name
                    // and adcode into AccountManager.
                    MLSPUtil.put("location_attr", location.toJson(1));
                    HYBApplication.notFirstSelectAddress = true;
                    AccountManager.getInstance().setGpsText(location.getPoiName());
                    AccountManager.getInstance().setAdcode(location.getAdCode());
                }
                // On a first launch, leaving waits for the user's tap, so no timer is posted.
                if (!isFirst) {
                    iv.postDelayed(toMainRunnable, 3000);
                }
            });
            LocationUtil.getInstance().startLocation();
        });
        dialog.show();
    }

    @Override
    protected void initListener() {
        // Both views share onClick, which leaves for main.
        iv.setOnClickListener(this);
        jump.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // showToast runs only once all five permissions are granted, either directly or after the
        // system request succeeds.
        LoadingAcPermissionsDispatcher.showToastWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher maps the result back to either showToast or denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        LoadingAcPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showToast() {
        // Consent defaults to false, so the dialog keeps appearing until the user accepts it once.
        isShowedPrivacyPolicy = (boolean) MLSPUtil.get("isShowPrivacyPolicy", false);
        if (!isShowedPrivacyPolicy) {
            showPrivacyPolicyUpdateDialog();

        } else {
            // Consent is already stored, so the location fix starts directly, using the same
            // callback as the dialog's accept path.
            LocationUtil.getInstance().setCallback((isSuccessed, location) -> {
                LocationUtil.getInstance().stopLocation();
                if (isSuccessed) {
                    MLSPUtil.put("location_attr", location.toJson(1));
                    HYBApplication.notFirstSelectAddress = true;
                    AccountManager.getInstance().setGpsText(location.getPoiName());
                    AccountManager.getInstance().setAdcode(location.getAdCode());
                }
                if (!isFirst) {
                    iv.postDelayed(toMainRunnable, 3000);
                }
            });
            LocationUtil.getInstance().startLocation();
        }

        // Push setup runs on every call, whichever branch ran above.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        // The registration ID can be empty, so binding and storing only happen when an ID is
        // available.
        if (!TextUtils.isEmpty(registrationID)) {
            Log.d("MyReceiver", "[MyReceiver] 接收Registration Id : " + registrationID);
            PushUtils.bindTask(registrationID);
            AccountManager.getInstance().setRegistId(registrationID);
        }
    }

    @OnShowRationale(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showReason(final PermissionRequest request) {
        // The negative button cancels the request, which leads to denied and closes the screen.
        // The positive button makes the system permission request.
        new AlertDialog.Builder(this)
                .setMessage("请授权以方便您获得更好的授权体验")
                .setNegativeButton("不好", (dialog, i) -> request.cancel())
                .setPositiveButton("好", (dialog, i) -> request.proceed())
                .show();
    }

    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void denied() {
        // Any refused permission ends the launch screen without navigating anywhere.
        finish();
    }

    @Override
    public void onClick(View v) {
        // toMain navigates but does not finish, so finish is called here to close the launch
        // screen.
        toMain();
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_loading;
    }


    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    public void toMain() {
        // Only a tap that leaves the screen clears the first-launch flag; the timed runnable never
        // changes it.
        MLSPUtil.put("FIRST_IN_APP", false);
        ARouter.getInstance().build("/huyaobang/main").navigation(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending delayed jump so it cannot start main after this screen is destroyed.
        iv.removeCallbacks(toMainRunnable);
        super.onDestroy();
    }

    //按钮控制
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
