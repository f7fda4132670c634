package app.html;

import java.net.URL;

/**
 * A ClassLoader that only finds language-specific properties
 * files for the given language suffix.
 */
public class PropertiesClassLoader extends ClassLoader {

  private String suffix;
  
  public PropertiesClassLoader(String suffix) {
    // No parent to ask first, so every properties file goes through findResource's filter.
    super(null);
    this.suffix = suffix;
  }

  /**
   * This loader never defines classes; it only serves resources.
   */
  protected final Class findClass(String className) throws ClassNotFoundException {
    throw new ClassNotFoundException();
  }
  
  protected final URL findResource(String name) {
    
    //return null for suffixed resources that don't match our language
    if (!name.endsWith("_"+suffix+".properties") && name.indexOf("_") != -1)
      return null;
    
    return getClass().getClassLoader().getResource(name);
  }
}
