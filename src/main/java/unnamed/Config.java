/*
 * Holds mutable static settings: an enabled flag, a limit and a counter.
 */
package unnamed;

public final class Config {

  public static boolean enabled = true;
  public static int limit = 100;
  public static int counter = 0;
}
