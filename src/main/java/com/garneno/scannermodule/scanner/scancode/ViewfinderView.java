/*
 * Draws the barcode-scanning overlay around the rectangle reported by
 * CameraManager.getFramingRect. That means a dark mask outside it, a thin white inner border, blue
 * corner marks, and a scan-line bitmap sliding up and down. Each onDraw schedules a redraw of the
 * framing rect 10 ms later, and that loop is what animates the line. drawResultBitmap switches to
 * showing the decoded image with resultColor as the mask, and drawViewfinder switches back.
 * setCameraManager must be called before anything is drawn.
 */
package com.garneno.scannermodule.scanner.scancode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.scannermodule.R;
import com.garneno.scannermodule.scanner.scancode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    /**
     * MIDDLE_LINE_PADDING plus CORNER_WIDTH gives the 10-pixel inset used for the mask edge, the
     * border and the scan line.
     */
    private static final int MIDDLE_LINE_WIDTH = 6;
    private static final int MIDDLE_LINE_PADDING = 5;
    /**
     * Milliseconds between animation frames.
     */
    private static final long ANIMATION_DELAY = 10L;
    private static final int OPAQUE = 0xFF;
    // 四个边角对应的长度
    private int ScreenRate;

    // 四个边角对应的宽度
    private static final int CORNER_WIDTH = 5;
    // 文字距离扫描区域距离
    private static final int TEXT_PADDING_TOP = 30;
    // 文字大小
    private static final int TEXT_SIZE = 16;

    private final int maskColor;
    private final int resultColor;

    private final int resultPointColor;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * Pixels the scan line moves per frame.
     */
    private static final int SPEEN_DISTANCE = DensityUtil.dip2px(1);// 每次刷新界面，移动的距离

    private Bitmap down;
    private Bitmap up;
    /**
     * ARGB with full alpha.
     */
    private final int CORNER_COLOR = 0xff0084ff;
    private Context context;
    private CameraManager cameraManager;
    private Paint paint;
    /**
     * Current top of the scan-line band, starting at frame.top.
     */
    private int slideTop;
    private int slideBottom;
    /**
     * false while the line moves down, true while it moves up.
     */
    private boolean directionStatus;
    /**
     * Static, so each constructed view overwrites it for all instances.
     */
    private static float density;
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // ScreenRate is 20 dp in pixels: at density 3 each corner arm is 60 px long.
        density = context.getResources().getDisplayMetrics().density;
        // 将dp转换成像素
        ScreenRate = (int) (20 * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * false until the first draw with a non-null frame, which sets up the slide bounds and decodes
     * the line bitmaps.
     */
    boolean isFirst;

    @Override
    public void onDraw(Canvas canvas) {
        // Without a manager nothing is drawn and no redraw is scheduled.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            // The toast shows on every such draw. No redraw is scheduled, so the animation stays
            // stopped until something else invalidates the view.
            Toast.makeText(context, "请在安全中心打开摄像头权限", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isFirst) {
            isFirst = true;
            // The bounds are taken from the first frame only, so later frame changes do not reset
            // them.
            slideTop = frame.top;
            slideBottom = frame.bottom;
            up = BitmapFactory.decodeResource(this.getResources(), R.drawable.scanner_up);
            down = BitmapFactory.decodeResource(this.getResources(), R.drawable.scanner_down);
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        // 扫描窗口之外的阴影
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // For frame (100,200)-(500,600), the mask covers y<210, x<110 and x≥490 between 210 and
        // 590, and y≥590, leaving the window inset 10 px.
        canvas.drawRect(0, 0, width, frame.top + MIDDLE_LINE_PADDING + CORNER_WIDTH, paint);
        canvas.drawRect(0, frame.top + MIDDLE_LINE_PADDING + CORNER_WIDTH, frame.left + MIDDLE_LINE_PADDING + CORNER_WIDTH, frame.bottom - MIDDLE_LINE_PADDING - CORNER_WIDTH, paint);
        canvas.drawRect(frame.right - MIDDLE_LINE_PADDING - CORNER_WIDTH, frame.top + MIDDLE_LINE_PADDING + CORNER_WIDTH, width, frame.bottom - MIDDLE_LINE_PADDING - CORNER_WIDTH, paint);
        canvas.drawRect(0, frame.bottom - MIDDLE_LINE_PADDING - CORNER_WIDTH, width, height, paint);

        //扫描窗口内边框
        int frameWidth = 2;
        paint.setColor(getResources().getColor(R.color.white_frame_color));
        // Four 2-px white bars along the same 10-px inset.
        canvas.drawRect(frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.top + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING, frame.top + CORNER_WIDTH + MIDDLE_LINE_PADDING + frameWidth, paint);
        canvas.drawRect(frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.top + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING + frameWidth, frame.bottom - CORNER_WIDTH - MIDDLE_LINE_PADDING, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING, frame.top + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING + frameWidth, frame.bottom - CORNER_WIDTH - MIDDLE_LINE_PADDING, paint);
        canvas.drawRect(frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.bottom - CORNER_WIDTH - MIDDLE_LINE_PADDING - frameWidth, frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING, frame.bottom - CORNER_WIDTH - MIDDLE_LINE_PADDING, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            // Drawn unscaled at the frame's top-left corner. The corner marks are skipped while it
            // is shown.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 画扫描框边上的角，总共8个部分
            paint.setColor(CORNER_COLOR);
            // Eight bars make four L shapes, each arm ScreenRate long and 5 px thick on the frame
            // edge, painted after the mask so they sit over it.
            canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate,
                    frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top
                    + ScreenRate, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right,
                    frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top
                    + ScreenRate, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left
                    + ScreenRate, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - ScreenRate,
                    frame.left + CORNER_WIDTH, frame.bottom, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.bottom
                    - CORNER_WIDTH, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom
                    - ScreenRate, frame.right, frame.bottom, paint);
        }

        // 扫描线在扫描框内上下往返移动，每次刷新移动SPEEN_DISTANCE
        if (!directionStatus) {
            slideTop += SPEEN_DISTANCE;
            // If dip2px(40) gives 120, a frame from 200 to 600 turns the line upward once slideTop
            // reaches 480.
            if (slideTop >= (frame.bottom - DensityUtil.dip2px(40))) {
                directionStatus = !directionStatus;//取相反
            }
            // The bitmap is stretched into a band from slideTop+10 to slideTop+dip2px(40)-10,
            // spanning the inset width.
            Rect toRect = new Rect(frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING, slideTop + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING, slideTop + DensityUtil.dip2px(40) - CORNER_WIDTH - MIDDLE_LINE_PADDING);
            canvas.drawBitmap(down, null, toRect, null);
        } else {
            slideTop -= SPEEN_DISTANCE;
            // Turns downward again once slideTop returns to the frame top.
            if (slideTop <= frame.top) {
                directionStatus = !directionStatus;//取相反
            }
            Rect toRect = new Rect(frame.left + CORNER_WIDTH + MIDDLE_LINE_PADDING, slideTop + CORNER_WIDTH + MIDDLE_LINE_PADDING, frame.right - CORNER_WIDTH - MIDDLE_LINE_PADDING, slideTop + DensityUtil.dip2px(40) - CORNER_WIDTH - MIDDLE_LINE_PADDING);
            canvas.drawBitmap(up, null, toRect, null);

        }

        // 扫描框下面文字的画笔设置
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE * density);
        // This alpha stays on the paint until the next onDraw, where setColor overwrites the whole
        // ARGB value, so mask and border colours are unaffected.
        paint.setAlpha(0x40);
        paint.setTypeface(Typeface.create("System", Typeface.BOLD));

        // Request another update at the animation interval, but only repaint
        // the framing rect, not the entire view.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        // Clearing the bitmap restores maskColor and the corner marks on the next draw.
        this.resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // Takes effect on the next draw: the mask switches to resultColor and the bitmap replaces
        // the corners.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Collected into a HashSet created with initial capacity 5.
        possibleResultPoints.add(point);
    }
}
