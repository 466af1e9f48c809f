/*
 * Single callback reporting a boolean status together with a string.
 */
package unnamed;

public interface StatusCallback4
{
    void onStatus(final boolean p0, final String p1);
}
