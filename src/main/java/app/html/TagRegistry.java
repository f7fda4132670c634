package app.html;

import com.mitano.jwebedixx.jaxp.Tag;
import com.mitano.jwebedixx.jaxp.Taggroup;
import com.mitano.jwebedixx.jaxp.Webdna;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The webdna tags of the highlighting settings, those inside taggroups included, by name.
 */
public class TagRegistry {

  private Hashtable tags = new Hashtable();

  public TagRegistry(Webdna webdna) {
    add(webdna.getHighlighting().getTags(), webdna.getHighlighting().getTaggroups());
  }

  private void add(List tagList, List groups) {
    for (Iterator iter = tagList.iterator(); iter.hasNext();) {
      Tag tag = (Tag) iter.next();
      tags.put(tag.getName(), tag);
    }
    for (Iterator iter = groups.iterator(); iter.hasNext();) {
      Taggroup group = (Taggroup) iter.next();
      add(group.getTags(), group.getTaggroups());
    }
  }

  /**
   * Finds the tag named by the text between a tag's brackets: "search db=x" and "/search" both
   * give the tag "search". Unknown names give null.
   */
  public final Tag find(String tagString) {
    String name = tagString.startsWith("/") ? tagString.substring(1) : tagString;
    for (int i = 0; i < name.length(); i++) {
      if (Character.isWhitespace(name.charAt(i))) {
        name = name.substring(0, i);
        break;
      }
    }
    return (Tag) tags.get(name);
  }
}
