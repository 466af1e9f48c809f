/*
 * Two int mode constants, 0 and 1, for implementors to share.
 */
package unnamed;

public interface ModeConstants {

    int MODE_FIRST = 0x000;

    int MODE_SECOND = 0x001;

}
