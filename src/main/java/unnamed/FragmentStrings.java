/*
 * Concatenates the prefix, the fragment's toString text and the suffix into one string.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentStrings {

    public static String join(String s, Fragment fragment, String s1) {
        return new StringBuilder(s).append(fragment).append(s1).toString();
    }
}
