/*
 * A fixed table of ten rows of x and y scale factors, read one row per draw. The two axes move in
 * opposite directions, so the book squashes and stretches before it settles at 1, 1.
 */
package com.zalvetro.game.table;

/**
 * The bounce the help book plays after it unfolds: one row a draw, {x scale, y scale}, running
 * around 1 and ending at 1, where the book rests at its own size.
 */
public final class PageScaleTable {
    public static final float[][] scales = { { 1.00f, 1.00f }, { 1.06f, 0.96f },
            { 1.10f, 0.92f }, { 1.06f, 0.96f }, { 0.96f, 1.04f }, { 0.92f, 1.07f },
            { 0.96f, 1.03f }, { 1.03f, 0.98f }, { 1.01f, 0.99f }, { 1.00f, 1.00f } };
}
