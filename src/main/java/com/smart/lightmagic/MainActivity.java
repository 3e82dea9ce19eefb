/*
 * Inflates the layout and toggles the gear bar on each tap, keeping track of whether it is
 * expanded.
 */
package com.smart.lightmagic;

import android.app.Activity;
import android.os.Bundle;

/** The launcher activity: shows the gear action bar, which a tap expands and the next collapses. */
public class MainActivity extends Activity {

    /**
     * Becomes true only when the expand animation reports its end, so a tap before then starts a
     * fresh expansion. A collapse clears it at once.
     */
    boolean expanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final GearActionBar gearActionBar = findViewById(R.id.gear_action_bar);
        gearActionBar.setOnClickListener(view -> {
            if (expanded) {
                expanded = false;
                gearActionBar.startCollapseAnimation();
            } else {
                gearActionBar.startExpandAnimation(() -> expanded = true);
            }
        });
    }
}
