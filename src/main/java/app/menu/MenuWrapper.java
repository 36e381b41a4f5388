/*
 * Wraps menu items and submenus of the c0.b_2 and c0.c_2 types in MenuItemWrapper and
 * SubMenuWrapper objects, and passes any other item through unchanged. Each source object gets one
 * wrapper, stored under that object and returned again on later calls. Both stores are created on
 * first use, and every wrapper receives the context given to the constructor.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import n.i_2;

public abstract class MenuWrapper {
    public final Context context;
    public i_2<c0.b_2, MenuItem> menuItems;
    public i_2<c0.c_2, SubMenu> subMenus;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof c0.b_2)) {
            return menuItem;
        }
        c0.b_2 supportMenuItem = (c0.b_2) menuItem;
        if (this.menuItems == null) {
            this.menuItems = new i_2<>();
        }
        // A null result means no wrapper has been stored for this item yet, because only newly
        // built, non-null wrappers are ever put.
        MenuItem wrapper = this.menuItems.getOrDefault(menuItem, null);
        if (wrapper != null) {
            return wrapper;
        }
        MenuItemWrapper menuItemWrapper = new MenuItemWrapper(this.context, supportMenuItem);
        this.menuItems.put(supportMenuItem, menuItemWrapper);
        return menuItemWrapper;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof c0.c_2)) {
            return subMenu;
        }
        c0.c_2 supportSubMenu = (c0.c_2) subMenu;
        if (this.subMenus == null) {
            this.subMenus = new i_2<>();
        }
        SubMenu wrapper = this.subMenus.get(supportSubMenu);
        if (wrapper != null) {
            return wrapper;
        }
        // Storing the new wrapper makes every later call with the same submenu return this same
        // object.
        SubMenuWrapper subMenuWrapper = new SubMenuWrapper(this.context, supportSubMenu);
        this.subMenus.put(supportSubMenu, subMenuWrapper);
        return subMenuWrapper;
    }
}
