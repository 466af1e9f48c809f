/*
 * Callback that receives an ArrayList of strings once they are ready.
 */
package unnamed;

import java.util.ArrayList;

public interface StringListCallback
{
    void onStringsReady(ArrayList<String> strings);
}
