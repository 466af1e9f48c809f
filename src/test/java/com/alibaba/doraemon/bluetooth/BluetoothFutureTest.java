/*
 * Ends a BluetoothFuture first and only then attaches the shared recording listener. The main
 * looper is run before comparing, so any callback posted to it has been delivered.
 */
package com.alibaba.doraemon.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A listener that comes after the future has ended hears how it ended, once. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothFutureTest {

    /**
     * Each callback appends an entry, so a second delivery would show up as a second entry.
     * JUnit's new instance per test gives each test an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    private final BluetoothFuture.FutureListener listener = new BluetoothFuture.FutureListener() {
        // Also records isDone at call time, so the check proves the future already reports done
        // when its result is delivered.
        public void onResult(BluetoothFuture future) { heard.add("result " + future.isDone()); }
        public void onTimeout(BluetoothFuture future) { heard.add("timeout"); }
    };

    @Test
    public void aListenerSetRightAfterTheResultHearsItOnce() {
        BluetoothFuture<String> future = new BluetoothFuture<>();
        future.setResult("ok");
        future.setFutureListener(listener);
        // Runs every task queued on the main looper, so a callback posted there has been
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("result true"), heard);
    }

    @Test
    public void aListenerSetAfterTheTimeoutHearsIt() {
        BluetoothFuture<String> future = new BluetoothFuture<>();
        future.timeout();
        future.setFutureListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("timeout"), heard);
    }
}
