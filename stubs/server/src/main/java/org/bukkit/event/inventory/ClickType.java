// Part of the stand-in for the Paper server (not Paper): how a slot was clicked.
package org.bukkit.event.inventory;

/**
 * Fewer constants than the real enum, which also has DOUBLE_CLICK, CONTROL_DROP and CREATIVE.
 */
public enum ClickType {
    LEFT,
    RIGHT,
    SHIFT_LEFT,
    SHIFT_RIGHT,
    MIDDLE,
    NUMBER_KEY,
    DROP,
    SWAP_OFFHAND;

    public boolean isLeftClick() {
        return this == LEFT || this == SHIFT_LEFT;
    }

    public boolean isRightClick() {
        return this == RIGHT || this == SHIFT_RIGHT;
    }

    public boolean isShiftClick() {
        return this == SHIFT_LEFT || this == SHIFT_RIGHT;
    }
}
