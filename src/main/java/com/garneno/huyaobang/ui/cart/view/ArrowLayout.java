/*
 * Draws a white, shadowed rounded panel with a triangular arrow on its top or bottom edge, behind
 * its children. initView sets default sizes and padding, updatePadding reserves room for the arrow
 * on the chosen side, and dispatchDraw paints the arrow and the panel before the children draw
 * over them. A parent can move the arrow with setArrowLocation and flip it with setShowGrivaty.
 * Only TOP and BOTTOM have padding and drawing branches.
 */
package com.garneno.huyaobang.ui.cart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带箭头的自定义布局
 */
public class ArrowLayout extends FrameLayout {

    private Context mContext;
    //itemView padding 值
    private int paddingLeft,paddingRight,paddingBottom,paddingTop;

    /**
     * Arrow height, fallback padding and arrow base width, used directly as pixels.
     */
    public static final int DEFAULT_ARROW_HEIGHT = 30;
    public static final int DEFAULT_PADDING = 20;
    public static final int DEFAULT_ARROW_WIDTH = 50;
    //trian size
    private int trianHeight;
    private int trianWidth;

    //箭头位置
    private Point arrowPoint;

    //箭头指向方向，默认为TOP
    private ArrowDirection showGrivaty;

    public ArrowLayout(Context context) {
        this(context,null);
    }

    public ArrowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public ArrowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,-1);
    }

    public ArrowLayout(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr,defStyleRes);
        initView(context);
    }

    public void initView(Context context){
        mContext = context;
        trianHeight = DEFAULT_ARROW_HEIGHT;
        trianWidth = DEFAULT_ARROW_WIDTH;
        showGrivaty = ArrowDirection.TOP;

        // Padding comes from the view's attributes; any side left at 0 falls back to
        // DEFAULT_PADDING, so an explicit zero padding cannot be kept.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();

        if(paddingLeft == 0)
            paddingLeft = DEFAULT_PADDING;
        if(paddingRight == 0)
            paddingRight = DEFAULT_PADDING;
        if(paddingTop == 0)
            paddingTop = DEFAULT_PADDING;
        if(paddingBottom == 0)
            paddingBottom = DEFAULT_PADDING;
        updatePadding();
    }

    /**
     * Adds the arrow height to the padding on the arrow's side so children sit inside the panel;
     * with TOP and default values the top padding is 20 + 30 = 50. It always starts from the saved
     * base paddings, so calling it again after a direction change does not stack the arrow height.
     */
    private void updatePadding(){
        switch (showGrivaty){
            case TOP:
                setPadding(paddingLeft,paddingTop+trianHeight,paddingRight,paddingBottom);
                break;
            case BOTTOM:
                setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom+trianHeight);
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Grey shadow with blur radius 20, offset 2 px right and down, shared by the arrow and the
        // panel.
        paint.setShadowLayer(20f,2f,2f, 0xffbebebe);

        switch (showGrivaty){
            case TOP:
                // The default arrow point is the middle of the top edge (bottom edge for BOTTOM),
                // fixed on the first draw; a point already given through setArrowLocation is kept.
                if(arrowPoint == null){
                    arrowPoint = new Point(getMeasuredWidth() / 2,0);
                }
                drawUpTriangular(canvas,paint);
                break;
            case BOTTOM:
                if(arrowPoint == null){
                    arrowPoint = new Point(getMeasuredWidth() / 2,getMeasuredHeight());
                }
                drawDownTriangular(canvas, paint);
                break;
        }
        // Arrow and panel are drawn before super.dispatchDraw so the children appear on top of
        // them.
        drawRect(canvas,paint);
        super.dispatchDraw(canvas);
    }

    /**
     * 设置箭头位置,相对于本身layout
     * @param arrowPoint 箭头位置
     */
    public void setArrowLocation(Point arrowPoint){
        // Keeps the caller's Point itself, so later changes by setShowGrivaty alter that object;
        // nothing here requests a redraw.
        this.arrowPoint = arrowPoint;
    }

    public void setShowGrivaty(ArrowDirection showGrivaty) {
        this.showGrivaty = showGrivaty;
        updatePadding();
        if(arrowPoint != null){
            // Moves an existing arrow point onto the top edge for TOP, else onto the bottom edge.
            // The measured height is 0 before the first measure.
            arrowPoint.y = showGrivaty == ArrowDirection.TOP ? 0 : getMeasuredHeight();
        }
    }

    /**
     * Apex at arrowPoint, base trianHeight below it: apex (100,0) with defaults gives a base from
     * (75,30) to (125,30), meeting the top of the panel drawn by drawRect.
     */
    private void drawUpTriangular(Canvas canvas,Paint paint){
        Path path = new Path();
        path.moveTo(arrowPoint.x,arrowPoint.y);
        path.lineTo(arrowPoint.x - trianWidth/2,arrowPoint.y+trianHeight);
        path.lineTo(arrowPoint.x + trianWidth/2 , arrowPoint.y+trianHeight);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * Mirror of drawUpTriangular with the base trianHeight above the apex; apex (100,200) gives a
     * base from (75,170) to (125,170), meeting the panel's bottom edge at height - 30.
     */
    private void drawDownTriangular(Canvas canvas,Paint paint){
        Path path = new Path();
        path.moveTo(arrowPoint.x,arrowPoint.y);
        path.lineTo(arrowPoint.x - trianWidth/2,arrowPoint.y-trianHeight);
        path.lineTo(arrowPoint.x + trianWidth/2 , arrowPoint.y-trianHeight);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * The panel spans the full width and the height minus the arrow band, with corner radius 20;
     * it shares the arrow's paint so both read as one shape.
     */
    private void drawRect(Canvas canvas,Paint paint){
        Rect rect = new Rect();
        rect.left = 0;
        switch (showGrivaty){
            case TOP:
                rect.top = trianHeight;
                rect.bottom = getMeasuredHeight();
                break;
            case BOTTOM:
                rect.top = 0;
                rect.bottom = getMeasuredHeight()-trianHeight;
                break;
        }
        rect.right = getMeasuredWidth();
        canvas.drawRoundRect(new RectF(rect),20,20,paint);
    }


    public enum ArrowDirection{
        LEFT,RIGHT,BOTTOM,TOP
    }
}
