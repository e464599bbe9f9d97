/*
 * Downloads one URL to a local file on a background thread. The URL, directory and file name are
 * kept in static fields set through chained setters on the shared instance, and they are read only
 * when the worker thread runs. startDownLoad launches the thread. The thread reports
 * DOWNLOAD_START, then DOWNLOAD_SUCCESS or DOWNLOAD_FAILED to the listener on that worker thread,
 * and isFinish exposes a volatile flag set once the file is fully written.
 */
package com.garneno.hybbase.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * description:文件下载类
 */
public class DownLoadUtils {
    /**
     * Created lazily by getUtils. The setters return this field rather than this, so chaining
     * yields the shared instance.
     */
    private static DownLoadUtils dUtils;
    /**
     * Static, so the value is shared by every instance and by every download thread started later.
     */
    private static String dUrl = "";
    private static String fName = "";
    private static String sPath = "";
    private DownloadStatusListener dListener;
    /**
     * Volatile, so a write by the worker is seen by callers of isFinish. It is false during a
     * download and after a failure, and true once the file is written and closed.
     */
    private static volatile boolean finish = false;

    /**
     * Status codes passed to DownloadStatusListener.downloadStatus.
     */
    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_FAILED = 2;

    /**
     * @return
     * @todo 获取实例方法
     */
    public static DownLoadUtils getUtils() {
        if (dUtils == null) {
            dUtils = new DownLoadUtils();
        }
        return dUtils;
    }

    /**
     * @return
     * @todo 设置下载回调接口
     */
    public DownLoadUtils setdListener(DownloadStatusListener dListener) {
        this.dListener = dListener;
        return dUtils;
    }

    /**
     * @return
     * @todo 设置文件存储绝对路径
     * 注意：必须以“/”结尾
     */
    public DownLoadUtils setsPath(String sPath) {
        DownLoadUtils.sPath = sPath;
        return dUtils;
    }

    /**
     * @return
     * @todo 获取下载状态
     */
    public static boolean isFinish() {
        return finish;
    }

    /**
     * @return
     * @todo 设置文件存储文件名称，
     * 注意：必须写上后缀名
     */
    public DownLoadUtils setFileName(String fName) {
        DownLoadUtils.fName = fName;
        return dUtils;
    }

    /**
     * @return
     * @todo 设置下载地址
     */
    public DownLoadUtils setDownUrl(String dUrl) {
        DownLoadUtils.dUrl = dUrl;
        return dUtils;
    }

    /**
     * @return
     * @todo 开始下载
     */
    public void startDownLoad() {
        // Each call builds and starts a new thread and does not check for one already running.
        doDownLoad().start();
    }

    /**
     * @return
     * @todo 处理下载任务
     */
    private Thread doDownLoad() {
        Thread dThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Reset before START is reported, so isFinish reads false for the length of
                    // this run.
                    finish = false;
                    if (null != dListener)
                        dListener.downloadStatus(DOWNLOAD_START);
                    // A malformed URL or a failed connection throws here and is reported as
                    // DOWNLOAD_FAILED.
                    URL url = new URL(dUrl);
                    URLConnection con = url.openConnection();
                    InputStream is = con.getInputStream();
                    OutputStream os = null;
                    try {

                    //目录
                    File dir = new File(sPath);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level, so its parent must already
                        // exist.
                        dir.mkdir();
                    }

                    //文件
                    String spPath = sPath + fName;
                    // Plain concatenation, so sPath must end with "/": "/sdcard/app/" + "a.apk"
                    // gives "/sdcard/app/a.apk".
                    File file = new File(spPath);
                    if (file.exists()) {
                        // Any earlier file at this path is removed before the new content is
                        // written.
                        file.delete();
                    }

                    //读写文件
                    byte[] arr = new byte[1024];
                    int len;
                    os = new FileOutputStream(spPath);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(arr)) != -1) {
                        os.write(arr, 0, len);
                    }
                    } finally {
                        // The nested finally closes the output first and still closes the input if
                        // closing the output throws.
                        try {
                            if (os != null)
                                os.close();
                        } finally {
                            is.close();
                        }
                    }

                    // Reached only when copying and both closes succeeded without an exception.
                    finish = true;
                    File dFile = null;
                    try {
                        dFile = new File(sPath + fName);
                    } catch (Exception e) {
                        //没有任何操作
                    }

                    // Callbacks run on this worker thread, not the UI thread.
                    if (null != dListener)
                        dListener.downloadStatus(DOWNLOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != dListener)
                        dListener.downloadStatus(DOWNLOAD_FAILED);
                }
            }
        });
        return dThread;
    }


    /**
     * description:下载状态变化监听
     */
    public interface DownloadStatusListener {
        /**
         * @return
         * @todo 下载状态变化回调接口
         */
        void downloadStatus(int status);

        /**
         * @return
         * @todo 下载的文件大小回调接口
         * 注意：回调不在ui线程，更新界面请切换到ui线程处理
         */
        void downloading(long cSize);
    }

}
