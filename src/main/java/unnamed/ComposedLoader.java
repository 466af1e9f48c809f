/*
 * Combines the Loadable and NamedNode contracts into one type, adding no methods.
 */
package unnamed;

public interface ComposedLoader extends Loadable, NamedNode {

}
