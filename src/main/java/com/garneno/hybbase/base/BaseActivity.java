/*
 * Base activity for screens. onCreate runs a fixed template: create hook, portrait lock, initData,
 * layout, map hook, initView, initListener, initPresenter. It provides a shared title bar set up
 * through initTitle overloads that all funnel into initTitleType. It also provides a loading
 * dialog with a 30-second auto-dismiss, Umeng page tracking named by tag or class name, recording
 * of the last touch position, hiding of the soft keyboard on touch, and leak cleanup in onDestroy.
 * The title widget fields are assigned only by initTitleType, so the title setters need an
 * initTitle call first.
 */
package com.garneno.hybbase.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hybbase.R;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * @description Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, ConstantsValue, View.OnClickListener {
    /**
     * Simple name of the concrete subclass, used in logs and as the fallback analytics page name.
     */
    public final String TAG = getClass().getSimpleName();
    protected RelativeLayout titlePLayout;
    protected ImageView leftBtn;
    protected TextView title;
    protected TextView tRightBtn;
    private AlertDialog progressDialog;
    /**
     * Runs the delayed auto-dismiss tasks from showDialog. They are cleared in onDestroy.
     */
    private final Handler dialogHandler = new Handler();
    protected View dividerLine;
    protected ImageView rightBtn;
    protected int requestCode;
    protected String pageId = "-1";
    /**
     * Analytics page name. When it is null or empty, TAG is reported instead.
     */
    protected String tag;
    /**
     * Last touch coordinates, updated on every dispatched event and read by getClickPosition.
     */
    protected double x;
    protected double y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData runs before setContentView, so it must not look up views.
        initData();
        setContentView(setContentLayout());
        // Receives the saved state after the content view exists and before initView.
        initMapView(savedInstanceState);
        initView();
        initListener();
        initPresenter();
    }

    protected void create() {
    }

    // 记录点击位置
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before dispatch, so touches that child views consume are captured too.
        x = event.getX();
        y = event.getY();
        return super.dispatchTouchEvent(event);
    }

    protected void initMapView(Bundle savedInstanceState) {
    }

    protected abstract int setContentLayout();

    protected abstract void initData() throws NullPointerException;

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initPresenter();


    /**
     * A null callback makes the left button call finish(). rightClick serves both the right icon
     * and the right text.
     */
    public interface titleClick {
        void leftClick();

        void rightClick(View view);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An activity's onTouchEvent gets only touches that no view consumed, so tapping empty space
     * hides the keyboard on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * 获取InputMethodManager，隐藏软键盘
         */
        InputMethodManager manager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);

            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrintLog.i(TAG, "onResume()");
        // onPause makes the same choice, so page start and end pair under one name as long as tag
        // is unchanged in between.
        if (tag != null && !tag.equals("")) {
            MobclickAgent.onPageStart(tag);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        MobclickAgent.onResume(this);   //统计时长
    }

    @Override
    protected void onStart() {
        super.onStart();
        PrintLog.i(TAG, "onStart()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PrintLog.i(TAG, "onSaveInstanceState()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrintLog.i(TAG, "onPause()");
        if (tag != null && !tag.equals("")) {
            MobclickAgent.onPageEnd(tag);
        } else {
            MobclickAgent.onPageEnd(TAG);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PrintLog.i(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        // Pending auto-dismiss tasks are removed and the dialog is dismissed before
        // super.onDestroy, so nothing touches the dialog after the activity is gone.
        dialogHandler.removeCallbacksAndMessages(null);
        delDialog();
        super.onDestroy();
        // Runs after super.onDestroy. The keyboard cleanup follows the log.
        fixHuaWeiMemoryLeak();
        PrintLog.i(TAG, "onDestroy()");
        KeyBoardUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PrintLog.i(TAG, "onRestoreInstanceState()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the dialog lazily and reuses it. It is shown non-cancelable, and only while the
     * activity is not finishing. Each call posts its own 30-second dismiss, so calls at 0 s and 20
     * s both close the dialog at 30 s.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = LightLoadingDialog.create(this);
        }
        if (!isFinishing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Captures the current instance, so the task dismisses this dialog even if delDialog later
        // clears the field.
        final AlertDialog dialog = progressDialog;
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Exceptions thrown by the dismissal are caught and ignored.
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }

            }
        }, 30000);
    }

    /**
     * Unlike showDialog(), this has no isFinishing check and no auto-dismiss. The flag controls
     * both outside-touch and back-key cancelling.
     */
    public void showDialog(boolean cancelOutside) {
        if (progressDialog == null) {
            progressDialog = LightLoadingDialog.create(this);
        }
        progressDialog.setCanceledOnTouchOutside(cancelOutside);
        progressDialog.setCancelable(cancelOutside);
        progressDialog.show();
    }

    public void delDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show create a fresh dialog.
            progressDialog = null;
        }
    }

    protected void showLine(boolean show) {
        // dividerLine is assigned only by initTitleType.
        dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both sentinels are -1. DEFAULT_NON marks unset text resources, and DEFAULT_STATUS marks an
     * unset right icon.
     */
    private final int DEFAULT_NON = -1;
    protected final int DEFAULT_STATUS = -1;

    /**
     * 不初始标题
     */
    protected void initTitle() {
        // Type 0 hides the title bar, but the title views are still looked up.
        initTitleType(0, DEFAULT_NON, null, DEFAULT_NON, DEFAULT_STATUS);
    }

    /**
     * 自定义标题：仅含左,中标题
     *
     * @param titleContent 中间标题
     */

    protected void initTitle(int type, int titleContent) {
        // The overloads fill the arguments they omit with the -1 sentinels.
        initTitleType(type, titleContent, null, DEFAULT_NON, DEFAULT_STATUS);
    }

    /**
     * 自定义标题：含左，中标题，按钮点击事件
     *
     * @param pClick 按钮点击事件
     */

    protected void initTitle(int type, int titleContent, titleClick pClick) {
        initTitleType(type, titleContent, pClick, DEFAULT_NON, DEFAULT_STATUS);
    }

    /**
     * 自定义标题：仅含左，中，右标题
     *
     * @param pClick 右按钮点击事件
     * @param right  右按钮标题
     */

    protected void initTitle(int type, int titleContent, titleClick pClick, int right) {
        initTitleType(type, titleContent, pClick, right, DEFAULT_STATUS);
    }

    /**
     * 自定义标题：左，中，右标题，右按钮点击事件，右按钮图标
     *
     * @param pClick         右按钮点击事件
     * @param rightIconStres 右按钮图标
     */

    protected void initTitle(int type, int titleContent, titleClick pClick, int right, int rightIconStres) {
        initTitleType(type, titleContent, pClick, right, rightIconStres);
    }

    /**
     * 设置头部颜色
     */
    protected void titleColor(int colorRes) {
        // Requires titlePLayout, so initTitle must run first.
        titlePLayout.setBackgroundResource(colorRes);
    }

    /**
     * 初始化标题栏
     *
     * @param pClick         右按钮点击事件
     * @param right          右文本标题
     * @param rightIconStres 右按钮图标
     */

    private void initTitleType(int type, int titleContent, titleClick pClick, int right, int rightIconStres) {
        // The layout must contain rl_base_parent with tv_base_title, and fr_base_parentLayout with
        // divider_line, for every type including 0. Otherwise these lookups throw
        // NullPointerException.
        titlePLayout = (RelativeLayout) findViewById(R.id.rl_base_parent);
        title = (TextView) titlePLayout.findViewById(R.id.tv_base_title);

        View fr = findViewById(R.id.fr_base_parentLayout);
        dividerLine = fr.findViewById(R.id.divider_line);
        // Example: type 3 with right = -1 shows the icon button but no right text, while type 2
        // with a text id shows only the text.
        switch (type) {
            case 0://不含任何标题
                nonTitle();
                break;
            case 1: //自定义标题
                // Type 1 sets only the centre text. No left-button listener is attached.
                initTitle(titleContent);
                break;
            case 2://仅左，中，右标题，有右按钮点击事件
            case 4://仅左，中，右标题，有右按钮点击事件
                setTitle(titleContent, pClick, false, right, DEFAULT_NON);
                break;
            case 3: // 自定义标题：左，中，右标题，右按钮点击事件，右按钮图标
                setTitle(titleContent, pClick, true, right, rightIconStres);
                break;
            default:
                // Any unknown type hides the bar, just as 0 does.
                nonTitle();
                break;
        }

    }

    /**
     * 初始化标题栏
     *
     * @param pClick        右按钮点击事件
     * @param rightBtnTitle 右文本标题
     */
    private void setTitle(int titleContent, titleClick pClick, boolean isRightBtnVisible, int rightBtnTitle, int rightIconStres) {
        leftBtn = (ImageView) titlePLayout.findViewById(R.id.iv_base_left);

        // With no callback, the left button simply closes the activity.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pClick == null) {
                    finish();
                } else {
                    pClick.leftClick();
                }
            }
        });
        // The icon button appears only for type 3, and its listener calls pClick without a null
        // check, so type 3 needs a non-null pClick.
        if (isRightBtnVisible) {
            rightBtn = (ImageView) titlePLayout.findViewById(R.id.iv_base_right);
            rightBtn.setVisibility(View.VISIBLE);
            // -1 keeps the background defined in the layout.
            if (rightIconStres != DEFAULT_STATUS) {
                rightBtn.setBackgroundResource(rightIconStres);
            }
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pClick.rightClick(view);
                }
            });
        }

        //处理右侧文本
        if (rightBtnTitle != DEFAULT_NON) {
            tRightBtn = (TextView) titlePLayout.findViewById(R.id.tv_base_right);
            tRightBtn.setVisibility(View.VISIBLE);
            tRightBtn.setText(getText(rightBtnTitle));
            if (pClick != null) {
                tRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pClick.rightClick(view);
                    }
                });
            }
        }
        // The centre title is set last, and -1 leaves the layout's text unchanged.
        initTitle(titleContent);
    }

    /**
     * 设置右侧文本属性
     */
    protected void setRightText(int rightBtnTitle, int color) {
        // tRightBtn exists only after a title type 2, 3 or 4 was set up with a right text id.
        // Otherwise this throws NullPointerException.
        if (rightBtnTitle != DEFAULT_NON) {
            tRightBtn.setText(getText(rightBtnTitle));
        }
        // The color is an ARGB int, and -1 equals opaque white (0xFFFFFFFF). That value is
        // therefore treated as unset and leaves the color unchanged.
        if (color != DEFAULT_NON) {
            tRightBtn.setTextColor(color);
        }
    }

    /**
     * 设置标题栏标题结果
     */
    protected void setTitleText(String str) {
        // Both title setters require title, which initTitleType assigns.
        title.setText(str);
    }

    protected void appenTitleText(CharSequence str) {
        title.append(str);
    }

    /**
     * 设置标题栏隐藏
     */
    private void nonTitle() {
        titlePLayout.setVisibility(View.GONE);
    }
    /**
     * 初始化标题栏
     */
    private void initTitle(int titleContent) {
        if (titleContent != DEFAULT_NON) {
            title.setText(getText(titleContent));
        }
    }
    /**
     * 设置标题栏标题结果
     */

    @Override
    public void setTitle(int titleId) {
        // Writes to the custom title view instead of the window title and does not call super. It
        // throws NullPointerException before initTitle has run.
        title.setText(getText(titleId));
    }


    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, font scale 1 among them, so the system
        // text-size setting does not change the app's text.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    // 获取页面埋点id
    public String getTag() {
        return tag;
    }

    public String getClickPosition() {
        // Doubles are concatenated, for example "120.0,345.5".
        return x + "," + y;
    }

    /**
     * 修复华为GestureBoostManager持有Activity导致的内存泄漏
     */

    public void fixHuaWeiMemoryLeak() {
        try {
            Class<?> aClass = Class.forName("android.gestureboost.GestureBoostManager");
            Field sGestureBoostManager = aClass.getDeclaredField("sGestureBoostManager");
            sGestureBoostManager.setAccessible(true);
            Object o = sGestureBoostManager.get(aClass);
            Field mContext = aClass.getDeclaredField("mContext");
            mContext.setAccessible(true);
            if (mContext.get(o) == this) {
                mContext.set(o, null);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
    }
}
