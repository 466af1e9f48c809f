package com.alibaba.doraemon;

/**
 * Provide tunnel authority info
 */
public class AuthInfoFetcher {
    /**
     * The interface to fetch authority info
     */
    private IAuthInfoFetcher mFetcher;

    /**
     * Singleton
     */
    private static volatile AuthInfoFetcher sInstance;

    /**
     * Double-checked locking: the volatile field lets other threads see only a fully built
     * instance.
     */
    public static AuthInfoFetcher getInstance() {
        if(sInstance == null) {
            synchronized(AuthInfoFetcher.class) {
                if (sInstance == null) {
                    sInstance = new AuthInfoFetcher();
                }
            }
        }
        return sInstance;
    }

    private AuthInfoFetcher() { }

    /**
     * convert local environment to global
     * @param requestOrgin original request host
     * @return global environment host
     */
    public String exchangeGlobalHost(String requestOrgin) {
        // With no fetcher set, the host passes through unchanged, the same as the interface
        // default.
        if (mFetcher == null) {
            return requestOrgin;
        }

        return mFetcher.exchangeGlobalHost(requestOrgin);
    }

    /**
     * get access token
     *
     * @return access token
     */
    public String getAccessToken() {
        // Returns an empty string, never null, until a fetcher is set.
        if (mFetcher == null) {
            return "";
        }

        return mFetcher.getAccessToken();
    }

    /**
     * get device id
     *
     * @return device id
     */
    public String getDeviceId() {
        if (mFetcher == null) {
            return "";
        }

        return mFetcher.getDeviceId();
    }

    /**
     * set fetcher of auth info
     *
     * @param fetcher    implementation of auth info fetcher
     */
    public void setFetcher(IAuthInfoFetcher fetcher) {
        this.mFetcher = fetcher;
    }
}
