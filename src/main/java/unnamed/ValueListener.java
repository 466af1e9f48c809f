/*
 * Callback interface for changes to a value, a min and max range, or a flag addressed by bit.
 */
package unnamed;

public interface ValueListener {

    public void onValueChanged(int value);

    public void onRangeChanged(int min, int max);

    public void onFlagChanged(int bit, boolean open);

}
