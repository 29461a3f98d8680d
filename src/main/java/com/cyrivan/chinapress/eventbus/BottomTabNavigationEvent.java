package com.cyrivan.chinapress.eventbus;

/**
 * Asks the main screen to switch its bottom navigation to an item id.
 */
public class BottomTabNavigationEvent {

    private int bottomNavSelectedID;

    public int getBottomNavSelectedID() {
        return bottomNavSelectedID;
    }

    public void setBottomNavSelectedID(int bottomNavSelectedID) {
        this.bottomNavSelectedID = bottomNavSelectedID;
    }
}
