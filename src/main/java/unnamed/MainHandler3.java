/*
 * Handler on the main looper, shared as a singleton that the nested Holder class creates on first
 * getInstance call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler3 extends Handler {
    public MainHandler3(Looper looper){
        super(looper);
    }

    public static MainHandler3 getInstance(){
        return Holder.INSTANCE;
    }

    public static class Holder{
        public static final MainHandler3 INSTANCE = new MainHandler3(Looper.getMainLooper());
    }
}
