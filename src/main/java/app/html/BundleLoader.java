package app.html;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads the properties bundles of the given language through a PropertiesClassLoader.
 */
public class BundleLoader {

  public static final ResourceBundle getBundle(String base, String lang) {
    return ResourceBundle.getBundle(base, new Locale(lang), new PropertiesClassLoader(lang));
  }
}
