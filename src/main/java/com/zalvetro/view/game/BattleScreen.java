/*
 * One static instance, replaced by every new construction, holding the battle's water amount.
 */
package com.zalvetro.view.game;

/** The battle's state that a purchase changes: its water. */
public final class BattleScreen {
    public static BattleScreen instance = new BattleScreen();

    public int water;

    public BattleScreen() {
        instance = this;
    }
}
