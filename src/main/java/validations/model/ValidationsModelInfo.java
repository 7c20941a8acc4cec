/*
 * Exposes the validations model's version as one string constant.
 */
package validations.model;

public class ValidationsModelInfo {
  public static final String VERSION = "2.2.0-customreporters" +
      "-SNAPSHOT";
}
