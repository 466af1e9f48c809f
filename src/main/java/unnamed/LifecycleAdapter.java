package unnamed;

public class LifecycleAdapter implements LifecycleListener {
    public LifecycleAdapter() {
    }

    /**
     * onStart forwards to the owner's own onStart; onStop does nothing.
     */
    @Override
    public void onStart(@NonNull4 LifecycleHandler owner) {
        owner.onStart();
    }

    @Override
    public void onStop(@NonNull4 LifecycleHandler owner) {
    }

    public LifecycleAdapter(int i) {
    }
}
