/*
 * Builds the switch outline and the ray segments around it as plain geometry, centred on (200,
 * 200).
 */
package com.smart.lightmagic;

import android.graphics.Path;
import android.graphics.RectF;

/** The light switch of the widget icon, laid out in the provider's 400-unit space. */
public class LightSwitch {

    /** A rounded plate, its slot left open by the even-odd fill, and the toggle in the slot. */
    public static Path getSwitchPath() {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRoundRect(new RectF(140, 100, 260, 300), 20, 20, Path.Direction.CW);
        path.addRect(175, 140, 225, 260, Path.Direction.CW);
        // Inside the toggle the three shapes overlap, an odd count, so y 140 to 200 is filled.
        // From y 200 to 260 only two shapes overlap, so that part stays an open slot.
        path.addRect(175, 140, 225, 200, Path.Direction.CW);
        return path;
    }

    /** Eight rays around the plate, each {x1, y1, x2, y2}, between radius 135 and 175. */
    public static float[][] getRays() {
        float[][] rays = new float[8][];
        for (int i = 0; i < rays.length; i++) {
            // Rays are 45 degrees apart; ray 0 runs from (335, 200) to (375, 200). Radius 135
            // clears the plate's farthest corner, which lies about 116.6 from the centre.
            float cos = (float) Math.cos(Math.PI * i / 4);
            float sin = (float) Math.sin(Math.PI * i / 4);
            rays[i] = new float[] {200 + 135 * cos, 200 + 135 * sin, 200 + 175 * cos, 200 + 175 * sin};
        }
        return rays;
    }
}
