/*
 * Always throws IllegalStateException naming the fragment after the given prefix; it never returns
 * normally.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentAttachGuard {

    public static void throwIfAlreadyAttached(String prefix, Fragment fragment) {
        throw new IllegalStateException(prefix + fragment.toString() + " is already attached to a FragmentManager.");
    }
}
