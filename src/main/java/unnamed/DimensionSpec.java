package unnamed;

/**
 * A pure accessor contract with no defaults, so every implementation supplies all five values.
 */
public interface DimensionSpec {
    @Dimension2
    int a();

    @ColorValue
    int b();

    @ColorValue
    int c();

    @ColorValue
    int d();

    @ColorValue
    int e();
}
