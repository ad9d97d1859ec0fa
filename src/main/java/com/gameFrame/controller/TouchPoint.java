/*
 * A mutable x, y pair holding a touch's position in game coordinates.
 */
package com.gameFrame.controller;

public final class TouchPoint {
    public float x;
    public float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
