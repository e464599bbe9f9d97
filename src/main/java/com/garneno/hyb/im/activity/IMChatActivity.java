/*
 * Runs a one-to-one text and image chat screen with a pharmacist, driven by IMChatPresenter
 * through the IMChatContract.View callbacks. initPresenter starts a login, and the later callbacks
 * store the token, set the recipient id and name, enable the input, and pass history, incoming
 * messages and send results into IMChatAdapter. Outgoing text and images go to the presenter with
 * a fresh cid and are added to the adapter right away as loading records. The send callbacks later
 * update those records. Images come from the camera or the gallery and are downscaled, rotated and
 * Base64-encoded before they are sent.
 */
package com.garneno.hyb.im.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.hyb.im.R;
import com.garneno.hyb.im.adapter.IMChatAdapter;
import com.garneno.hyb.im.contract.IMChatContract;
import com.garneno.hyb.im.presenter.IMChatPresenter;
import com.garneno.hyb.im.utils.IMStringUtils;
import com.garneno.hyb.im.utils.IMUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.IMBestBranchBean;
import com.garneno.hybbase.bean.IMHistoryMsgBean;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.bean.IMSendFileBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.BitmapUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

/**
 * Desc: 消息详情页面
 */
@Route(path = "/im/huyaobang/chat")
public class IMChatActivity extends BaseActivity implements IMChatContract.View, View.OnTouchListener {
    /**
     * These request codes keep the camera permission result apart from the two activity results
     * handled in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;//拍照
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 3;//相册
    /**
     * Directory for camera captures; openCamera creates it when needed and names each photo with a
     * random UUID.
     */
    private final String SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/stepTemp/";
    private TextView tvOnlineStatus;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageButton ibTalk;
    private EditText etInput;
    private ImageButton ibBq;
    private ImageButton ibPlus;
    private LinearLayout llPlus;
    private TextView tvPz;
    private TextView tvXc;
    private TextView tvSend;

    private IMChatAdapter adapter;
    private IMChatPresenter presenter;
    private String token;
    /**
     * Set by setBestBranch along with cname; every send and every resend passes it as the
     * recipient.
     */
    private String to;//给谁发消息
    /**
     * Null until the first history page arrives, so the first refresh has no starting id; after
     * that it holds the msg_id of the first record of the latest non-empty page.
     */
    private String beginMsgId;//记录历史记录的msgId
    /**
     * Survives recreation through onSaveInstanceState, because this activity can be destroyed
     * while the camera app runs, and onActivityResult needs the path to find the photo.
     */
    private String picPath;//拍照路径
    private String cname;
    /**
     * Cleared after the first history page, so later pages loaded by pull-to-refresh don't jump
     * the list to the bottom.
     */
    private boolean isInit = true;//是否第一次进入页面

    @Override
    protected int setContentLayout() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initView() {
        tvOnlineStatus = (TextView) findViewById(R.id.tv_on_line_status);
        refreshLayout = (RefreshLayout) findViewById(R.id.srl_im_chat);
        recyclerView = (RecyclerView) findViewById(R.id.rv_im_chat);
        ibTalk = (ImageButton) findViewById(R.id.ib_talk);
        etInput = (EditText) findViewById(R.id.et_input);
        ibBq = (ImageButton) findViewById(R.id.ib_bq);
        ibPlus = (ImageButton) findViewById(R.id.ib_plus);
        llPlus = (LinearLayout) findViewById(R.id.ll_plus);
        tvPz = (TextView) findViewById(R.id.tv_pz);
        tvXc = (TextView) findViewById(R.id.tv_xc);
        tvSend = (TextView) findViewById(R.id.tv_send);

        // The input and the plus button stay disabled until the presenter calls setChatEnable.
        etInput.setEnabled(false);
        ibPlus.setEnabled(false);

        initTitle(2, R.string.im_store_pharmacist);
    }

    @Override
    protected void initListener() {
        ibTalk.setOnClickListener(this);
        etInput.setOnTouchListener(this);
        ibBq.setOnClickListener(this);
        ibPlus.setOnClickListener(this);
        tvPz.setOnClickListener(this);
        tvXc.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        adapter = new IMChatAdapter(this);

        //error状态重发
        adapter.setOnErrorClickListener(errRecord -> {
            // A resend reuses the failed record's cid so the result can be tied to the same row;
            // an image resend rebuilds the upload request from the stored Base64 content with a
            // new timestamp file name.
            if ("text".equals(errRecord.getMsg_type())) {
                presenter.sendMsg(errRecord.getCid(), errRecord.getMsg_content(), to, token);
            } else if ("file".equals(errRecord.getMsg_type())) {
                IMSendFileBean bean = new IMSendFileBean();
                bean.setCid(errRecord.getCid());
                bean.setFile_name(new Date().getTime() + ".jpg");
                bean.setFile_size("100");
                bean.setMsg_type("file");
                bean.setMsgContent(errRecord.getMsg_content());
                bean.setTo(to);
                bean.setToken(token);
                presenter.sendFile(bean);
            }
            // Runs after a resend of either type, and for a record of any other type it is the
            // only call made.
            adapter.updateResendMsg(errRecord.getCid());
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Each pull-to-refresh requests history using beginMsgId, cname, the string "20" and the
        // login token.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getHistoryMsg(beginMsgId, cname, "20", token));

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the send button instead of the plus button whenever the field holds any
                // text, even whitespace only; onClick trims the text later and rejects blank
                // input.
                if (!TextUtils.isEmpty(editable)) {
                    ibPlus.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    ibPlus.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }
        });

        // Touching the message list hides the keyboard and the image panel; returning false still
        // lets the list scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager in = (InputMethodManager) IMChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (in != null) {
                    in.hideSoftInputFromWindow(IMChatActivity.this.recyclerView.getWindowToken(), 0);
                }
                if (llPlus.getVisibility() != View.GONE) {
                    llPlus.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /***
     * @param msg 发送文字信息
     */
    private void sendMsg(String msg) {
        // The cid is generated on the client before sending, so the pending row and a later resend
        // share one id.
        String cid = IMStringUtils.genUUID();
        presenter.sendMsg(cid, msg, to, token);
        IMHistoryMsgBean.Data.Record sendRecord = new IMHistoryMsgBean.Data.Record();
        sendRecord.setTo(to);
        sendRecord.setMsg_content(msg);
        sendRecord.setSend_time(new Date().getTime());
        sendRecord.setMsg_type("text");
        sendRecord.setCid(cid);
        // The record shows as loading until the presenter reports a result through
        // setSendMsgSuccess or setSendMsgError.
        sendRecord.setLoading(true);
        sendRecord.setError(false);
        adapter.updateSendMsg(sendRecord);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initPresenter() {
        // Logs in with the stored phone number and an empty second argument; setLoginSuccess then
        // receives the token that history requests and sends need.
        presenter = new IMChatPresenter(this);
        //1.登录
        presenter.login(AccountManager.getInstance().getPhoneNum(), "");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_talk) {
            ToastUtils.showShort("语音！");
        } else if (view.getId() == R.id.ib_bq) {
            ToastUtils.showShort("表情！");
        } else if (view.getId() == R.id.ib_plus) {
            showPlus();
        } else if (view.getId() == R.id.tv_pz) {
            // If the permission is missing it is requested first, and onRequestPermissionsResult
            // opens the camera once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
            } else {
                openCamera();
            }
        } else if (view.getId() == R.id.tv_xc) {
            openAlbum();
        } else if (view.getId() == R.id.tv_send) {
            // The trimmed text is sent; clearing the field first makes the text watcher show the
            // plus button again.
            String input = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort("发送消息不能为空！");
            } else {
                etInput.setText("");
                sendMsg(input);
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage the capture file can't be written, so the user only
        // sees a toast.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(SAVE_DIR, UUID.randomUUID() + ".jpeg");
            file.getParentFile().mkdirs();
            picPath = file.getPath();
            Uri imageUri;
            // Below API 24 the camera gets a file Uri; from 24 on it gets a FileProvider content
            // Uri, because passing file Uris to other apps throws there.
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com" +
                        ".huyaobang.android.common.fileProvider", file);
            }
            // The camera writes the photo to this Uri, so the image is found later through picPath
            // and not through the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } else {
            ToastUtils.showShort("sdcard无效或没有插入!");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picPath");
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO://相册
                    // A gallery pick arrives as the result Intent's data Uri.
                    sendFile(data.getData());
                    break;
                case REQUEST_CODE_TAKE_PHOTO://拍照
                    // Sends only if a file exists at the remembered capture path.
                    if (!TextUtils.isEmpty(picPath)) {
                        File file = new File(picPath);
                        if (file.exists()) {
                            sendFile(picPath);
                        }
                    }
                    break;
            }
        }
    }

    /****
     * @param picPath 拍照图片文件路径
     */
    private void sendFile(String picPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so a 4000x3000 photo becomes 1000x750, which
            // keeps memory use and the Base64 payload small.
            options.inSampleSize = 4;
            Bitmap bm = BitmapFactory.decodeFile(picPath, options);
            // Rotates by the angle BitmapUtils reads for this file path before encoding.
            Bitmap bitmap = BitmapUtils.rotateBitmapByDegree(bm, BitmapUtils.getBitmapDegree(picPath));
            String bitmapBase64 = IMStringUtils.bitmapToBase64(bitmap);
            // The Base64 string is built before the bitmap is recycled, and only the string is
            // used afterwards.
            bitmap.recycle();

            String cid = IMStringUtils.genUUID();
            // Sends first and then adds the local loading record with the same cid; any exception
            // along the way is only printed, so a failed decode adds no row.
            sendFile(bitmapBase64, cid);

            IMHistoryMsgBean.Data.Record sendRecord = new IMHistoryMsgBean.Data.Record();
            sendRecord.setSend_time(new Date().getTime());
            sendRecord.setTo(to);
            sendRecord.setLoading(true);
            sendRecord.setError(false);
            sendRecord.setCid(cid);
            sendRecord.setMsg_type("file");
            sendRecord.setMsg_content(bitmapBase64);
            // The record keeps the local path alongside the Base64 content.
            sendRecord.setPath(picPath);
            adapter.updateSendMsg(sendRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param uri 相册图片Uri
     */
    private void sendFile(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            ContentResolver resolver = getContentResolver();
            // The stream is read once to decode the image and then closed; the file path is
            // resolved separately because the rotation angle is read from a path.
            InputStream inputStream = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            // Can be null when the Uri doesn't map to a path; the value is still passed to
            // getBitmapDegree and stored on the record.
            String imagePath = getFilePath(uri);
            Bitmap bm = BitmapUtils.rotateBitmapByDegree(bitmap, BitmapUtils.getBitmapDegree(imagePath));
            String bitmapBase64 = IMStringUtils.bitmapToBase64(bm);
            bm.recycle();

            String cid = IMStringUtils.genUUID();
            sendFile(bitmapBase64, cid);

            IMHistoryMsgBean.Data.Record sendRecord = new IMHistoryMsgBean.Data.Record();
            sendRecord.setSend_time(new Date().getTime());
            sendRecord.setTo(to);
            sendRecord.setLoading(true);
            sendRecord.setError(false);
            sendRecord.setCid(cid);
            sendRecord.setMsg_type("file");
            sendRecord.setMsg_content(bitmapBase64);
            sendRecord.setPath(imagePath);
            adapter.updateSendMsg(sendRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param bitmapBase64 图片base64字符串
     * @param cid 消息id
     */
    private void sendFile(String bitmapBase64, String cid) {
        // The file name is the current time in milliseconds plus ".jpg", and the size is always
        // sent as the string "100".
        String filename = new Date().getTime() + ".jpg";
        IMSendFileBean bean = new IMSendFileBean();
        bean.setCid(cid);
        bean.setFile_name(filename);
        bean.setFile_size("100");
        bean.setMsgContent(bitmapBase64);//图片base64字符串
        bean.setMsg_type("file");
        bean.setTo(to);
        bean.setToken(token);
        presenter.sendFile(bean);
        // Closes the image panel after any image send, from the camera, the gallery or a new pick.
        if (llPlus.isShown()) {
            llPlus.setVisibility(View.GONE);
        }
    }

    //获取从相册选择的文件路径
    private String getFilePath(Uri uri) {
        String path = null;
        // Resolves a gallery Uri to a filesystem path in one of four ways; any other Uri gives
        // null.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids carry a type prefix: "image:42" splits to "42" and gives the
                // selection "_id=42" against external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority
                    ())) {
                try {
                    // Download document ids must parse as a number; if not, the exception is
                    // printed and the path stays null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    path = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly, and file Uris already contain the path.
            path = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Returns the DATA column of the first row, or null if there is no cursor, no such column
        // or no row; the cursor is closed in every case.
        Cursor c = getContentResolver().query(uri, null, selection, null, null);
        if (c != null) {
            try {
                int index = c.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && c.moveToFirst()) {
                    path = c.getString(index);
                }
            } finally {
                c.close();
            }
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // Opens the camera only when the first grant result is granted; a denial does nothing.
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /***
     * 1.隐藏键盘
     * 2.显示图片区域
     */
    private void showPlus() {
        // Clears focus so the input no longer holds the keyboard.
        if (etInput.hasFocus()) {
            etInput.clearFocus();
        }
        // Both branches hide the keyboard, but only the first shows the panel, so pressing plus
        // while the panel is open leaves it open.
        if (!llPlus.isShown()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            llPlus.setVisibility(View.VISIBLE);
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * IMUtils.IMUnbindJPush runs here and IMBindJPush runs in onPause, so the two calls alternate
     * with whether this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //1.注销极光
        IMUtils.IMUnbindJPush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //1.开启极光
        IMUtils.IMBindJPush();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the screen is destroyed.
        presenter.onRelease();
    }

    /**
     * 实体按back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open image panel and consumes the key; the activity handles it only
        // when the panel is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && llPlus.isShown()) {
            llPlus.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLoginSuccess(IMLoginBean bean) {
        // Stores the token used by history requests, sends and resends.
        this.token = bean.getData().getToken();
        //登录成功后，获取用户个人信息
        adapter.notifyUser(bean.getData().getTerminal_sub_info().getUser());
    }

    @Override
    public void setChatEnable() {
        etInput.setEnabled(true);
        ibPlus.setEnabled(true);
    }

    @Override
    public void setBestBranch(IMBestBranchBean bean) {
        // cname is passed to history requests, and the user id becomes the recipient for all
        // sends.
        cname = bean.getData().getUser().getCname();
        to = bean.getData().getUser().getUser_id();

        adapter.notifyBestBranch(bean);
    }

    @Override
    public void setHistoryMsg(IMHistoryMsgBean bean) {
        // Ends the pull-to-refresh animation before the new page is added.
        refreshLayout.finishRefresh();
        //记录第一条历史消息的id
        if (bean.getData().getRecords() != null && bean.getData().getRecords().size() > 0) {
            // Only a non-empty page moves beginMsgId; an empty page keeps the previous id.
            beginMsgId = String.valueOf(bean.getData().getRecords().get(0).getMsg_id());
        }
        adapter.updateHistoryMsg(bean.getData().getRecords());
        //首次进入滚动到历史记录最后一条
        if (isInit) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            isInit = false;
        }

    }

    @Override
    public void setReceiveMsg(IMHistoryMsgBean.Data.Record record) {
        // Incoming messages are passed to the adapter, and the list then scrolls to the last item.
        adapter.updateReceiveMsg(record);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setSendMsgSuccess() {
        // Both send-result callbacks scroll to the last item after the adapter updates.
        adapter.updateSendMsgSuccess();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setSendMsgError() {
        adapter.updateSendMsgError();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    /**
     * The status banner is hidden when online, shows a greeting for online-with-tips, and asks for
     * a message when the pharmacist is offline.
     */
    @Override
    public void setOnline() {
        tvOnlineStatus.setVisibility(View.GONE);
    }

    @Override
    public void setOnlineWithTips() {
        tvOnlineStatus.setVisibility(View.VISIBLE);
        tvOnlineStatus.setText("您好，很高兴为您解答，请稍等");
    }

    @Override
    public void setOffline() {
        tvOnlineStatus.setVisibility(View.VISIBLE);
        tvOnlineStatus.setText("药师当前不在线，请您留言，我们会第一时间回复您");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the input field uses this listener; a touch closes the panel and opens the
        // keyboard.
        if (view.getId() == R.id.et_input) {
            if (llPlus.isShown()) {
                llPlus.setVisibility(View.GONE);
            }
            // The scroll to the last message is posted 500 ms later, giving the keyboard time to
            // appear first.
            etInput.requestFocus();// 重新获取焦点
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInput, 0); //显示键盘
            //延时滚动底部
            etInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }, 500);
        }
        // Returning false lets the EditText handle the touch as usual, for example placing the
        // cursor.
        return false;
    }
}
