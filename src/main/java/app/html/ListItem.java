package app.html;

import java.util.Stack;

import javax.swing.text.html.HTML;

/**
 * One list item and the stack of list tags enclosing it, with the outermost at the bottom.
 */
class ListItem {
  
  private Object content;
  private Stack tags;  //tag objects (not strings)
  
  private final ListMarkup owner;

  public ListItem(ListMarkup owner, Object content, Stack tags) {
    this.owner = owner;
    this.content = content;
    this.tags = tags;
  }
  
  /**
   * Returns the "depth" in list levels this list item is at.
   * This is the number of list tags enclosing this item.
   */
  public final int depth() {
    return tags.size();
  }
  
  /**
   * used to get the list of open tags corresponding to an item when 
   * "opening" the prior list for rendering.  Assumes that count is no 
   * more than the list size
   * @param tagList is modified by this function to reflect the list on 
   * this element for subsequent calls
   */
  public final String openTags(int count, Stack tagList) {
    String list = "";
    for (int i=0; i<count; i++) {
      // Opens the count innermost tags of tags, outermost first: count 2 with [UL, OL] gives
      // "<ul><ol>" and pushes UL, then OL onto tagList.
      list += "<"+tags.get(tags.size()-count+i).toString()+">";
      tagList.add(tags.get(tags.size()-count+i));
    }
    
    return list;
  }
  
  /**
   * In order to wrap a sequence of list items, the list has 
   * to be "rerendered" with the added tag.  This method adds a tag to 
   * this item's tag list at the given depth from the outermost list.
   * A depth of 0 is the outermost position in the list.
   */
  public final void addTagAt(int depth, HTML.Tag tag) {
    // Depth 0 inserts at the bottom: addTagAt(0, UL) on [UL, OL] gives [UL, UL, OL].
    Stack temp = new Stack();
    int size = tags.size();
    for (int i=0; i<size-depth; i++)
      temp.push(tags.pop());
    
    //add the extra tag
    tags.push(tag);
    
    //stack up temp tags again
    for (int i=0; i<size-depth; i++)
      tags.push(temp.pop());
  }

  /**
   * This method removes a tag from this item's tag list at 
   * the given depth from the outermost list.
   * A depth of 0 is the outermost position in the list.
   */
  public final void removeTagAt(int depth) {
    // removeTagAt(0) on [UL, OL] gives [OL]; an empty stack is left unchanged.
    Stack temp = new Stack();
    int size = tags.size();
    for (int i=0; i<size-depth-1; i++)
      temp.push(tags.pop());
    
    //remove the requested tag
    if (!tags.isEmpty())
      tags.pop();
    
    //fill in the missing holes
    for (int i=0; i<size-depth-1; i++)
      tags.push(temp.pop());
  }
  
  /**
   * Returns the rendered html for this list item.
   */
  public final String toString() {
    return content.toString();
  }
  

  
}
