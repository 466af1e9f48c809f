/*
 * Parameters for listing conversations, assembled through the nested Builder. Each builder method
 * writes straight into one shared ListConvParams and returns the builder for chaining. build hands
 * back that same instance, not a copy. Fields start at false or 0 and are exposed only through
 * getters, so the builder is the one way to change them.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.wukong.im.conversation.SubDomainUtils;

import unnamed.ToStringHelper2;

/**
 * Params for query the conversation list.
 */
public class ListConvParams {

    /**
     * Builder class
     */
    public static class Builder {
        /**
         * This field is public, so callers can reach the instance before build. Builder calls made
         * after build still change the object already returned.
         */
        public ListConvParams params;

        public Builder() {
            params = new ListConvParams();
        }

        public ListConvParams build() {
            return params;
        }

        /**
         * if true, resets count field to 0
         */
        public Builder resetCount(boolean resetCount) {
            // Passing false leaves count unchanged; this method never sets a non-zero value.
            if (resetCount) {
                params.count = 0;
            }
            return this;
        }

        public Builder fastResult(boolean flag) {
            params.fastResult = flag;
            return this;
        }

        public Builder directCallback(boolean flag) {
            params.directCallback = flag;
            return this;
        }

        public Builder count(int count) {
            params.count = count;
            return this;
        }

        public Builder typeMask(int mask) {
            params.typeMask = mask;
            return this;
        }

        /**
         * Each call replaces the whole mask, so subDomains and subDomainNames do not accumulate;
         * whichever is called last wins.
         */
        public Builder subDomains(SubDomain... subDomains) {
            params.subDomainMask = SubDomainUtils.combineFlags(subDomains);
            return this;
        }

        public Builder subDomainNames(String... subDomains) {
            params.subDomainMask = SubDomainUtils.fromNameArray(subDomains);
            return this;
        }
    }

    private boolean fastResult;

    private boolean directCallback;

    private int count;

    private int typeMask;

    /**
     * Stored as a long, leaving room for 64 bits; it stays 0 when neither sub-domain method was
     * called.
     */
    private long subDomainMask;

    public ListConvParams() {
        fastResult = false;
        directCallback = false;
        count = 0;
        typeMask = 0;
        subDomainMask = 0;
    }

    public int getCount() {
        return count;
    }

    public long getSubDomainMask() {
        return subDomainMask;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public boolean isDirectCallback() {
        return directCallback;
    }

    public boolean isFastResult() {
        return fastResult;
    }

    @Override
    public String toString() {
        return ToStringHelper2.appendAndClose(new StringBuilder("ListConvParams{count=").append(count)
                .append(", fastResult=").append(fastResult).append(", directCallback=").append(directCallback)
                .append(", subDomainMask=").append(subDomainMask).append(", typeMask="), typeMask, '}');
    }
}
