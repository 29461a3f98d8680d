package com.cyrivan.chinapress.menu;

import com.cyrivan.chinapress.menu.model.Menu;

/**
 * Actions of the menu editor's rows, handled by MenuArrangeActivity.
 */
public interface MenuActionListener {

    void addMenu(int fromPosition, Menu menu);

    void removeMenu(int fromPosition, Menu menu);

    void menuClickAction(int position, Menu actionMenu);

    void notifyAdapter();

    void onItemMove(Menu sourceMenu, int sourcePosition, Menu targetMenu, int targetPosition);
}
