package app.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class BundleKeysTest {

  private static final Pattern READ = Pattern.compile(
      "getBundle\\(\\s*\"([^\"]+)\"\\s*,[^;]*?\\)\\s*\\.getString\\(\\s*\"([^\"]+)\"\\s*\\)");

  /** Every key the main code reads from a bundle, for a language with and one without own files. */
  @Test
  public void everyKeyTheCodeReadsResolves() throws Exception {
    int found = check(new File("src/main/java"));
    assertTrue("found " + found, found >= 39);
  }

  /** The default locale's file (the test class path has a German one) is not taken for another language. */
  @Test
  public void otherLanguagesFileIsLeftOut() throws Exception {
    Locale old = Locale.getDefault();
    Locale.setDefault(Locale.GERMAN);
    try {
      assertEquals("Cancel", BundleLoader.getBundle(
          "com/mitano/jwebedixx/inputfields/forms/resources/AnchorFormBundle", "en").getString("cancel"));
    } finally {
      Locale.setDefault(old);
    }
  }

  private static int check(File file) throws Exception {
    int found = 0;
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++)
        found += check(files[i]);
    } else if (file.getName().endsWith(".java")) {
      Matcher m = READ.matcher(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
      while (m.find()) {
        BundleLoader.getBundle(m.group(1), "en").getString(m.group(2));
        BundleLoader.getBundle(m.group(1), "xx").getString(m.group(2));
        found++;
      }
    }
    return found;
  }
}
