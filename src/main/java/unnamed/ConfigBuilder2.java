/*
 * Builder contract whose single method produces a Config3 instance.
 */
package unnamed;

public interface ConfigBuilder2 {

  Config3 build();
}
