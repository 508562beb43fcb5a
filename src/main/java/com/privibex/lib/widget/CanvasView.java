/*
 * Draws black 10-pixel outlines of shapes that all build up in one Path centered on the view. Each
 * size change recomputes the center from the new width and height and appends a triangle.
 * drawCircle and drawRect append further shapes without calling invalidate, so they appear on the
 * next redraw. clearDraw empties the path and requests a redraw, and onDraw strokes whatever the
 * path holds.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

class CanvasView extends View {

    private final int color = Color.BLACK;
    private final int strokeWidth = 10;
    /**
     * Guards the white fill so it runs on the first onDraw only; later draws stroke the path
     * without filling the background first.
     */
    private boolean drawn = false;

    private int centerX;
    private int centerY;

    private Path path;
    private Paint paint;

    private int selectedNumber = 0;
    private final int SHAPE_CIRCLE = 1;
    private final int SHAPE_RECT = 2;
    private final int SHAPE_TRIANGLE = 3;

    private final float radius = 50;
    private final int halfSize = 50;
    private final int triangleWidth = 100;
    private final int angleDegrees = 60;
    /**
     * 60 degrees in radians, about 1.047, giving cos 0.5 and sin about 0.866 for the triangle
     * offsets.
     */
    private final float angle = (float) Math.toRadians(angleDegrees);

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        preparePaint();
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        preparePaint();
    }

    public CanvasView(Context context) {
        super(context);

        preparePaint();
    }

    public void clearDraw() {
        path.reset();
        invalidate();
    }

    public void drawCircle() {
		// Appends a circle of radius 50 around the current center; it does not replace earlier
		// shapes.
		path.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    public void drawRect() {
        path.addRect(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, Path.Direction.CW);
    }

    public void drawTriangle() {
        // Traced for width 100: start at (cx, cy-50); the first step (-50, +86.6) reaches (cx-50,
        // cy+36.6); the second (+100, 0) reaches (cx+50, cy+36.6); the third (-50, -86.6) returns
        // to the start. The fourth repeats the first edge.
        path.moveTo(centerX, centerY - halfSize);
        path.rLineTo((float) -((float) triangleWidth * (float) Math.cos(angle)), (float) ((float) triangleWidth * (float) Math.sin(angle)));
        path.rLineTo((float) (1.0f * triangleWidth), 0f);
        path.rLineTo((float) -(halfSize * 1.0f), (float) -((float) triangleWidth * (float) Math.sin(angle)));
        path.rLineTo(-((float) triangleWidth * (float) Math.cos(angle)), (float) ((float) triangleWidth * (float) Math.sin(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawn) {
            canvas.drawColor(Color.WHITE);
            drawn = true;
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Integer division, so an odd width such as 301 gives centerX 150.
        centerX = newWidth / 2;
        centerY = newHeight / 2;

        // Runs on every size change, so each resize appends another triangle to the existing path
        // at the new center.
        drawTriangle();

        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    public void preparePaint() {
        path = new Path();
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSelectedNumber(int _num) {
        this.selectedNumber = _num;
    }
}
