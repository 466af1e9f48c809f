/*
 * Holds a ZipEntry together with a separate name string in final fields, without checking either.
 */
package unnamed;

import java.util.zip.ZipEntry;

@Mode
public final class ZipEntryWithName {

    @Mode
    public final ZipEntry entry;

    @Mode
    public final String name;

    public ZipEntryWithName(ZipEntry zipEntry, String str) {
        this.entry = zipEntry;
        this.name = str;
    }
}
