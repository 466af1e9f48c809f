/*
 * Predicate that reads the boolean flag field of a FlagHolder. It is shared through one instance
 * built in the static block.
 */
package unnamed;

public final class FieldFlagPredicate implements ObjectPredicate {
    public static final FieldFlagPredicate INSTANCE;
    
    static {
        INSTANCE = new FieldFlagPredicate(0);
    }
    
    public FieldFlagPredicate() {
    }
    
    public static ObjectPredicate getInstance() {
        return FieldFlagPredicate.INSTANCE;
    }
    
    @Override
    public final boolean test(final Object o) {
        // Throws ClassCastException for anything that is not a FlagHolder.
        return ((FlagHolder)o).flag;
    }
    
    public FieldFlagPredicate(final int i) {
    }
}
