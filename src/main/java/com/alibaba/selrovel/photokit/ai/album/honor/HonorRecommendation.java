/*
 * Serializable holder of a recommendation's domain, value and count, which can be turned into the
 * datacenter search library's Recommendation.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import com.hihonor.mcs.media.datacenter.search.Recommendation;

import java.io.Serializable;

public class HonorRecommendation implements Serializable {
    private static final long serialVersionUID = -3552336868806343983L;
    String domain;
    String value;
    long count;

    public HonorRecommendation(String domain, String mValue, long count) {
        this.domain = domain;
        this.value = mValue;
        this.count = count;
    }

    /**
     * Builds a new Recommendation from the stored fields on each call.
     */
    public Recommendation convertToRecommendation() {
        return new Recommendation(domain, value, count);
    }
}
