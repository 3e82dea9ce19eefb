/*
 * Draws a scaled icon and a title for subclasses, which supply the icon's outline, its gear, its
 * animators, its world height and its text. Each frame is drawn in world units, scaled so that the
 * icon's world height fills the view's height. A frame takes one of two modes: a background fill
 * with the outline, the gear and a foreground title, or a fill in the foreground colour with the
 * title in the circle colour. The start methods put in a new animator and ask for a redraw. While
 * drawing the gear, subclasses reach the animator, listener, radius limit, circle paint and
 * rectangle through the protected fields.
 */
package com.smart.lightmagic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/** A gear with an animated circle at its centre and a title beside it. */
public abstract class AnimatedGearView extends View {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    protected GearAnimator animation;
    /**
     * Within this class only startExpandAnimation sets it, so a collapse keeps the listener that
     * the last expand gave.
     */
    protected AnimationListener animationListener;
    /** World radius of a circle centred at (200, 200) that covers the whole view. */
    protected float radiusLimit;
    protected final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int circleColor;
    protected final RectF circleRect = new RectF();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int foregroundColor;
    private boolean solidForeground;
    private Path shapePath;

    public AnimatedGearView(Context context) {
        this(context, null);
    }

    public AnimatedGearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedGearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foregroundColor = ContextCompat.getColor(context, R.color.blue_light);
        circleColor = ContextCompat.getColor(context, R.color.gear_background);
    }

    protected abstract Path getShapePath();

    protected abstract void drawGear(Canvas canvas);

    protected abstract GearAnimator createExpandAnimation();

    protected abstract GearAnimator createCollapseAnimation();

    protected abstract float getIconWorldHeight();

    protected abstract String getTitle();

    public void setSolidForeground(boolean solid) {
        solidForeground = solid;
        invalidate();
    }

    public void startExpandAnimation(AnimationListener listener) {
        animationListener = listener;
        animation = createExpandAnimation();
        invalidate();
    }

    public void startCollapseAnimation() {
        animation = createCollapseAnimation();
        setSolidForeground(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: an icon world height of 400 in a 1200 × 100 view gives worldWidth 4800 and a
        // limit of hypot(4600, 200) ≈ 4604.3. The max keeps the horizontal reach at 200 or more
        // when the view is narrow.
        float worldWidth = w * getIconWorldHeight() / h;
        radiusLimit = (float) Math.hypot(Math.max(200, worldWidth - 200), 200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getHeight() / getIconWorldHeight();
        canvas.scale(scale, scale);
        canvas.drawColor(solidForeground ? foregroundColor : circleColor);
        if (!solidForeground) {
            paint.setColor(foregroundColor);
            // The outline is built on the first non-solid frame and is reused on every frame after
            // that.
            if (shapePath == null) {
                shapePath = getShapePath();
            }
            canvas.drawPath(shapePath, paint);
            circlePaint.setColor(foregroundColor);
            drawGear(canvas);
        }
        // drawGear may have just turned the bar solid, so the title takes the colour after it.
        paint.setColor(solidForeground ? circleColor : foregroundColor);
        // The text is 0.4 icon heights tall and starts 1.15 icon heights from the left, which
        // places it right of the square icon. Its baseline sits at 0.64 of the height.
        paint.setTextSize(getIconWorldHeight() * 0.4f);
        canvas.drawText(getTitle(), getIconWorldHeight() * 1.15f, getIconWorldHeight() * 0.64f, paint);
    }
}
