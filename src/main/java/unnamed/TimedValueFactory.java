/*
 * Creates a NestUserInfo from a single long argument.
 */
package unnamed;

public interface TimedValueFactory {
    NestUserInfo create(long j);
}
