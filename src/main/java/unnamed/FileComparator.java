/*
 * Compares MenuEntry objects by delegating to ExternalFileUtils.compareEntries; other types fail
 * the cast, and the int constructor ignores its argument.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.ExternalFileUtils;

import java.util.Comparator;

public final class FileComparator implements Comparator {
    public FileComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object l, Object r) {
                return ExternalFileUtils.compareEntries((MenuEntry) l, (MenuEntry) r);
            }

    public FileComparator(int i) {
    }
}
