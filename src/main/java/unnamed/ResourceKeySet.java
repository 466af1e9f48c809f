/*
 * Holds a title and two parallel array pairs, paths with pathSizes and keys with keySizes. The
 * update methods replace fields only when ResourceKeyUtils.pairEquals or the title check sees a
 * difference, and they return whether anything changed. equals and sameContentAs compare all five
 * fields.
 */
package unnamed;

import java.util.Arrays;

public class ResourceKeySet {
    public String title;
    public String[] paths;

    public int[] pathSizes;

    public String[] keys;

    public int[] keySizes;

    /**
     * Null paths or keys become empty arrays, but null size arrays stay null. An instance built
     * with null sizes is therefore not equal to one built with empty ones.
     */
    public ResourceKeySet(String[] paths, int[] pathSizes, String[] keys, int[] keySizes, String title) {
        if (paths != null) this.paths = paths;
        else this.paths = new String[0];
        this.pathSizes = pathSizes;
        this.title = title;
        if (keys != null) this.keys = keys;
        else this.keys = new String[0];
        this.keySizes = keySizes;
    }

    public int[] getKeySizes() {
        return keySizes;
    }

    public String getTitle() {
        return title;
    }

    public int[] getPathSizes() {
        return pathSizes;
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getPaths() {
        return paths;
    }

    @Override
    public int hashCode() {
        // Wrapping title in an array lets a null title hash as 31 rather than throw.
        int result = Arrays.hashCode(new Object[]{title});
        result = 31 * result + Arrays.hashCode(paths);
        result = 31 * result + Arrays.hashCode(pathSizes);
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(keySizes);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ResourceKeySet keySet = (ResourceKeySet) obj;
        if (Arrays.equals(paths, keySet.paths) &&
                Arrays.equals(pathSizes, keySet.pathSizes) &&
                Arrays.equals(keys, keySet.keys) &&
                Arrays.equals(keySizes, keySet.keySizes)
                && ResourceKeyUtils.stringEquals(title, keySet.title)) {
            return true;
        }

        return false;
    }

    public boolean updatePrimary(String title, String[] paths, int[] pathSizes) {
        // title must be non-null, or equals throws. When anything differs, the new arrays are
        // stored by reference.
        if ((ResourceKeyUtils.pairEquals(this.paths, this.pathSizes, paths, pathSizes) && title.equals(this.title))) {
            return false;
        }
        this.title = title;
        this.paths = paths;
        this.pathSizes = pathSizes;
        return true;
    }

    public boolean updateAll(String title, String[] paths, int[] pathSizes, String[] keys, int[] keySizes) {
        boolean pathsSame = ResourceKeyUtils.pairEquals(this.paths, this.pathSizes, paths, pathSizes);
        boolean keysSame = ResourceKeyUtils.pairEquals(this.keys, this.keySizes, keys, keySizes);
        // If any part differs, all five fields are replaced together, even the parts that matched.
        if (pathsSame && keysSame && title.equals(this.title)) {
            return false;
        }
        this.title = title;
        this.paths = paths;
        this.pathSizes = pathSizes;
        this.keys = keys;
        this.keySizes = keySizes;

        return true;
    }

    public boolean updateKeys(String[] keys, int[] keySizes) {
        // Only the key pair is compared and replaced; title and paths are left as they are.
        if (ResourceKeyUtils.pairEquals(this.keys, this.keySizes, keys, keySizes)) {
            return false;
        }
        this.keys = keys;
        this.keySizes = keySizes;
        return true;
    }

    public boolean sameContentAs(ResourceKeySet newSet) {
        // Runs the same checks as equals but skips the class test. newSet must be non-null.
        if ((Arrays.equals(this.paths, newSet.paths) && Arrays.equals(this.pathSizes, newSet.pathSizes) && Arrays.equals(this.keys, newSet.keys) && Arrays.equals(this.keySizes, newSet.keySizes) && ResourceKeyUtils.stringEquals(this.title, newSet.title))) {
            return true;
        }

        return false;
    }

}
