/*
 * Stand-in for the UT A/B testing SDK (com.alibaba.ut.abtest; experiments come from the maker's
 * experiment server, which is not served and not rebuilt). No experiment is ever active here, so
 * callers take their default variation.
 */
package com.alibaba.ut.abtest;

public class UTABTest {

    /** The variations of the experiment running at point of module; null: none is active. */
    public static VariationSet activate(String module, String point) {
        return null;
    }
}
