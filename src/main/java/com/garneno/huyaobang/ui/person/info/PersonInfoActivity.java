/*
 * Shows and edits the user's profile: avatar, real name, birthday and gender. Every onResume
 * fetches the user info, and initLayout fills the views and caches name and birthday for the name
 * route and the birthday picker. Each edit calls updateUser with a multipart map that always
 * carries isMember "false"; a successful update fetches the info again so the screen repaints. An
 * avatar change runs head dialog, then camera (behind the permission dispatcher) or album, then
 * onActivityResult, then cropPhoto, then onActivityResult again, which uploads the crop. imgFile
 * and mCutUri carry state between those results and are saved across activity recreation.
 */
package com.garneno.huyaobang.ui.person.info;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.UserInfoBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.FileUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/personInfo")
@RuntimePermissions
public class PersonInfoActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which launched activity is returning; permission
     * requests use their own code path, so these values do not clash with the dispatcher's.
     */
    private final static int REQUEST_TAKE_PHOTO = 0;
    private final static int REQUEST_CROP = 1;
    private final static int REQUEST_OPEN_ALBUM = 2;

    private RelativeLayout rlHeadImg;
    private RelativeLayout rlRealName;
    private RelativeLayout rlBirthday;
    private RelativeLayout rlGender;
    private CircleImageView civHead;
    private TextView tvUserName;
    private TextView tvRealName;
    private TextView tvBirthday;
    private TextView tvGender;
    /**
     * Real name after URL-decoding, set by initLayout; it stays null until the first fetch
     * succeeds and is passed as-is to the name route.
     */
    private String name;
    /**
     * Raw "yyyy-MM-dd" birthday from the server, used to preset the picker before it is shown.
     */
    private String birthday;
    private DialogPlus headImgDialog;//头像弹出dialog
    private DialogPlus genderDialog;//性别DIALOG
    /**
     * Destination the crop activity writes into; read back when REQUEST_CROP returns, so it must
     * survive recreation.
     */
    private Uri mCutUri;
    private Uri imgUri;//相机拍照
    /**
     * File behind imgUri; it is also the crop input and, for camera photos, the crop output.
     */
    private File imgFile;
    private TimePickerView birthdayPick;

    /**
     * The click handler, the camera path and initLayout use these dialogs and the picker without
     * null checks, so they must exist before any click or fetched result arrives.
     */
    @Override
    protected void initData() throws NullPointerException {
        //初始化头像 dialog
        initHeadImgDialog();
        //初始化birthday dialog
        initBirthdayDialog();
        //初始化性别 dialog
        initGenderDialog();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        TextView titleView = findViewById(R.id.tv_base_title);
        titleView.setText("个人信息");
        titleView.setTextColor(0xFF181818);
        titleView.setTextSize(17);
        findViewById(R.id.divider_line).setVisibility(View.GONE);
        rlHeadImg = findViewById(R.id.rl_head_img);
        rlRealName = findViewById(R.id.rl_real_name);
        rlBirthday = findViewById(R.id.rl_birthday);
        rlGender = findViewById(R.id.rl_gender);
        civHead = findViewById(R.id.civ_head);
        tvUserName = findViewById(R.id.tv_user_name);
        tvRealName = findViewById(R.id.tv_real_name);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvGender = findViewById(R.id.tv_gender);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
        rlHeadImg.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlGender.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Fetching on every resume keeps the views current after edits made on another screen, such as
     * the name route.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * The camera or crop app can push this activity out of memory; without these values the
     * returning result would find imgFile or mCutUri null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imgFile != null) {
            outState.putString("imgFile", imgFile.getAbsolutePath());
        }
        outState.putParcelable("cutUri", mCutUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is absent when no photo was taken yet, and imgFile then stays null.
        String path = savedInstanceState.getString("imgFile");
        if (path != null) {
            imgFile = new File(path);
        }
        mCutUri = savedInstanceState.getParcelable("cutUri");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_real_name:
                ARouter.getInstance().build("/huyaobang/modifyName")
                        .withString("realName", name)
                        .navigation();
                break;
            case R.id.rl_birthday:
                //init date
                Calendar calendar = Calendar.getInstance();
                // Preset rule: an empty birthday gives today, "1990-05-21" gives that date, and an
                // unparseable string falls back to today.
                if (TextUtils.isEmpty(birthday)) {
                    calendar.setTime(new Date());
                    birthdayPick.setDate(calendar);
                } else {
                    SimpleDateFormat style = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    try {
                        calendar.setTime(style.parse(birthday));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        calendar.setTime(new Date());
                    }
                }
                birthdayPick.setDate(calendar);
                birthdayPick.show();
                break;
            case R.id.rl_gender:
                genderDialog.show();
                break;
            case R.id.rl_head_img:
                headImgDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        PersonInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResult);
    }

    /**
     * Runs only once CAMERA is granted; it is reached through the dispatcher, never called
     * directly.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void doNext() {
        takePhoto();
    }

    @OnShowRationale({Manifest.permission.CAMERA})
    void showReason(final PermissionRequest request) {
        // The dialog is not cancelable, so the user must choose: proceed re-requests the
        // permission and cancel ends in denied().
        new AlertDialog.Builder(this)
                .setMessage("获取相机权限后 方可调用拍照功能")
                .setNegativeButton("拒绝", (dialogInterface, i) -> request.cancel())
                .setPositiveButton("好的", (dialogInterface, i) -> request.proceed())
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void denied() {
        ToastUtils.showShort("获取摄像头权限失败");
        // The head dialog is still open here because takePhoto, which dismisses it, never ran.
        headImgDialog.dismiss();
    }

    private void initHeadImgDialog() {
        headImgDialog = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.shape_person_info_dialog_bg)
                .setContentHolder(new ViewHolder(R.layout.dialog_take_img))
                .create();
        View headImgDialogView = headImgDialog.getHolderView();
        // Camera goes through the dispatcher so takePhoto only runs with the permission held; the
        // album needs no runtime check here.
        headImgDialogView.findViewById(R.id.tv_camera).setOnClickListener(v -> PersonInfoActivityPermissionsDispatcher.doNextWithPermissionCheck(this));
        headImgDialogView.findViewById(R.id.tv_album).setOnClickListener(v -> openAlbum());
        headImgDialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> headImgDialog.dismiss());
    }

    private void initBirthdayDialog() {
        // Runs on confirm: it formats the picked date as "yyyy-MM-dd" and sends it with isMember
        // "false", and with isUpdateHead false no toast is shown.
        birthdayPick = new TimePickerView.Builder(this, (date, v) -> {
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody birthdayContent = RequestBody.create(MediaType.parse("text/plain"), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            RequestBody isMember = RequestBody.create(MediaType.parse("text/plain"), "false");
            map.put("birthday", birthdayContent);
            map.put("isMember", isMember);
            updateUser(map, null, false);
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setCancelColor(0xff999999)
                .setSubmitText("确认")
                .setSubmitColor(0xff007bfa)
                .setSubCalSize(15)
                .setRangDate(null, Calendar.getInstance())
                .isCenterLabel(false)
                .setTextColorCenter(0xFF000000)
                .setTitleBgColor(0xFFFFFFFF)
                .build();
    }

    private void initGenderDialog() {
        genderDialog = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.shape_person_info_dialog_bg)
                .setContentHolder(new ViewHolder(R.layout.dialog_gender))
                .create();
        View genderView = genderDialog.getHolderView();
        genderView.findViewById(R.id.tv_male).setOnClickListener(v -> {
            genderDialog.dismiss();
            Map<String, RequestBody> map = new HashMap<>();
            // "M" and "F" are the gender codes; initLayout shows "F" as 女 and any other non-empty
            // value as 男.
            RequestBody gender = RequestBody.create(MediaType.parse("text/plain"), "M");
            RequestBody isMember = RequestBody.create(MediaType.parse("text/plain"), "false");
            map.put("gender", gender);
            map.put("isMember", isMember);
            updateUser(map, null, false);
        });
        genderView.findViewById(R.id.tv_female).setOnClickListener(v -> {
            genderDialog.dismiss();
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody gender = RequestBody.create(MediaType.parse("text/plain"), "F");
            RequestBody isMember = RequestBody.create(MediaType.parse("text/plain"), "false");
            map.put("gender", gender);
            map.put("isMember", isMember);
            updateUser(map, null, false);
        });
        genderView.findViewById(R.id.tv_cancel).setOnClickListener(v -> genderDialog.dismiss());
    }

    private void takePhoto() {
        headImgDialog.dismiss();
        // Name is "photo_" plus a second-resolution local timestamp, under a take_photo folder in
        // external storage that is created if missing.
        String photoName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String dir = Environment.getExternalStorageDirectory() + "/take_photo";
        File dest = new File(dir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        imgFile = new File(dest, photoName + ".jpeg");
        // The URI is built before launching because the camera needs a writable target up front.
        imgUri = getUriForFile(this, imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        grantUriPermission("com.garneno.huyaobang", imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With EXTRA_OUTPUT the camera writes the full image to imgFile, so onActivityResult must
        // use imgFile rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);//跳转到相机
    }

    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.huyaobang.android.common.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void openAlbum() {
        headImgDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    /**
     * Asks a crop activity for a 1:1, 225x225 JPEG written to mCutUri instead of returned in the
     * intent (return-data false); a null input, such as an album pick with no data, returns
     * without cropping.
     */
    private void cropPhoto(Uri originalUri, boolean isCamera) {

        if (originalUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(originalUri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 225);
        intent.putExtra("outputY", 225);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        // Camera crops overwrite the captured file itself; album picks get a new timestamped file
        // in take_photo, so the picked image is left untouched.
        if (isCamera) {
            mCutUri = Uri.fromFile(imgFile);
        } else {
            String photoName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpeg";
            File cutFile = new File(Environment.getExternalStorageDirectory() + "/take_photo", photoName);
            if (!cutFile.getParentFile().exists()) {
                cutFile.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(cutFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        // Broadcasts a media scan of the source image before the crop activity is launched.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(originalUri);
        sendBroadcast(mediaScanIntent);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and failures end here, so data being null on the camera path never matters; it
        // is read only for album picks.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // Rebuilds the URI from imgFile rather than reusing imgUri, because only imgFile
                // is restored after recreation.
                cropPhoto(getUriForFile(this, imgFile), true);
                break;
            case REQUEST_CROP:
                // The crop result is turned back into a File and uploaded as the "file" part under
                // its own name, with isUpdateHead true so the outcome is toasted.
                Map<String, RequestBody> map = new HashMap<>();
                RequestBody isMember = RequestBody.create(MediaType.parse("text/plain"), "false");
                map.put("isMember", isMember);
                File headImgFile = FileUtils.uriToFile(mCutUri, this);
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), headImgFile);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", headImgFile.getName(), fileRequestBody);
                updateUser(map, part, true);
                break;
            case REQUEST_OPEN_ALBUM:
                cropPhoto(data.getData(), false);
                break;
        }
    }

    /**
     * Shows the loading dialog, then sends the text fields plus an optional file part (null for
     * text-only edits). Every callback branch closes the dialog, success refetches user info to
     * repaint, and only avatar uploads toast their outcome.
     */
    private void updateUser(Map<String, RequestBody> map, MultipartBody.Part file, boolean isUpdateHead) {
        showDialog();
        HttpUtils.getInstance().getApi().updateUser(map, file).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                delDialog();
                getUserInfo();
                if (isUpdateHead) {
                    ToastUtils.showShort("上传成功");
                }
            }

            @Override
            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {
                delDialog();
                if (isUpdateHead) {
                    ToastUtils.showShort("上传失败");
                }
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int code, int msg_code) {
                delDialog();
                if (isUpdateHead) {
                    ToastUtils.showShort("上传失败");
                }
            }
        }).build());

    }

    private void getUserInfo() {
        showDialog();
        // Queried with an empty argument; errors stay silent because of setHideToast(true). An
        // empty success body throws in requireNonNull instead of reaching initLayout.
        HttpUtils.getInstance().getApi().queryUserInfo("").enqueue(new JztNetCallback<UserInfoBean>().setJztNetExecute(new JztNetExecute<UserInfoBean>() {
            @Override
            public void onSuccess(Call<UserInfoBean> call, Response<UserInfoBean> response, int code) throws Exception {
                delDialog();
                initLayout(Objects.requireNonNull(response.body()).getData());
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t, int code) {
                delDialog();
            }

            @Override
            public void onSpecial(Response<UserInfoBean> response, int code, int msg_code) {
                delDialog();
            }
        }).setHideToast(true).build());

    }

    /**
     * Fills every view from one server record and refreshes the cached name and birthday that
     * later clicks depend on.
     */
    private void initLayout(UserInfoBean.Data data) {
        GlideUtil.initPersonHead(this, data.getImg_url(), civHead);
        // Masks the middle of the mobile number, for example "13812345678" becomes "138****5678";
        // substring(7, 11) needs at least 11 characters.
        tvUserName.setText(TextUtils.isEmpty(data.getMobile()) ? "" : data.getMobile().substring(0, 3) + "****" + data.getMobile().substring(7, 11));
        try {
            // The server returns the name URL-encoded; any decoding error shows an empty name
            // instead of failing the whole layout.
            name = TextUtils.isEmpty(data.getName()) ? "" : URLDecoder.decode(data.getName(), "utf-8");
        } catch (Exception e) {
            name = "";
        }
        tvRealName.setText(name);
        // Reformats "1990-05-21" as "1990年05月21日" by replacing the first two dashes in order.
        tvBirthday.setText(TextUtils.isEmpty(data.getBirthday()) ? "" : data.getBirthday().replaceFirst("-", "年").replaceFirst("-", "月") + "日");
        tvGender.setText(TextUtils.isEmpty(data.getGender()) ? "" : "F".equals(data.getGender()) ? "女" : "男");
        birthday = data.getBirthday();
        // Re-applies the same preset rule as the birthday click, so the picker opens on the
        // freshly fetched date.
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(birthday)) {
            calendar.setTime(new Date());
            birthdayPick.setDate(calendar);
        } else {
            SimpleDateFormat style = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                calendar.setTime(style.parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
                calendar.setTime(new Date());
            }
        }
        birthdayPick.setDate(calendar);
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
