/*
 * Three static item slots, indices 0 to 2 for items 1 to 3, each holding a plain mutable count.
 */
package com.zalvetro.view.game;

/** The item slots shown in a level, one for each of items 1 to 3. */
public final class LevelList {
    public static final Item[] items = { new Item(), new Item(), new Item() };

    public static final class Item {
        public int count;

        public void setCount(int count) {
            this.count = count;
        }
    }
}
