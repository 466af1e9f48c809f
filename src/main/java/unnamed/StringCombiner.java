/*
 * Combines two strings, the previous item and the next, into one result.
 */
package unnamed;

public interface StringCombiner
{
    String combine(String previousItem, String nextItem);
}
