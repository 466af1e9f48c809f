package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchTask implements Runnable {

  @NonNull3 public final CoroutineDispatcher dispatcher;
  @NonNull3
  public final ContinuationHandleType<UnitValue> continuation;

  public DispatchTask(@NonNull3 CoroutineDispatcher dispatcher,
                      @NonNull3 ContinuationHandleType<? super UnitValue> continuation) {

    this.dispatcher = dispatcher;
    // The unchecked cast narrows the wildcard; only UnitValue.INSTANCE is ever passed to it.
    this.continuation = (ContinuationHandleType<UnitValue>) continuation;
  }

  @Override
  public void run() {
    // Resumes the continuation through the given dispatcher with the unit value.
    this.continuation.dispatch(this.dispatcher, UnitValue.INSTANCE);
  }
}
