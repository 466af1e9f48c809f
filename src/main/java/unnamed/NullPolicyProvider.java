/*
 * Supplies NullPolicy.DEFAULT for all five policy slots of NullPolicySource, whichever getter is
 * called.
 */
package unnamed;

public class NullPolicyProvider implements NullPolicySource {
    public NullPolicyProvider() {
    }

    @Override
    public NullPolicy getPrimaryPolicy() {
        return NullPolicy.DEFAULT;
    }

    @Override
    public NullPolicy getSecondaryPolicy() {
        return NullPolicy.DEFAULT;
    }

    @Override
    public NullPolicy getTertiaryPolicy() {
        return NullPolicy.DEFAULT;
    }

    @Override
    public NullPolicy getQuaternaryPolicy() {
        return NullPolicy.DEFAULT;
    }

    @Override
    public NullPolicy getQuinaryPolicy() {
        return NullPolicy.DEFAULT;
    }

    /**
     * The int argument is ignored; this builds the same provider as the no-argument constructor.
     */
    public NullPolicyProvider(int i) {
    }
}
