/*
 * Implements a_2 from Glide's manager package with onStart, n and onDestroy all doing nothing; the
 * int constructor ignores its argument.
 */
package unnamed;

import com.bumptech.glide.manager.a_2;

public class LifecycleStub implements a_2 {

    public LifecycleStub() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void n() {
    }

    @Override
    public void onDestroy() {
    }

    public LifecycleStub(int i) {
    }
}
