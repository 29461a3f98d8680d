/*
 * Describes one row of the Room table menu_tbl: a menu's name, role, click count, position and
 * selected flag. The name is kept unique by an index, so two rows cannot share it.
 */
package com.cyrivan.chinapress.menu.model;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "menu_tbl", indices = {@Index(value = "menuName", unique = true)})
public class Menu {

    // Room fills this on insert while it is 0, so new objects need not set it.
    @PrimaryKey(autoGenerate = true)
    private long primary_key;
    private String menuName, menuRole;
    // New menus start with no clicks and at position -1 until a position is set.
    private int menuClicks = 0, menuPosition = -1;
    private boolean isSelected = false;

    public int getMenuClicks() {
        return menuClicks;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuPosition() {
        return menuPosition;
    }

    public String getMenuRole() {
        return menuRole;
    }

    public long getPrimary_key() {
        return primary_key;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setMenuClicks(int menuClicks) {
        this.menuClicks = menuClicks;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuPosition(int menuPosition) {
        this.menuPosition = menuPosition;
    }

    public void setMenuRole(String menuRole) {
        this.menuRole = menuRole;
    }

    public void setPrimary_key(long primary_key) {
        this.primary_key = primary_key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
