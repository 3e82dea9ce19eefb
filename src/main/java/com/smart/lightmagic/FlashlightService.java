/*
 * Handles each start of the service as one command. The command either switches the torch on or
 * off through the first camera that reports a flash, or, for the boot action, marks the light off
 * without touching the camera. Whatever the action, even none or a null intent, it then rebuilds
 * the remote views from the static lightOn flag, pushes them to every placed widget of
 * FlashlightWidgetProvider and stops itself. That flag is the only state, and every instance in
 * the process shares it.
 */
package com.smart.lightmagic;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;

/** Switches the torch on the widget's actions and shows the state on every widget. */
public class FlashlightService extends Service {

    private static boolean lightOn;

    public static boolean isLightOn() {
        return lightOn;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.hexinnovation.flashlight.TURN_ON_ACTION".equals(action)) {
            setTorchMode(true);
        } else if ("com.hexinnovation.flashlight.TURN_OFF_ACTION".equals(action)) {
            setTorchMode(false);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            lightOn = false;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(this, FlashlightWidgetProvider.class));
        appWidgetManager.updateAppWidget(allWidgetIds,
                FlashlightWidgetProvider.buildRemoteViews(this, isLightOn()));
        // Stops only if no later start has arrived since this one. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Uses the first camera with a flash; without one, or on an error, the state stays. */
    private void setTorchMode(boolean on) {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals counts a missing flash entry as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraManager.setTorchMode(cameraId, on);
                    lightOn = on;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // The torch could not be switched, so the light keeps its state.
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
