package unnamed;

/**
 * Function that always returns the value it was created with.
 */
public class ConstantFunction<ArgType, ResType> implements ValueFunction2<ArgType, ResType> {

    /**
     * value is public and mutable, so apply returns whatever it currently holds.
     */
    public ResType value;

    public ConstantFunction(ResType value) {
        this.value = value;
    }

    @Override
    public ResType apply(ArgType arg) {
        return value;
    }
}
