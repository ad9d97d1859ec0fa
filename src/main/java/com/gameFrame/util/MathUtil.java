/*
 * One shared Random behind a static helper that picks whole numbers.
 */
package com.gameFrame.util;

import java.util.Random;

public final class MathUtil {
    private static final Random random = new Random();

    /** A random whole number from 0 to n - 1. */
    public static int random(int n) {
        // n must be positive, because Random.nextInt throws otherwise.
        return random.nextInt(n);
    }
}
