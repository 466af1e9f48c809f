/*
 * Deprecated contract for data exposing an id and a name.
 */
package unnamed;

/**
 * 可以以一定方式唯一标识的数据.
 */
@Deprecated
public interface Identifiable {

    String getId();
    String getName();

}
