/**
 * The licence class a customer receives, as the tests give it: JWebEdixx.init loads it through
 * LicenseClassLoader's parent and copies its public static fields. A test may change the values
 * before init; a value must not be null (init copies the fields into a Hashtable).
 */
public class License
{
   public static String company = "Test Company";
   public static String domains = "*";
   public static String version = "1.01";
   public static String validtill = "31.12.2999";
}
