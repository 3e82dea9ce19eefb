/*
 * Supplies the gear icon for an animated action bar: an eight-toothed gear outline and a center
 * circle, both in a 400-unit square centered on (200, 200). drawGear reads the shared animation
 * field each frame and turns its value into the circle's radius. It ends the animation itself once
 * that value drops below -radiusLimit. The expand and collapse factories build animators whose
 * values include the resting radius of 88 and values at or beyond -radiusLimit. The title shown is
 * the launcher name string.
 */
package com.smart.lightmagic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class GearActionBar extends AnimatedGearView {

    public GearActionBar(Context context) {
        super(context);
    }

    public GearActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GearActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Path getShapePath() {
        return buildGearPath();
    }

    @Override
    protected void drawGear(Canvas canvas) {
        // 88 is the resting radius used whenever no animation is running.
        float circleRadius = 88.0f;
        if (animation != null) {
            circleRadius = animation.getValue();
            // Past the threshold the animation is dropped, the foreground is switched to solid and
            // the listener is told, in that order. The last value is still drawn in this frame.
            if (circleRadius < -radiusLimit) {
                animation = null;
                setSolidForeground(true);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            } else {
                // Requests another frame so the animation keeps advancing; without it, drawing
                // would stop on this value.
                invalidate();
            }
        }

        // A negative radius is drawn as its magnitude without resetting the paint color.
        if (circleRadius < 0) {
            circleRadius = -circleRadius;
        } else {
            circlePaint.setColor(circleColor);
        }
        // For a radius of 88 the oval spans 112 to 288 on both axes, a circle around the gear
        // center.
        circleRect.set(200 - circleRadius, 200 - circleRadius, 200 + circleRadius, 200 + circleRadius);
        canvas.drawOval(circleRect, circlePaint);
    }

    @Override
    protected GearAnimator createExpandAnimation() {
        // This animator's values include 88 and -1.5 × radiusLimit, the latter beyond the
        // -radiusLimit cutoff that drawGear uses to end an animation.
        return new SimpleGearAnimator(0, 88.0f, 0, 0, 100, -1.5f * radiusLimit, 400);
    }

    /**
     * Traces the outline clockwise from the upper left. Each tooth is two straight flanks joined
     * by two small rounded corners of radius about 6.6. Neighbouring teeth are linked by
     * 21.5-degree arcs of a circle of radius about 147.3 centered on (200, 200), whose start
     * angles step by 45 degrees. A new Path is built on every call.
     */
    private static Path buildGearPath() {
        Path path = new Path();
        path.moveTo(76.8f, 119.2f);
        path.lineTo(45.6f, 83.6f);
        path.arcTo(new RectF(43.751694f, 72.35169f, 57.04831f, 85.64831f), 136.21887f, 87.56225f);
        path.lineTo(74.4f, 45.6f);
        path.arcTo(new RectF(72.35169f, 43.751694f, 85.64831f, 57.04831f), 226.21887f, 87.56225f);
        path.lineTo(119.2f, 76.8f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), -123.25863f, 21.517263f);
        path.lineTo(173.2f, 8.4f);
        path.arcTo(new RectF(173.12843f, 2.008597f, 186.42505f, 15.305213f), 181.21887f, 87.56225f);
        path.lineTo(220.4f, 2.0f);
        path.arcTo(new RectF(213.57495f, 2.008597f, 226.87157f, 15.305213f), 271.21887f, 87.56225f);
        path.lineTo(230.0f, 55.6f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), -78.25863f, 21.517263f);
        path.lineTo(316.4f, 45.6f);
        path.arcTo(new RectF(314.35168f, 43.751694f, 327.64832f, 57.04831f), 226.21887f, 87.56225f);
        path.lineTo(354.4f, 74.4f);
        path.arcTo(new RectF(342.9517f, 72.35169f, 356.24832f, 85.64831f), 316.21887f, 87.56225f);
        path.lineTo(323.2f, 119.2f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), -33.258633f, 21.517263f);
        path.lineTo(391.6f, 173.2f);
        path.arcTo(new RectF(384.6948f, 173.12843f, 397.9914f, 186.42505f), 271.21887f, 87.56225f);
        path.lineTo(398.0f, 220.4f);
        path.arcTo(new RectF(384.6948f, 213.57495f, 397.9914f, 226.87157f), 361.21887f, 87.56225f);
        path.lineTo(344.4f, 230.0f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), 11.741368f, 21.517263f);
        path.lineTo(354.4f, 316.4f);
        path.arcTo(new RectF(342.9517f, 314.35168f, 356.24832f, 327.64832f), 316.21887f, 87.56225f);
        path.lineTo(325.6f, 354.4f);
        path.arcTo(new RectF(314.35168f, 342.9517f, 327.64832f, 356.24832f), 406.21887f, 87.56225f);
        path.lineTo(280.8f, 323.2f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), 56.741367f, 21.517263f);
        path.lineTo(226.8f, 391.6f);
        path.arcTo(new RectF(213.57495f, 384.6948f, 226.87157f, 397.9914f), 361.21887f, 87.56225f);
        path.lineTo(179.6f, 398.0f);
        path.arcTo(new RectF(173.12843f, 384.6948f, 186.42505f, 397.9914f), 451.21887f, 87.56225f);
        path.lineTo(170.0f, 344.4f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), 101.74137f, 21.517263f);
        path.lineTo(83.6f, 354.4f);
        path.arcTo(new RectF(72.35169f, 342.9517f, 85.64831f, 356.24832f), 406.21887f, 87.56225f);
        path.lineTo(45.6f, 325.6f);
        path.arcTo(new RectF(43.751694f, 314.35168f, 57.04831f, 327.64832f), 496.21887f, 87.56225f);
        path.lineTo(76.8f, 280.8f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), 146.74136f, 21.517263f);
        path.lineTo(8.4f, 226.8f);
        path.arcTo(new RectF(2.008597f, 213.57495f, 15.305213f, 226.87157f), 451.21887f, 87.56225f);
        path.lineTo(2.0f, 179.6f);
        path.arcTo(new RectF(2.008597f, 173.12843f, 15.305213f, 186.42505f), 541.2189f, 87.56225f);
        path.lineTo(55.6f, 170.0f);
        path.arcTo(new RectF(52.66745f, 52.66745f, 347.33255f, 347.33255f), 191.74136f, 21.517263f);
        path.close();
        return path;
    }

    @Override
    protected GearAnimator createCollapseAnimation() {
        // Its values include -radiusLimit and 88, the two ends of the radius range that drawGear
        // handles.
        return new SimpleGearAnimator(0, -radiusLimit, 0, 0, 200, 88.0f, 300);
    }

    @Override
    protected float getIconWorldHeight() {
        return 400;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.launcher_name);
    }
}
