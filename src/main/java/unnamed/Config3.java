package unnamed;

/**
 * A configuration a nest ConfigBuilder2 builds for the native engine; the Java code only passes it
 * on, so it declares no fields.
 */
public final class Config3 {
}
