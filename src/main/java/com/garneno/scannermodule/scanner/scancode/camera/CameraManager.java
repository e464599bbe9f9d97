/*
 * Wraps the device's default camera behind one lock: every public method is synchronized, so the
 * camera handle, the previewing flag and the cached framing rectangle change together. The
 * expected call order is openDriver, then startPreview, then requestPreviewFrame once per wanted
 * frame, and finally closeDriver, which stops the preview, releases the camera and drops the
 * cached rectangle. While the camera is closed, the methods do nothing or return null.
 */
package com.garneno.scannermodule.scanner.scancode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机封装：打开/关闭后置相机，预览到SurfaceHolder，逐帧取预览数据（NV21），给出取景框位置
 */
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private Rect framingRect;
    /**
     * Guards startPreview and stopPreview so that repeated calls do not start or stop the camera
     * twice.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera only on the first call; later calls reuse it and just reattach the preview
     * surface. The surface holder must be ready, or setPreviewDisplay throws IOException.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stops the preview before release so the preview callback is cleared first.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** 请求下一帧预览数据，交给callback（一次） */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            // One-shot: the callback gets a single frame, so the consumer must call this again for
            // each further frame. Nothing happens while the preview is stopped.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** 预览帧尺寸 */
    public synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /** 屏幕上的取景框（居中的正方形，宽为屏幕宽度的5/8）；相机不可用时为null */
    public synchronized Rect getFramingRect() {
        if (camera == null) {
            return null;
        }
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Integer arithmetic; for example, widthPixels 1080 and heightPixels 1920 give size
            // 675, left 202 and top (1920-675)/3 = 415, so the rectangle is (202, 415, 877, 1090).
            // It is centred across the width but sits a third of the free height down.
            int size = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
