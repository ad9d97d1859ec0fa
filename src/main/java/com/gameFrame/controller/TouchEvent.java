/*
 * Built by GameGLView for each pointer of a touch, with the action already mapped to UP, DOWN or
 * MOVE and the point already divided into game coordinates.
 */
package com.gameFrame.controller;

/** One pointer's touch, in game coordinates. */
public final class TouchEvent {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int MOVE = 3;

    private final int action;
    /**
     * Stays the same from a pointer's down to its up, so ImageButton uses it to match an up to the
     * down it took.
     */
    public final int pointerId;
    public final TouchPoint point;

    public TouchEvent(int action, int pointerId, float x, float y) {
        this.action = action;
        this.pointerId = pointerId;
        this.point = new TouchPoint(x, y);
    }

    public int getAction() {
        return action;
    }
}
