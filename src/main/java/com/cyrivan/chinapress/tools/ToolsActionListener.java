package com.cyrivan.chinapress.tools;

import com.cyrivan.chinapress.menu.model.SubMenu;

/**
 * Moves a tool between the selected and the suggested list.
 */
public interface ToolsActionListener {

    void addMenu(int position, SubMenu menu);

    void removeMenu(int position, SubMenu menu);

    void notifyAdapter();
}
