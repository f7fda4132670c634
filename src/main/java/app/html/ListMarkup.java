package app.html;

import java.util.Stack;
import java.util.Vector;

import javax.swing.text.html.HTML;

public class ListMarkup {
  
  private Vector items;
  //indicies of first and last selected item
  private int firstSelected;
  private int lastSelected;
  
  /**
   * Creates a new list representing a series of list items
   * with given depth.
   * startMarkup and endMarkup are marker strings that let us know where the list
   * should begin and end -- is used to identify a subset of list items
   */
  public ListMarkup(String markup, String startMarkup, String endMarkup) {
    
    items = new Vector();
    int curIndex = 0;
    Stack curTags = new Stack(); //HTML.Tag objects
    
    while (curIndex < markup.length()) {
      
      //get the tag string at this index
      String tagStr = markup.substring(curIndex, Math.min(markup.length(), markup.indexOf(">", curIndex)+1));
      
      //break out previous markup and also this tag
      curIndex = markup.indexOf(tagStr, curIndex)+tagStr.length();
      
      //find out the value of this tag
      if (tagStr.startsWith("<ul"))
        curTags.push(HTML.Tag.UL);
      else if (tagStr.startsWith("<ol"))
        curTags.push(HTML.Tag.OL);
      else if (tagStr.startsWith("</ul") || tagStr.startsWith("</ol"))
        curTags.pop();
      else if (tagStr.startsWith("<li")) {
        
        //add the new list item
        // The item runs through its own "</li>", past the items of any list nested in it.
        int itemStart = curIndex-tagStr.length();
        int end = itemStart+itemEnd(markup.substring(itemStart));
        String itemStr = tagStr + markup.substring(curIndex, Math.min(markup.length(), end));
        curIndex = end;
        // Cloned so later pushes and pops don't change the stack the item keeps.
        items.add(new ListItem(this, itemStr, (Stack)curTags.clone()));
      
        //if this is the start or endpoint of our range,
        //mark its index
        if (itemStr.indexOf(startMarkup) != -1)
          firstSelected = items.size()-1;
        if (itemStr.indexOf(endMarkup) != -1)
          lastSelected = items.size()-1;
      }
      else {
        //any other tag is ignored
      }
    }
  }
  
  /**
   * The index just past the "</li>" that closes the item starting markup: each "<li" met before
   * a "</li>" opens a nested item, whose "</li>" is passed over.
   */
  public static int itemEnd(String markup) {
    int end = markup.indexOf("</li>");
    for (int open = markup.indexOf("<li", 1); open != -1 && open < end; open = markup.indexOf("<li", open + 1)) {
      end = markup.indexOf("</li>", end + 5);
    }
    return end + 5;
  }
  
  /**
   * Adds the tag at the outermost level of each selected item, then re-renders the whole list.
   */
  public final String wrapItemsIn(HTML.Tag tag) {
    for (int i=firstSelected; i<=lastSelected; i++)
      ((ListItem)items.get(i)).addTagAt(0, tag);
    
    return render();
  }
  
  /**
   * Removes the outermost tag of each selected item; the tag argument is not consulted.
   */
  public final String unwrapItems(HTML.Tag tag) {
    for (int i=firstSelected; i<=lastSelected; i++)
      ((ListItem)items.get(i)).removeTagAt(0);
    
    return render();
  }
  
  /**
   * returns the html markup corresponding to this list
   */
  public final String render() {
    //keep track of all tags that are open at this point
    Stack openList = new Stack();
    String renderedList = "";

    for (int i=0; i<items.size(); i++) {
      ListItem item = (ListItem)items.get(i);
      
      // Opens levels when an item is deeper and closes them when it is shallower. Depths 1, 2, 1
      // give "<ul>" item "<ul>" item "</ul>" item "</ul>".
      if (item.depth() > openList.size()) {
        //we are entering a deeper list than we have open
        int numNew = item.depth() - openList.size();
        renderedList += item.openTags(numNew, openList);
      }
      else if (item.depth() < openList.size()) {
        //we need to close the last list
        int numNew = openList.size() - item.depth();
        for (int j=0; j<numNew; j++)
          renderedList += "</"+openList.pop().toString()+">";
      }
      
      renderedList += item;
    }
    
    //close any dangling list tags
    while (!openList.isEmpty())
      renderedList += "</"+openList.pop().toString()+">";

    return renderedList;
  }
  
}
