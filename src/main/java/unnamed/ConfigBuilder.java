/*
 * Declares one factory method that produces a StatusCallback3.
 */
package unnamed;

public interface ConfigBuilder
{
    StatusCallback3 build();
}
