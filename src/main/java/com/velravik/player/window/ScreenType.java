package com.velravik.player.window;

/**
 * How many windows a player shows at once.
 */
public enum ScreenType {
    One, Four
}
