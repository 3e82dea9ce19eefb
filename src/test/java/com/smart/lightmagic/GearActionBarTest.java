/*
 * Tests the gear action bar by drawing it into bitmaps inside MainActivity. Between frames the
 * main looper's clock moves forward, which also moves the uptime clock that the animators read, so
 * thirty frames cover 600 ms. Pixel probes then tell apart the resting gear, the solid expanded
 * bar and the collapse.
 */
package com.smart.lightmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GearActionBarTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final GearActionBar bar = activity.findViewById(R.id.gear_action_bar);
    private final int foreground = activity.getColor(R.color.blue_light);
    private final int background = activity.getColor(R.color.gear_background);

    /** Draws count frames, 20 ms apart, and returns the last. */
    private Bitmap frames(int count) {
        // The bitmap is the same size as the bar, so pixels are read in view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            bar.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** The gear's body, the hole at its centre, and title pixels right of the gear. */
    private void assertRestingGear(Bitmap bitmap) {
        int h = bitmap.getHeight();
        assertEquals(foreground, bitmap.getPixel(h / 2, h / 4));
        assertEquals(background, bitmap.getPixel(h / 2, h / 2));
        assertTrue(titleShows(bitmap, foreground));
    }

    private static boolean titleShows(Bitmap bitmap, int color) {
        int h = bitmap.getHeight();
        // The title starts 1.15 icon heights from the left, so scanning from x = h + 1 leaves the
        // icon out.
        for (int x = h + 1; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < h; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void atRestShowsGearHoleAndTitle() {
        assertEquals(activity.getString(R.string.launcher_name), bar.getTitle());
        assertRestingGear(frames(30));
    }

    @Test
    public void tapExpandsUntilSolid() {
        bar.performClick();
        Bitmap bitmap = frames(30);
        assertTrue(activity.expanded);
        // A foreground bottom-right corner shows that the fill covers the whole bar.
        assertEquals(foreground, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
        assertTrue(titleShows(bitmap, background));
    }

    @Test
    public void secondTapCollapsesToRestingGear() {
        bar.performClick();
        frames(30);
        bar.performClick();
        assertFalse(activity.expanded);
        // The collapse starts from the grown circle, which still covers the centre.
        assertEquals(foreground, frames(1).getPixel(bar.getHeight() / 2, bar.getHeight() / 2));
        assertRestingGear(frames(30));
    }
}
