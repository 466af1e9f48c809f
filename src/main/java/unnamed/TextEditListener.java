/*
 * Declares insert and replace callbacks taking two indexes and a string, and a delete callback
 * taking an index and a length.
 */
package unnamed;

public interface TextEditListener {
    void onInsert(int leftIndex, int rightIndex, String newStr);
    void onReplace(int leftIndex, int rightIndex, String newStr);
    void onDelete(int index, int len);
}
