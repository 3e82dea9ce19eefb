/*
 * Draws the flashlight widget icon and keeps every placed widget in step with FlashlightService.
 * onUpdate reads the light state from the service, and buildRemoteViews then wires a tap to send
 * the service the opposite action and sets the icon. Each state's icon is drawn once and cached in
 * a static field. Boot-completed broadcasts are forwarded to the service.
 */
package com.smart.lightmagic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

public class FlashlightWidgetProvider extends AppWidgetProvider {

    /**
     * Cached icons, filled in lazily by getIconBitmap and kept for the life of the process.
     */
    private static Bitmap litBitmap;
    private static Bitmap unlitBitmap;

    private static Bitmap createIconBitmap(Context context, int circleResId) {
        Bitmap bm = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bm);
        // The artwork is laid out in a 400-unit square, and scaling by 0.75 maps 400 units onto
        // the 300-pixel bitmap.
        c.scale(0.75f, 0.75f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Inset by 2.828 on each side, half of the 5.656 stroke width, so the outline ring stays
        // inside the 400-unit box.
        RectF circle = new RectF(2.828f, 2.828f, 397.172f, 397.172f);

        paint.setColor(ContextCompat.getColor(context, circleResId));
        c.drawOval(circle, paint);

        paint.setColor(ContextCompat.getColor(context, R.color.blue_light));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.656f);
        c.drawOval(circle, paint);

        paint.setStyle(Paint.Style.FILL);
        c.drawPath(LightSwitch.getSwitchPath(), paint);

        paint.setStrokeCap(Paint.Cap.ROUND);
        for (float[] ray : LightSwitch.getRays()) {
            c.drawLine(ray[0], ray[1], ray[2], ray[3], paint);
        }

        return bm;
    }

    public static RemoteViews buildRemoteViews(Context context, boolean lightEnabled) {
        Intent intent = new Intent(context, FlashlightService.class);
        // The tap action is the opposite of the current state, so each tap toggles the light.
        intent.setAction(lightEnabled ? "com.hexinnovation.flashlight.TURN_OFF_ACTION"
                : "com.hexinnovation.flashlight.TURN_ON_ACTION");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flashlight_widget);
        views.setOnClickPendingIntent(R.id.widget_image, pendingIntent);
        views.setImageViewBitmap(R.id.widget_image, getIconBitmap(context, lightEnabled));
        return views;
    }

    private static Bitmap getIconBitmap(Context context, boolean lightEnabled) {
        // Only the bitmap for the requested state is built, and only on first use, so the context
        // is read just then.
        if (lightEnabled && litBitmap == null) {
            litBitmap = createIconBitmap(context, R.color.yellow_light);
        } else if (!lightEnabled && unlitBitmap == null) {
            unlitBitmap = createIconBitmap(context, R.color.track_light);
        }
        return lightEnabled ? litBitmap : unlitBitmap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Boot-completed is passed on to the service with the same action. Every intent, this one
        // included, then goes through the normal widget dispatch.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, FlashlightService.class);
            serviceIntent.setAction(intent.getAction());
            context.startService(serviceIntent);
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context, getClass());
        // The appWidgetIds passed in are not used here: every placed instance of this provider
        // gets the same views.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        boolean lightEnabled = FlashlightService.isLightOn();
        appWidgetManager.updateAppWidget(allWidgetIds, buildRemoteViews(context, lightEnabled));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
