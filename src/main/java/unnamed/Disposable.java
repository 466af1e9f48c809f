package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** A registration of the coroutine machinery (a timeout, a completion handler) that dispose() undoes. */
public interface Disposable extends DisposableHandle {

    @Override
    void dispose();
}
