/*
 * Holds a named request with integer values, a priority and a retry count; each with-method sets
 * one field and returns the same instance for chaining.
 */
package unnamed;

import java.util.Map;

public class RequestBuilder {
    public static int sequence = 0;
    public static int defaultLevel = 1;

    public String name;
    public Integer[] values;
    public Map<Integer, Integer> indexMap;

    public int priority;
    public int retryCount;

    public RequestBuilder(String name, Integer[] values) {
        this.name = name;
        this.values = values;
    }

    public RequestBuilder withPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public RequestBuilder withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
