/*
 * String-keyed object storage together with a settable HttpRequest2.Builder.
 */
package unnamed;

public interface RequestStore {
    HttpRequest2.Builder getRequestBuilder();

    Object get(String key);

    void setRequestBuilder(HttpRequest2.Builder builder);

    void put(String key, Object value);

}
