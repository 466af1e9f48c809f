package unnamed;

/**
 * The type a mozisdk aop Proxy applies to (Proxy&lt;T extends ProxyTarget&gt;, its target class).
 * Its callers call no member on it.
 */
public interface ProxyTarget {
}
