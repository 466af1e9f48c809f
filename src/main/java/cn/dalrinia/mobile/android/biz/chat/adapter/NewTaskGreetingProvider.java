/*
 * Picks a greeting and an invitation text for the new-task screen and resolves them from Android
 * string resources looked up by name. greetingFor passes the last selection, the local hour and a
 * random seed to NewTaskGreetings, stores the returned selection in lastState and resolves its two
 * keys. If resolving throws, it logs a warning and rebuilds the text from the previous selection
 * via buildGreeting, which yields two empty strings when no selection exists yet.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter;

import android.content.Context;

import cn.dalrinia.mobile.android.base.logging.Log;

import com.alibaba.dalrinia.core.NewTaskGreetingTrigger;

import java.util.Calendar;
import java.util.Locale;

import kotlin.Pair;
import kotlin.random.Random;

import unnamed.GreetingText;
import unnamed.LogAttributesKt;
import unnamed.NewTaskGreetingResult;
import unnamed.NewTaskGreetingSelection;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NewTaskGreetingProvider {
    /**
     * Null until the first successful resolve; each success replaces it, and it is fed back into
     * the next resolve call.
     */
    @Nullable
    public NewTaskGreetingSelection lastState;
    @NonNull
    public final Context context;

    public NewTaskGreetingProvider(@NonNull Context context) {
        context.getClass();
        this.context = context;
    }

    public final GreetingText buildGreeting() {
        NewTaskGreetingSelection selection = this.lastState;
        if (selection == null) {
            return new GreetingText("", "");
        }

        String windowKey = selection.window.name().toLowerCase(Locale.ROOT);
        // groupIndex is read as an unsigned byte and made one-based: 0 gives suffix _1, and a byte
        // of -1 reads as 255 and gives _256.
        String matchKey = windowKey + "_" + ((selection.groupIndex & 0xFF) + 1);
        return new GreetingText(resolveString("compose.new_task.greeting." + matchKey + ".hello"),
                resolveString("compose.new_task.greeting." + matchKey + ".invite"));
    }

    // Resource names use '_' where greeting keys use '.'.
    public final String resolveString(String key) {
        String resType = "string";
        String resName = key.replace('.', '_');
        int resourceId = this.context.getResources().getIdentifier(resName, resType, this.context.getPackageName());
        // getIdentifier returns 0 when no resource has that name, so a missing string yields empty
        // text instead of an exception.
        if (resourceId == 0) {
            return "";
        }
        String resourceString = this.context.getResources().getString(resourceId);
        resourceString.getClass();
        return resourceString;
    }

    @NonNull
    public final GreetingText getEnterHomeGreeting() {
        return greetingFor(NewTaskGreetingTrigger.ENTER_HOME);
    }

    @NonNull
    public final GreetingText getForegroundGreeting() {
        return greetingFor(NewTaskGreetingTrigger.FOREGROUND);
    }

    public final GreetingText greetingFor(NewTaskGreetingTrigger trigger) {
        NewTaskGreetingResult result = null;
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone, which fits in a byte.
        byte localHour = (byte) Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long seed = Random.Default.nextLong(0, Long.MAX_VALUE);
        Throwable failureErr = null;
        try {
            result = NewTaskGreetings.resolveNewTaskGreeting(this.lastState, trigger, localHour, seed);
        } catch (Throwable carrier) {
            failureErr = carrier;
        }
        if (failureErr == null) {
            NewTaskGreetingResult it = result;
            this.lastState = it.selection;
            return new GreetingText(resolveString(it.helloKey), resolveString(it.inviteKey));
        } else {
            Log.instance.warn("new task greeting resolve failed", "chat", LogAttributesKt.toLogAttributes(new Pair[]{
                    new Pair<>("cause", failureErr.toString()),
                    new Pair<>("impact", "the new task greeting keeps the previous group"),
                    new Pair<>("recovery", "verify the device clock and reopen the home page")}));
            return buildGreeting();
        }
    }
}
