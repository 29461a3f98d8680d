package com.cyrivan.chinapress.followcategory;

import com.cyrivan.chinapress.models.FollowMenu;

/**
 * Moves a category between the followed and the suggested list.
 */
public interface FollowMenuActionListener {

    void addMenu(int position, FollowMenu menu);

    void removeMenu(int position, FollowMenu menu);

    void notifyAdapter();
}
