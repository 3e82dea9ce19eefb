/*
 * Lets a gear view read one value per frame without knowing how it changes.
 */
package com.smart.lightmagic;

/** An animated value, read by the gear view on each frame. */
public interface GearAnimator {
    float getValue();
}
