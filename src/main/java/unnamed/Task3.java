/*
 * Declares a work unit with an execute action and an isFinished status query.
 */
package unnamed;

public interface Task3 {

    void execute();

    boolean isFinished();
}
