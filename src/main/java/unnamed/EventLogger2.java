/*
 * Callback for logging an event under a group, with optional extra strings.
 */
package unnamed;

public interface EventLogger2 {

   void log(String group, String event, String... extra);

}
