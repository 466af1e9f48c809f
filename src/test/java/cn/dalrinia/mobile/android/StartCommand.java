package cn.dalrinia.mobile.android;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: opens the app the way a user does, in Robolectric as its host.
 * Not a test (surefire only runs it when named):
 * <pre>
 *   mvn -o test -Dtest=StartCommand                 # launcher activity, on to the screen reached
 *   mvn -o test -Dtest=StartCommand -Dstart.activity=a.b.SomeActivity -Dstart.extras='k=v;n:int=3'
 * </pre>
 * Options: start.wait (ms to wait for a next activity, default 3000), start.screenshot (PNG path,
 * default target/start-screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartCommand {

    @Test
    public void start() throws Exception {
        AppStart start = new AppStart();
        String named = System.getProperty("start.activity", "");
        Intent intent = named.isEmpty()
                ? start.launcherIntent()
                : start.namedIntent(named, System.getProperty("start.extras", ""));
        Activity reached;
        try {
            reached = start.follow(intent, Long.getLong("start.wait", 3000L));
        } finally {
            System.out.println("=== app log ===");
            System.out.print(AppStart.log());
        }
        File png = AppStart.screenshot(reached, new File(
                System.getProperty("start.screenshot", "target/start-screenshot.png")));
        System.out.println("=== activities ===");
        for (Activity activity : start.chain) {
            System.out.println(activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        }
        System.out.println("=== screen reached: " + reached.getClass().getName() + " ===");
        System.out.print(AppStart.describe(reached.getWindow().getDecorView()));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
