package regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression that replaces all its matches or tests a whole text. The POSIX
 * class [:space:] stands for any whitespace character.
 */
public class RegexReplacer {

  private Pattern pattern;

  public RegexReplacer(String pattern) {
    this.pattern = Pattern.compile(pattern.replace("[:space:]", "\\s"));
  }

  /**
   * Replaces every match in the input with the replacement text, taken literally.
   */
  public final String replace(String input, String replacement) {
    return pattern.matcher(input).replaceAll(Matcher.quoteReplacement(replacement));
  }

  /**
   * Tells whether the whole input matches.
   */
  public final boolean matches(String input) {
    return pattern.matcher(input).matches();
  }
}
