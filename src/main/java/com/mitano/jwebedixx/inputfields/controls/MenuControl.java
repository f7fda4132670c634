/*
 * Builds a menu bar holding one drop-down, taken from the text area's menu configuration entry
 * whose name equals menuName. Entries with children become nested submenus. Leaf entries become
 * items that, when chosen, call a named JavaScript function in the browser window with
 * comma-separated string arguments. itemsById maps each id to every item created with it, so the
 * id-based enable, disable, remove and insert calls act on the whole group.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Menu;
import com.mitano.jwebedixx.jaxp.Menuitem;
import com.mitano.jwebedixx.jaxp.Menus;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

/**
 * MenuControl.java is used to handle
 * menuactions mapped to items in toolbar
 */
public class MenuControl extends JMenuBar implements ControlInterface {

  private TextArea textArea;

  /**
   * Maps an item id (String) to a Vector of JMenuItems; several items may share one id, while
   * items without an id are never entered and cannot be targeted later.
   */
  private Hashtable itemsById;

  private String menuName;

  public MenuControl(TextArea textArea, Dimension dims, String icon,
      String tooltip, String menuName) {
    super();
    this.textArea = textArea;
    itemsById = new Hashtable();
    this.menuName = menuName;
    // get menus from textArea
    Menus menus = textArea.getMenus();
    // search and get required menu
    Iterator it = menus.getMenus().iterator();
    Menu menu = null;
    // Linear search for the first configured menu with this name; if none matches, found stays
    // false and the bar is left empty.
    boolean found = false;
    while (it.hasNext()) {
      menu = (Menu) it.next();
      if (!menu.getName().equals(menuName)) {
        continue;
      } else {
        found = true;
        break;
      }
    }
    if (found && menu != null) {
      buildMenu(menu);
    }
  }

  private void buildMenu(Menu menu) {
    // builds the menus structure
    // create JMenu from Menu
    JMenu jMenu = new JMenu(menuName);
    Iterator it = menu.getMenuitems().iterator();
    while (it.hasNext()) {
      Menuitem mi = (Menuitem) it.next();
      jMenu = addItem(jMenu, mi);
    }
    add(jMenu);
  }

  public final String getName() {
    return menuName;
  }

  private JMenu addItem(JMenu menu, final Menuitem menuitem) {
    // searches for items which have subitems to handle
    // the dropdown stuff
    if (!menuitem.getMenuitems().isEmpty()) {
      // construct menu
      JMenu newMenu;
      // An entry with children becomes a nested JMenu filled by recursion; its own function, args
      // and id are not used, and the submenu is not registered in itemsById.
      newMenu = new JMenu(menuitem.getName());
      menu.add(newMenu);
      // look for other submenus
      Iterator menuIt = menuitem.getMenuitems().iterator();
      while (menuIt.hasNext()) {
        addItem(newMenu, (Menuitem) menuIt.next());
      }
    } else {
      // get args for function invocation
      String[] tmpArgs = null;
      if (menuitem.getArgs() != null) {
        // StringTokenizer drops empty tokens and does not trim, so "a, b,,c" yields {"a", " b",
        // "c"}; with null args the function is called with a null array.
        StringTokenizer st = new StringTokenizer(menuitem.getArgs(), ",");
        int i = 0, size = st.countTokens();
        tmpArgs = new String[size];
        while (i < size) {
          tmpArgs[i] = st.nextToken();
          i++;
        }
      }
      final String[] args = tmpArgs;
      // construct item
      JMenuItem jMenuItem = new JMenuItem(menuitem.getName());
      // The first item with a given id creates its Vector; later items with that id are appended
      // in build order.
      if (menuitem.getId() != null) {
        if (itemsById.containsKey(menuitem.getId())) {
          ((Vector) itemsById.get(menuitem.getId())).add(jMenuItem);
        } else {
          Vector items = new Vector();
          items.add(jMenuItem);
          itemsById.put(menuitem.getId(), items);
        }
      }
      // set actionlistener to this item
      jMenuItem.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent actionEvent) {
          // The JavaScript call is deferred with invokeLater, so it runs after the current event
          // has been handled; any exception from fetching the window or from the call is printed
          // and swallowed.
          SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
              try {
                // The window handle is looked up only on first use, then cached in a static field
                // shared with every other menu item.
                if (JWebEdixx.window == null) {
                  JWebEdixx.window = JSObject.getWindow(JWebEdixx.instance);
                }
                JWebEdixx.window.call(menuitem.getFunction(), args);
              } catch (Exception ex) {
                System.err.println("problems with the menu control!");
                ex.printStackTrace();
              }

            }
          });
        }
      });
      menu.add(jMenuItem);
    }
    return menu;
  }

  /**
   * Scans every key and disables each item whose key equals id; an unknown id changes nothing, and
   * id must not be null because equals is called on it.
   */
  public final void disableItems(String id) {
    Enumeration e = itemsById.keys();
    while (e.hasMoreElements()) {
      String i = (String) e.nextElement();
      if (id.equals(i)) {
        Vector items = (Vector) itemsById.get(i);
        Iterator it = items.iterator();
        while (it.hasNext()) {
          JMenuItem item = (JMenuItem) it.next();
          item.setEnabled(false);
        }
      }
    }
  }

  public final void enableItems(String id) {
    Enumeration e = itemsById.keys();
    while (e.hasMoreElements()) {
      String i = (String) e.nextElement();
      if (id.equals(i)) {
        Vector items = (Vector) itemsById.get(i);
        Iterator it = items.iterator();
        while (it.hasNext()) {
          JMenuItem item = (JMenuItem) it.next();
          item.setEnabled(true);
        }
      }
    }
  }

  /**
   * Detaches each item under id from whatever container holds it, then drops the id, so later
   * calls with it do nothing.
   */
  public final void removeItems(String id) {
    Enumeration e = itemsById.keys();
    while (e.hasMoreElements()) {
      String i = (String) e.nextElement();
      if (id.equals(i)) {
        Vector items = (Vector) itemsById.get(i);
        Iterator it = items.iterator();
        while (it.hasNext()) {
          JMenuItem item = (JMenuItem) it.next();
          item.getParent().remove(item);
        }
      }
    }
    itemsById.remove(id);
  }

  /**
   * For every item registered under targetItemId, builds a new item calling function with args and
   * inserts it into the same popup just above the target, because inserting at the target's index
   * pushes the target down: a target at index 2 gets the new item at 2 and moves to 3. An unknown
   * target id adds nothing.
   */
  public final void insertMenuItem(final String targetItemId, String name,
      String function, String args, String id) {
    Enumeration e = itemsById.keys();
    // New items are collected here and registered under id only after the target Vector has been
    // walked, so that Vector is not changed while its iterator runs, which matters when id equals
    // targetItemId.
    Vector added = new Vector();
    while (e.hasMoreElements()) {
      String i = (String) e.nextElement();
      if (targetItemId.equals(i)) {
        final Menuitem mi = new Menuitem();
        mi.setName(name);
        mi.setFunction(function);
        mi.setArgs(args);
        mi.setId(id);
        // get args for function invocation
        String[] tmpArgs = null;
        if (mi.getArgs() != null) {
          StringTokenizer stok = new StringTokenizer(mi.getArgs(), ",");
          int q = 0, size2 = stok.countTokens();
          tmpArgs = new String[size2];
          while (q < size2) {
            tmpArgs[q] = stok.nextToken();
            q++;
          }
        }
        final String[] nargs = tmpArgs;
        Vector items = (Vector) itemsById.get(targetItemId);
        Iterator it = items.iterator();
        while (it.hasNext()) {
          JMenuItem item = (JMenuItem) it.next();
          JMenuItem ni = new JMenuItem(mi.getName());
          // The cast requires each target item to sit directly in a JPopupMenu, as items added to
          // a JMenu do.
          JPopupMenu parent = (JPopupMenu) item.getParent();
          // add new item to added list
          added.add(ni);
          // the listener
          ni.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent actionEvent) {
              SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
                  try {
                    if (JWebEdixx.window == null) {
                      JWebEdixx.window = JSObject.getWindow(JWebEdixx.instance);
                    }
                    JWebEdixx.window.call(mi.getFunction(), nargs);
                  } catch (Exception ex) {
                    System.err.println("problems with the menu control!");
                    ex.printStackTrace();
                  }
                }
              });
            }
          });
          parent.insert(ni, parent.getComponentIndex(item));          
        }
        Iterator finIt = added.iterator();
        while (finIt.hasNext()) {
          JMenuItem addedItem = (JMenuItem) finIt.next();
          if (mi.getId() != null) {
            if (itemsById.containsKey(mi.getId())) {
              ((Vector) itemsById.get(mi.getId())).add(addedItem);
            } else {
              Vector addItems = new Vector();
              addItems.add(addedItem);
              itemsById.put(mi.getId(), addItems);
            }
          }
        }
      }
    }
  }

  public final void setPressed() {
  }

  public final void setUnpressed() {
  }

  public final int getState() {
    return ControlInterface.UNDEFINED;
  }

  public final void setState(int state, int caretParams) {
  }

  public final void activate() {
  }

  public final void deactivate() {
  }
  
}
