/*
 * Downloads an update APK in a started service, shows its progress in a custom notification,
 * checks the file and hands it to the system installer. onStartCommand builds the target path from
 * the version extra. If a copy already passes checkApkFile it installs that copy at once;
 * otherwise it posts notification 0 and starts updateRunnable on a new thread. That thread calls
 * download, which streams to disk and refreshes the notification, then calls checkApkFile, and
 * posts one message to MyHandler. The handler runs on the main thread, where the service and its
 * handler are created. It opens the installer or reports failure, clears
 * ApplicationForModule.isUpgrading and stops the service.
 */
package com.garneno.huyaobang.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.constants.ConstantsValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HybUpgradeService extends Service implements ConstantsValue {
    // 下载完成
    private static final int DOWNLOAD_COMPLETE = 0;
    // 下载失败
    private static final int DOWNLOAD_FAIL = 1;
    // 数据缓存区
    private static final int DATA_BUFFER = 8192;
    // 连接超时
    private static final int CONNECT_TIMEOUT = 10000;
    // 接收数据等待超时
    private static final int DATA_TIMEOUT = 40000;

    // 处理下载结果
    private Handler updateHandler = new MyHandler(this);

    /**
     * Relative subpath appended to either the external storage root or getFilesDir(). Being
     * public, static and non-final, it can be changed from anywhere, and the new value takes
     * effect at the next onStartCommand.
     */
    public static String mDownloadPath = "/HuYaoBang/download";

    /**
     * Static nested class, so it holds only the service reference passed in at construction. Every
     * branch clears ApplicationForModule.isUpgrading and calls stopSelf, so each message it
     * handles ends the download run.
     */
    static class MyHandler extends Handler {
        private HybUpgradeService mService;

        public MyHandler(HybUpgradeService service) {
            mService = service;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 下载完成
                case DOWNLOAD_COMPLETE:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(HYBApplication.getInstance().getApplicationContext(), "com.huyaobang.android.common.fileProvider", mService.updateFile);
                        //给目标应用一个临时授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(mService.updateFile);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    mService.startActivity(intent);
                    // Id 0 is the one used by notify in onStartCommand and download, so this
                    // removes the progress notification.
                    mService.updateNotificationManager.cancel(0);
                    ApplicationForModule.isUpgrading = false;
                    mService.stopSelf();

                    break;

                case DOWNLOAD_FAIL:
                    Toast.makeText(mService, "下载失败", Toast.LENGTH_SHORT).show();

                    ApplicationForModule.isUpgrading = false;

                    mService.updateNotificationManager.cancel(0);

                    // Besides the toast, failure sends a broadcast with action stop_hyb_app for
                    // any registered receiver; success sends none.
                    mService.sendBroadcast(new Intent().setAction("stop_hyb_app"));
                    mService.stopSelf();

                    break;
                // updateRunnable only sends the two codes above; any other code still releases the
                // flag and stops the service.
                default:

                    ApplicationForModule.isUpgrading = false;

                    mService.stopSelf();

                    break;
            }
        }
    }

    /**
     * Runs on a worker thread. The message is obtained from the handler when the runnable is built
     * and is sent once, either as DOWNLOAD_COMPLETE or, from the catch block, as DOWNLOAD_FAIL.
     */
    class updateRunnable implements Runnable {
        Message message = updateHandler.obtainMessage();

        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                // The directory and the file are created before download opens the file for
                // writing.
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                long downloadSize = download(mDownloadUrl, updateFile);
                // A zero byte count is treated as failure, like a thrown exception. A positive
                // count is still rejected, and the file deleted, when checkApkFile finds a
                // different package or signature set.
                if (downloadSize > 0) {
                    // 检测安装包是否损坏
                    if (checkApkFile(updateFile.getPath())) {
                        // 下载成功
                        updateHandler.sendMessage(message);
                    } else {
                        updateFile.delete();
                        throw new Exception("check apk file fail");
                    }
                } else {
                    throw new Exception("download file empty");
                }
            } catch (Exception ex) {
                // Every failure ends here, including the two exceptions thrown above, so the
                // handler always receives DOWNLOAD_FAIL on error.
                ex.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                // 下载失败
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Both are set in onStartCommand before the worker thread starts, then read by that thread and
     * by MyHandler.
     */
    private File updateDir = null;
    private File updateFile = null;

    private String mDownloadUrl = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts the service after its process was killed.
        // With no URL to fetch, the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mDownloadUrl = intent.getStringExtra("DOWNLOAD_URL");
        String version = intent.getStringExtra("VERSION");
        // With external storage mounted the APK goes under its root, otherwise under the app's
        // private files directory. For example, version 2.1.0 gives
        // .../HuYaoBang/download/HuYaoBang2.1.0.apk, and a missing extra gives HuYaoBangnull.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            updateDir = new File(Environment.getExternalStorageDirectory().getPath() + mDownloadPath);
            updateFile = new File(updateDir.getPath() + "/HuYaoBang" + version + ".apk");
        } else  {
            updateDir = new File( getFilesDir() + mDownloadPath);
            updateFile = new File(updateDir.getPath() + "/HuYaoBang" + version + ".apk");
        }

        // A file left by an earlier run is reused only if checkApkFile accepts it; the installer
        // then opens with no notification or download. Any other file at that path is deleted, so
        // the new download starts from scratch.
        if (updateDir.exists()) {
            if (null != updateFile && updateFile.exists() && updateFile.isFile()) {
                // 校验安装包
                if (checkApkFile(updateFile.getPath())) {
                    install(updateFile);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            updateFile.delete();
        }

        // The notification must exist before the thread starts, because download writes progress
        // into updateNotification.contentView and reposts it under the same id 0.
        updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        updateNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.logo_icon)
                .build();

        // Tapping the notification opens MainActivity with intent_param_main_type set to 0.
        updateIntent = new Intent(this, MainActivity.class);
        updateIntent.putExtra("intent_param_main_type", 0);
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        rv = new RemoteViews(this.getApplication().getPackageName(), R.layout.hyb_upgrade_notification);
        updateNotification.contentView = rv;
        updateNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
        updateNotification.contentIntent = updatePendingIntent;
        updateNotificationManager.notify(0, updateNotification);
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 校验安装包能否被解析，且包名和签名与当前应用一致
     */
    public boolean checkApkFile(String filePath) {
        boolean result = false;
        try {
            PackageManager pManager = getPackageManager();
            // getPackageArchiveInfo returns null for a file that cannot be parsed as a package,
            // such as a truncated download. A null result, a different package name or any
            // exception all leave the result false.
            PackageInfo pInfo = pManager.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (pInfo != null && getPackageName().equals(pInfo.packageName)) {
                // The archive's signatures must match those of the installed app for the file to
                // count as a valid update.
                PackageInfo current = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                result = sameSignatures(pInfo.signatures, current.signatures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Compares the arrays as sets, so order and duplicates do not matter: {A,B} matches {B,A}, but
     * {A} does not match {A,B}. A null or empty array on either side never matches.
     */
    private static boolean sameSignatures(Signature[] a, Signature[] b) {
        if (a == null || b == null || a.length == 0 || b.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(a)).equals(new HashSet<>(Arrays.asList(b)));
    }

    /**
     * Opens the system installer for an APK already on disk, using the same URI rules as
     * MyHandler. Unlike that path, it neither cancels the notification nor clears the upgrade
     * flag.
     */
    public void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(HYBApplication.getInstance().getApplicationContext(), "com.huyaobang.android.common.fileProvider", file);
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    // 以下内容为下载的过程，
    public long download(String url, File file) throws Exception {
        // Streams url into file and returns the number of bytes written. It throws on a non-200
        // status or an I/O error, and the finally block closes the output stream before the input
        // stream.
        HttpGet request = null;
        HttpResponse response = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 判断文件是否存在
            int start = 0;
            // The length of an existing file is read through available(). A positive value adds a
            // Range header asking for bytes from that offset, e.g. "bytes=4096-" for a 4096-byte
            // file.
            if (file.exists()) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    start = in.available();
                } catch (IOException ex) {
                    throw ex;
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }

            // Step 1: Constructs an HttpGet get request
            request = new HttpGet(url);
            if (start > 0) {
                request.addHeader("RANGE", "bytes=" + start + "-");
            }

            // Step 2: Set the time out
            HttpParams httpParameters = new BasicHttpParams();
            // Connection setup may take up to 10 seconds, and each read may wait up to 40 seconds
            // before timing out.
            HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, DATA_TIMEOUT);

            // Step 3: Execute http request
            HttpClient client = new DefaultHttpClient(httpParameters);
            response = client.execute(request);

            // Step 4: Judge request status
            if (response.getStatusLine().getStatusCode() != 200) {
                // Only status 200 is accepted; any other status ends the download with an
                // exception.
                throw new Exception("Download file fail: " + url);
            }

            // Step 5: Get the data stream of file
            long current = 0;
            is = response.getEntity().getContent();
            // The content length is -1 when the server does not send one. With gzip, the header
            // length counts compressed bytes and would never equal the decompressed total, so it
            // is forced to -1 and percentages are skipped.
            long allSize = response.getEntity().getContentLength();
            Header header = response.getFirstHeader("Content-Encoding");
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is);
                allSize = -1;
            }

            // write this inputStreamStr stream into a file
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[DATA_BUFFER];

            // The loop stops when read returns 0 or -1. i holds the refresh threshold and grows by
            // 3 at each refresh. Example with allSize 100000 and full 8192-byte reads: the first
            // read gives 8%, refreshes because i is 0, and sets i to 3. The second read gives 16%;
            // since 16-3 > 3 it refreshes and i becomes 6.
            for (int i = 0, count; (count = is.read(bytes, 0, DATA_BUFFER)) > 0; ) {
                fos.write(bytes, 0, count);
                current += count;

                // A read that lands exactly on the reported length shows the finished text and
                // hides the progress block instead of a percentage.
                if (current == allSize) {
                    updateNotification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
                    updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成");
                    updateNotificationManager.notify(0, updateNotification);
                } else {
                    // 进度每增加超过3%才刷新通知栏
                    if (allSize > 0 && (i == 0 || (int) (current * 100 / allSize) - 3 > i)) {
                        i += 3;
                        int progress1 = (int) (current * 100 / allSize);
                        updateNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, progress1, false);
                        updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, progress1 + "%");
                        updateNotificationManager.notify(0, updateNotification);
                    }
                }
            }

            // When the length was unknown the loop never matched allSize, so the finished text is
            // shown here once any bytes have arrived.
            if (allSize < 0 && current > 0) {
                updateNotification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
                updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成");
                updateNotificationManager.notify(0, updateNotification);
            }
            if (current < 0) {
                current = 0;
            }
            return current;

        } finally {
            if (null != fos) {
                fos.close();
            }
            if (null != is) {
                is.close();
            }
        }

    }
    /**
     * Notification state is created in onStartCommand and then updated from the worker thread in
     * download.
     */
    private Notification updateNotification = null;
    private NotificationManager updateNotificationManager = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    private RemoteViews rv = null;

    /**
     * Returning null makes this a start-only service; clients cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
