/*
 * Lazily created singleton that makes numeric ids by combining a rolling counter with the current
 * time, and can return them Base62-encoded.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.utils.Base62;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator2 {
    public static IdGenerator2 instance;
    public AtomicInteger counter = new AtomicInteger();

    public static synchronized IdGenerator2 getInstance() {
        if (instance == null) {
            instance = new IdGenerator2();
        }
        return instance;
    }

    public final long nextId() {
        // The counter wraps at 10000 and is placed above the digits of the time value
        counter.compareAndSet(10000, 0);
        // For example, if the counter goes from 2 to 3, the id is 3 × 10^13 plus the time value. A
        // counter standing at 10000 is first reset to 0, so the next id uses 1.
        return (((long) counter.incrementAndGet()) * 10000000000000L) + AndTools.currentTimeMillis();
    }

    public synchronized String nextEncodedId() {
        long id = nextId();
        return Base62.encode(id);
    }
}
