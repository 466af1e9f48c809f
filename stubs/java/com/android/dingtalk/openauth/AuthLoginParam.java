/*
 * Stand-in for the DingTalk open-auth SDK's AuthLoginParam (the maker's sign-in library): the
 * parameters of a DingTalk authorization request, as the app builds them.
 */
package com.android.dingtalk.openauth;

/**
 * Immutable authorization parameters made only through the nested builder: each builder setter
 * stores one value and returns the same builder for chaining, and build copies all eight values
 * into a new AuthLoginParam, so later builder calls don't change it. Values never set stay null,
 * and forceTarget stays false.
 */
public final class AuthLoginParam {
    private final String appId;
    private final String redirectUri;
    private final String responseType;
    private final String scope;
    private final String prompt;
    private final String state;
    private final String targetPackageName;
    private final boolean forceTarget;

    private AuthLoginParam(AuthLoginParamBuilder builder) {
        this.appId = builder.appId;
        this.redirectUri = builder.redirectUri;
        this.responseType = builder.responseType;
        this.scope = builder.scope;
        this.prompt = builder.prompt;
        this.state = builder.state;
        this.targetPackageName = builder.targetPackageName;
        this.forceTarget = builder.forceTarget;
    }

    public String getAppId() {
        return appId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getScope() {
        return scope;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getState() {
        return state;
    }

    public String getTargetPackageName() {
        return targetPackageName;
    }

    public boolean isForceTarget() {
        return forceTarget;
    }

    public static final class AuthLoginParamBuilder {
        private String appId;
        private String redirectUri;
        private String responseType;
        private String scope;
        private String prompt;
        private String state;
        private String targetPackageName;
        private boolean forceTarget;

        private AuthLoginParamBuilder() {
        }

        public static AuthLoginParamBuilder newBuilder() {
            return new AuthLoginParamBuilder();
        }

        public AuthLoginParamBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public AuthLoginParamBuilder redirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public AuthLoginParamBuilder responseType(String responseType) {
            this.responseType = responseType;
            return this;
        }

        public AuthLoginParamBuilder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public AuthLoginParamBuilder prompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public AuthLoginParamBuilder state(String state) {
            this.state = state;
            return this;
        }

        public AuthLoginParamBuilder targetPackageName(String targetPackageName) {
            this.targetPackageName = targetPackageName;
            return this;
        }

        public AuthLoginParamBuilder forceTarget(boolean forceTarget) {
            this.forceTarget = forceTarget;
            return this;
        }

        public AuthLoginParam build() {
            return new AuthLoginParam(this);
        }
    }
}
