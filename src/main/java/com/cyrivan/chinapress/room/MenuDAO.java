/*
 * Room data-access interface for the stored menu rows in menu_tbl: the main and sub categories
 * that LoadingScreen saves at start, with their role, selection, position and click count.
 */
package com.cyrivan.chinapress.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyrivan.chinapress.menu.model.Menu;

import java.util.List;

@Dao
public interface MenuDAO {

    /**
     * IGNORE keeps an existing row with the same menuName (the unique index), so a later start
     * does not reset its clicks, position or selection.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(Menu menu);

    @Query("SELECT * FROM menu_tbl")
    List<Menu> getAll();

    @Query("SELECT * FROM menu_tbl WHERE menuRole = 'main_menu'")
    List<Menu> getMainMenus();

    @Query("SELECT * FROM menu_tbl WHERE menuRole = 'sub_menu'")
    List<Menu> getSubMenus();

    @Query("DELETE FROM menu_tbl WHERE menuName = :menuName")
    int delete(String menuName);

    @Query("UPDATE menu_tbl SET menuRole = 'sub_menu' WHERE menuName = :menuName")
    int updateToSubMenuRole(String menuName);

    @Query("UPDATE menu_tbl SET menuRole = 'main_menu' WHERE menuName = :menuName")
    int updateToMainMenuRole(String menuName);

    @Query("UPDATE menu_tbl SET menuClicks = menuClicks + 1 WHERE menuName = :menuName")
    int updateCountClick(String menuName);

    @Query("UPDATE menu_tbl SET menuPosition = :position WHERE menuName = :menuName")
    int updateMovedPosition(String menuName, int position);

    @Query("UPDATE menu_tbl SET isSelected = :isSelected WHERE menuName = :menuName")
    int updateSelected(String menuName, boolean isSelected);

    /** The selected menus, the most clicked first (the "intelligent" order). */
    @Query("SELECT * FROM menu_tbl WHERE isSelected = 1 ORDER BY menuClicks DESC")
    LiveData<List<Menu>> getIntelligentSelectedMenu();

    /** The selected menus in the order the user arranged them. */
    @Query("SELECT * FROM menu_tbl WHERE isSelected = 1 ORDER BY menuPosition ASC")
    LiveData<List<Menu>> getNormalSelectedMenu();

    @Query("SELECT * FROM menu_tbl WHERE isSelected = 0")
    LiveData<List<Menu>> getUndoMenus();
}
