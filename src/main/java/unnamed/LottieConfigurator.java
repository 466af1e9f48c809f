/*
 * Copies the six values of a LottieConfig into Trace2: the first three through its m, j and p
 * methods, and the last three by assigning its static fields directly.
 */
package unnamed;

import android.annotation.NonNull;
import com.airbnb.lottie.LottieConfig;

public class LottieConfigurator {
    public static void setCallback(ErrorReporter4 callback) {
        Trace2.o(callback);
    }

    public static void apply(@NonNull LottieConfig config) {
        Trace2.m(config.a);
        Trace2.j(config.b);
        Trace2.p(config.c);
        Trace2.d = config.d;
        Trace2.e = config.e;
        Trace2.f = config.f;
    }
}
