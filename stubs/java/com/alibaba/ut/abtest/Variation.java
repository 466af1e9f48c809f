/*
 * Stand-in for the UT A/B testing SDK's variation (see UTABTest): one experiment parameter.
 */
package com.alibaba.ut.abtest;

public interface Variation {
    String getValueAsString(String defaultValue);
}
