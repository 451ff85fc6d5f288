/*
 * Draws a rounded-rectangle highlight shape for the Spotlight library, centered on the given
 * point, with its size scaled by the radius the library passes to draw.
 */
package com.dorvaria.footapp.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.takusemba.spotlight.shape.Shape;

public class RoundedRectangle implements Shape {
    private float width, height, radius;
    /**
     * Takes height before width, the reverse of the field order.
     */
    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }
    @Override
    public int getHeight() {
        return 0;
    }
    @Override
    public int getWidth() {
        return 0;
    }
    @Override
    public void draw(Canvas canvas, PointF point, float radius, Paint paint) {
        // Half of each stored dimension is multiplied by the draw-time radius argument, while the
        // corner rounding uses the constructor's radius. So only the box size changes with that
        // argument.
        float left = point.x - (this.width / 2) * radius;
        float top = point.y - (this.height / 2) * radius;
        float right = point.x + (this.width / 2) * radius;
        float bottom = point.y + (this.height / 2) * radius;
        RectF rectangle = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectangle, this.radius, this.radius, paint);
    }
}
