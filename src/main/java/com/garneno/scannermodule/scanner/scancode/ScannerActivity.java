/*
 * Base activity for code scanning. It opens the camera only after both the permission is granted
 * and the preview surface exists, whichever comes last. Frames are requested one at a time, and
 * ZXing decodes each one on a background HandlerThread. The result returns to the main thread,
 * which either requests the next frame or stops and passes the text to scanCallback. A subclass
 * must assign scanCallback in setCallback and call resetScanner to scan again after a result.
 */
package com.garneno.scannermodule.scanner.scancode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.utils.ToastUtils;
import com.garneno.scannermodule.R;
import com.garneno.scannermodule.scanner.scancode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 扫一扫基类：相机预览帧交给ZXing识别，识别出的内容按链接 / 商品条码 / 其他码交给子类的scanCallback；
 * 识别后停止取帧，子类处理完不关闭页面时调用resetScanner()继续扫描
 */
public abstract class ScannerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 识别结果回调 */
    public interface ScanCallback {
        void openLink(String link);

        void specialCode(String strCodeContent);

        void barcode(String strCodeContent);
    }

    /**
     * Linear formats: a non-link result in any of these goes to barcode, while other formats, such
     * as QR codes, go to specialCode.
     */
    private static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    /**
     * Must be assigned by the subclass in setCallback before any code is recognised, because
     * handleResult calls it without a null check.
     */
    protected ScanCallback scanCallback;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * hasSurface and permitted together gate initCamera, so the camera opens from whichever of
     * surfaceCreated or showToast happens second.
     */
    private boolean hasSurface;
    private boolean permitted;
    /**
     * Cleared when a result is handled; while it is false, no further preview frames are
     * requested.
     */
    private boolean scanning = true;
    /**
     * Used only on the single decode thread, so decodes never overlap on its shared state.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    protected abstract void setCallback();

    @Override
    protected int setContentLayout() {
        return R.layout.act_scanner;
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.scan_title);
        surfaceView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        cameraManager = new CameraManager(getApplicationContext());
        viewfinderView.setCameraManager(cameraManager);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // ZXing calls this on the decode thread, so each point is posted to the main thread before
        // the view is touched.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) point ->
                mainHandler.post(() -> viewfinderView.addPossibleResultPoint(point)));
        reader.setHints(hints);
        decodeThread = new HandlerThread("scanner-decode");
        decodeThread.start();
        // Must exist before onPreviewFrame posts to decodeHandler; decoding here keeps the main
        // thread free.
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void initListener() {
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initPresenter() {
        setCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, because onPause closed the camera and the granted path
        // reopens it.
        ScannerActivityPermissionsDispatcher.showToastWithPermissionCheck(this);
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // quit discards decode tasks that are still queued.
        decodeThread.quit();
        super.onDestroy();
    }

    /** 已获得相机权限：有预览界面时打开相机 */
    void showToast() {
        permitted = true;
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        }
    }

    void showReason(permissions.dispatcher.PermissionRequest request) {
        // Continues the request at once, without showing a rationale.
        request.proceed();
    }

    void denied() {
        ToastUtils.showShort("请在设置中打开相机权限");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScannerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initCamera(SurfaceHolder holder) {
        // Prevents opening the camera twice when both the surface callback and the permission
        // callback reach this method.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            viewfinderView.drawViewfinder();
            // After a handled result, scanning stays false, so reopening only restarts the preview
            // until resetScanner is called.
            if (scanning) {
                cameraManager.requestPreviewFrame(this);
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases the camera before the
            // error toast.
            cameraManager.closeDriver();
            ToastUtils.showShort("相机打开失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (permitted) {
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** 一帧预览数据：在识别线程中解码，结果回到主线程 */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = cameraManager.getPreviewSize();
        // Frames that arrive after scanning stopped, or before the preview size is known, are
        // dropped.
        if (!scanning || data == null || size == null) {
            return;
        }
        // Width and height are copied out now, so the decode task does not read the camera manager
        // from another thread.
        int width = size.width;
        int height = size.height;
        decodeHandler.post(() -> {
            // The luminance source spans the full, unrotated frame; a 1280x720 preview covers all
            // 1280x720 luminance bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
                // 本帧没有可识别的码
            } finally {
                // reset clears the reader's state after every attempt, whether it found a code or
                // not, before the next frame.
                reader.reset();
            }
            Result found = result;
            mainHandler.post(() -> {
                if (found != null) {
                    handleResult(found, source);
                } else if (scanning) {
                    // No code in this frame, so the next one is requested, which keeps the
                    // one-frame-at-a-time loop going.
                    cameraManager.requestPreviewFrame(this);
                }
            });
        });
    }

    private void handleResult(Result result, PlanarYUVLuminanceSource source) {
        // Ignores results that were posted before scanning stopped, and ignores results once the
        // activity is finishing.
        if (!scanning || isFinishing()) {
            return;
        }
        // Cleared first, so frames already in flight cannot trigger a second callback.
        scanning = false;
        // Shows a thumbnail of the frame that held the code in the viewfinder.
        viewfinderView.drawResultBitmap(Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        String text = result.getText().trim();
        String lower = text.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            scanCallback.openLink(text);
        } else if (PRODUCT_FORMATS.contains(result.getBarcodeFormat())) {
            scanCallback.barcode(text);
        } else {
            scanCallback.specialCode(text);
        }
    }

    /** 继续扫描 */
    public void resetScanner() {
        // Assumes the camera is open; the flag is set before the request so the next
        // onPreviewFrame is not dropped.
        scanning = true;
        viewfinderView.drawViewfinder();
        cameraManager.requestPreviewFrame(this);
    }

    /** 相机（供取景框等使用） */
    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
