/*
 * Tests the flashlight widgets end to end under Robolectric. Two widgets are placed, taps are
 * turned into service starts, and the torch state is read from the shadow camera manager. Each
 * widget's bitmap is probed at one disk pixel, which must match the lit or unlit colour on every
 * widget at once. A camera exists only when a test adds one, so tests that skip addFlashCamera see
 * a device with no flash.
 */
package com.smart.lightmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.ImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashlightWidgetTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final CameraManager cameraManager = context.getSystemService(CameraManager.class);
    private ShadowAppWidgetManager widgets;
    private int[] ids;

    @Before
    public void placeTwoWidgets() {
        // Because lightOn is static, each test clears it through the boot action before placing
        // widgets instead of relying on what ran earlier.
        startService(new Intent(Intent.ACTION_BOOT_COMPLETED));
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        ids = widgets.createWidgets(FlashlightWidgetProvider.class, R.layout.flashlight_widget, 2);
    }

    private void addFlashCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
    }

    private void startService(Intent intent) {
        // Runs onStartCommand with flags 0 and start id 1 on a fresh service.
        Robolectric.buildService(FlashlightService.class, intent).create().startCommand(0, 1);
    }

    private ImageView image(int widget) {
        return widgets.getViewFor(ids[widget]).findViewById(R.id.widget_image);
    }

    /** The widget's click PendingIntent starts the service. */
    private void tap(int widget) {
        image(widget).performClick();
        // Robolectric records the started intent instead of running it, so the intent is fetched
        // and run here.
        startService(shadowOf(context).getNextStartedService());
    }

    /** A point of the disk that no ring, switch or ray covers. */
    private void assertDisk(int colorId) {
        for (int widget = 0; widget < ids.length; widget++) {
            BitmapDrawable drawable = (BitmapDrawable) image(widget).getDrawable();
            assertEquals(context.getColor(colorId), drawable.getBitmap().getPixel(82, 150));
        }
    }

    @Test
    public void placedWidgetsShowTheUnlitIcon() {
        assertDisk(R.color.track_light);
    }

    @Test
    public void tapsOnEitherWidgetSwitchTheTorchOnThenOff() {
        addFlashCamera();
        tap(0);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertDisk(R.color.yellow_light);
        // The other widget turns the torch off, which shows that both widgets act on the one
        // shared state.
        tap(1);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertDisk(R.color.track_light);
    }

    @Test
    public void bootShowsTheLightOff() {
        addFlashCamera();
        tap(0);
        // The provider's boot handling leaves a started-service intent behind. The next line runs
        // it to clear the flag and redraw both widgets.
        new FlashlightWidgetProvider().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        startService(shadowOf(context).getNextStartedService());
        assertDisk(R.color.track_light);
    }

    @Test
    public void withoutAFlashTheLightStaysOff() {
        // No camera was added, so no flash is found and the tap leaves the light off.
        tap(0);
        assertDisk(R.color.track_light);
    }
}
