/*
 * Callback with seven methods: six take one int and onPair takes two.
 */
package unnamed;

public interface IntCallback {
    void onFirst(int i);

    void onSecond(int i);

    void onPair(int i, int i2);

    void onFourth(int i);

    void onFifth(int i);

    void onSixth(int i);

    void onSeventh(int i);
}
