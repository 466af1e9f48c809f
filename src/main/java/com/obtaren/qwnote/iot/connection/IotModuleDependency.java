/*
 * Carries the four host providers as one immutable bundle, built through the nested Builder and
 * stored with ConnectionEnv.set. Fields are final, so a built object never changes; later builder
 * calls affect only later builds. A provider that is never set stays null. DingerAccountService
 * reads dep().account without a null check, so a bundle passed to ConnectionEnv must have account
 * set or those calls throw NullPointerException.
 */
package com.obtaren.qwnote.iot.connection;

public final class IotModuleDependency {
    public final ConnectionProviders.AccountProvider account;
    public final ConnectionProviders.GrayProvider gray;
    public final ConnectionProviders.Logger logger;
    public final ConnectionProviders.AlarmReporter alarm;

    private IotModuleDependency(Builder b) {
        this.account = b.account;
        this.gray = b.gray;
        this.logger = b.logger;
        this.alarm = b.alarm;
    }

    public static final class Builder {
        private ConnectionProviders.AccountProvider account;
        private ConnectionProviders.GrayProvider gray;
        private ConnectionProviders.Logger logger;
        private ConnectionProviders.AlarmReporter alarm;

        public Builder account(ConnectionProviders.AccountProvider provider) {
            this.account = provider;
            return this;
        }

        public Builder gray(ConnectionProviders.GrayProvider provider) {
            this.gray = provider;
            return this;
        }

        public Builder logger(ConnectionProviders.Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder alarm(ConnectionProviders.AlarmReporter reporter) {
            this.alarm = reporter;
            return this;
        }

        /**
         * Each call copies the builder's current fields into a new object, so one builder can
         * produce several bundles.
         */
        public IotModuleDependency build() {
            return new IotModuleDependency(this);
        }
    }
}
