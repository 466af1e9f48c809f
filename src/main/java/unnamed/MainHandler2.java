/*
 * A Handler bound to a given looper. A shared instance on the main looper is created when Holder
 * is first used, and the int marker argument is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler2 extends Handler {

    public MainHandler2(Looper looper){
        super(looper);
    }

    public static MainHandler2 getInstance(){
        return Holder.INSTANCE;
    }

    public MainHandler2(Looper looper, int marker){
        super(looper);
    }

    public static class Holder{
        public static MainHandler2 INSTANCE = new MainHandler2(Looper.getMainLooper(), 0);
    }

}
