package cn.dalrinia.mobile.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import previewfiles.PreviewFileServer;
import qwennoteserver.QwenNoteServer;

/**
 * Does the host's part of opening the app under Robolectric: the Application is the one the
 * manifest names (Robolectric creates it), the launcher activity (or a named one, with extras)
 * starts, and each activity it starts in turn is brought up until one stays.
 */
final class AppStart {

    static {
        // The note service's replacement (stubs/qwennote-server) runs beside the app in the host.
        try {
            QwenNoteServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException("the note service's replacement did not start", e);
        }
        // The file service's temporary addresses: the session files the core's stand-in publishes.
        try {
            PreviewFileServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException("the preview file server did not start", e);
        }
    }

    /** Activities brought up, in order; the last is the screen reached. */
    final List<Activity> chain = new ArrayList<>();

    private final Application application = RuntimeEnvironment.getApplication();

    {
        // The host keeps the file providers' paths (under the test before's data folder) from test to
        // test, as a new process would not.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The activity the manifest marks MAIN/LAUNCHER. */
    Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent.setClassName(application, found.get(0).activityInfo.name);
    }

    /**
     * An intent for the named activity; each extra is name=value, or name:int=, name:long=,
     * name:bool= for those types.
     */
    Intent namedIntent(String className, String extras) {
        Intent intent = new Intent().setClassName(application, className);
        if (extras == null || extras.isEmpty()) {
            return intent;
        }
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("extra without '=': " + pair);
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (name.endsWith(":int")) {
                intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
            } else if (name.endsWith(":long")) {
                intent.putExtra(name.substring(0, name.length() - 5), Long.parseLong(value));
            } else if (name.endsWith(":bool")) {
                intent.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    /**
     * Brings up the activity of the intent, then each activity started after it, until none is
     * started within waitMillis of the last one (the main looper runs meanwhile).
     */
    Activity follow(Intent intent, long waitMillis) throws ClassNotFoundException {
        Activity current = bringUp(intent);
        for (int hops = 0; hops < 10; hops++) {
            Intent next = awaitNextStarted(waitMillis);
            if (next == null || next.getComponent() == null) {
                break;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The task is cleared: what was brought up before leaves it.
                for (Activity shown : chain) {
                    if (!shown.isFinishing()) {
                        shown.finish();
                    }
                }
            }
            current = bringUp(next);
        }
        return current;
    }

    private Activity bringUp(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        inItsProcess(controller, intent);
        controller.setup();
        chain.add(controller.get());
        return controller.get();
    }

    /**
     * An activity the manifest runs in another process (the HTML preview's) gets that process's
     * Application, made by the manifest's component factory as the system makes it, and the
     * process's name from then on (Robolectric runs one process).
     */
    private void inItsProcess(ActivityController<? extends Activity> controller, Intent intent) {
        try {
            String process = application.getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).processName;
            if (process == null || process.equals(application.getPackageName())) {
                return;
            }
            ShadowApplication.setProcessName(process);
            AppComponentFactory factory = (AppComponentFactory) Class.forName(
                    application.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
            Application own = factory.instantiateApplication(getClass().getClassLoader(),
                    application.getApplicationInfo().className);
            shadowOf(own).callAttach(application.getBaseContext());
            own.onCreate();
            ReflectionHelpers.callInstanceMethod(controller, "attach", ClassParameter.from(Bundle.class, null));
            ReflectionHelpers.setField(controller.get(), "mApplication", own);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent awaitNextStarted(long waitMillis) {
        // The main looper's clock moves on in steps (delayed posts come due) while background
        // threads get wall time to hand their results over.
        long wallDeadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (System.currentTimeMillis() > wallDeadline) {
                return null;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth()
                : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight()
                : activity.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts of the shown views, one line each, indented by depth. */
    static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The app's log as ShadowLog holds it. */
    static String log() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            out.append(levelLetter(item.type)).append('/').append(item.tag).append(": ").append(item.msg)
                    .append('\n');
            if (item.throwable != null) {
                out.append(android.util.Log.getStackTraceString(item.throwable));
            }
        }
        return out.toString();
    }

    private static char levelLetter(int priority) {
        return "??VDIWEA".charAt(Math.max(0, Math.min(priority, 7)));
    }
}
