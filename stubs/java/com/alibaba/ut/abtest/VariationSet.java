/*
 * Stand-in for the UT A/B testing SDK's variation set (see UTABTest): an active experiment's
 * variations by name.
 */
package com.alibaba.ut.abtest;

public interface VariationSet {
    Variation getVariation(String name);
}
