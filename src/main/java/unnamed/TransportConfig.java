/*
 * Builder collects transport settings in public fields, and build() hands the builder to the
 * TransportConfig constructor, which copies each value across. Every setter returns the same
 * builder, so calls can be chained. Both classes expose all fields publicly, so a built config can
 * still be edited directly. A config shares no mutable state with its builder, because it holds
 * only primitives, a String and a UUID.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Transport configuration
 */
public class TransportConfig {
    /**
     * Transport type (rfcomm, l2cap or sco)
     */
    public int transportType;
    /**
     * Channel
     */
    public int channel;
    /**
     * Copied from the builder, where both flags default to false.
     */
    public boolean authenticated;
    public boolean secure;
    /**
     * Priority
     */
    public int priority;
    /**
     * Transport name
     */
    public String name;
    /**
     * Transport UUID
     */
    public UUID uuid;
    /**
     * Port
     */
    public int port;

    /**
     * Reads each builder field through Builder's static getters; a null builder throws
     * NullPointerException on the first read.
     */
    @Deprecated
    public TransportConfig(Builder builder) {
        this.transportType = Builder.getTransportType(builder);
        this.channel = Builder.getChannel(builder);
        this.authenticated = Builder.isAuthenticated(builder);
        this.secure = Builder.isSecure(builder);
        this.priority = Builder.getPriority(builder);
        this.name = Builder.getName(builder);
        this.uuid = Builder.getUuid(builder);
        this.port = Builder.getPort(builder);
    }

    /**
     * Transport Config Builder.
     */
    public static class Builder {

        /**
         * Stays 0 unless setTransport recognises its argument.
         */
        public int transportType;
        /**
         * Channel
         */
        public int channel = -1;
        public boolean authenticated = false;
        public boolean secure = false;
        /**
         * Priority
         */
        public int priority = -1;
        /**
         * Transport name
         */
        public String name;
        /**
         * Transport UUID
         */
        public UUID uuid;
        /**
         * Port
         */
        public int port;

        @Deprecated
        public Builder() {
        }

        /**
         * These static getters let the TransportConfig constructor read a builder's fields, and
         * the constructor calls all eight of them.
         */
        public static int getTransportType(Builder builder) {
            return builder.transportType;
        }

        public static int getChannel(Builder builder) {
            return builder.channel;
        }

        public static boolean isAuthenticated(Builder builder) {
            return builder.authenticated;
        }

        public static boolean isSecure(Builder builder) {
            return builder.secure;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static UUID getUuid(Builder builder) {
            return builder.uuid;
        }

        public static int getPort(Builder builder) {
            return builder.port;
        }

        /**
         * Create builder.
         *
         * @return Builder
         */
        public static Builder create() {
            // Same as new Builder(): channel and priority start at -1, both flags at false, port
            // and transport type at 0, and name and uuid at null.
            return new Builder();
        }

        /**
         * Create object.
         *
         * @return Object
         */
        public TransportConfig build() {
            // Each call copies the current fields into a new config, so one builder can produce
            // several configs. Later setter calls don't affect configs that were already built.
            return new TransportConfig(this);
        }

        /**
         * @param encryption Authenticated flag
         * @return Builder
         */
        public Builder setAuthenticated(boolean encryption) {
            // setAuthenticated and setSecure each write only their own field; neither sets the
            // other.
            this.authenticated = encryption;
            return this;
        }

        /**
         * @param authentication Secure flag
         * @return Builder
         */
        public Builder setSecure(boolean authentication) {
            this.secure = authentication;
            return this;
        }

        /**
         * Transport name.
         *
         * @param name Transport name
         * @return Builder
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Priority.
         *
         * @param priority Priority
         * @return Builder
         */
        public Builder setPriority(int priority) {
            // No range check is done; if never set, priority stays at -1.
            this.priority = priority;
            return this;
        }

        /**
         * Port.
         *
         * @param port Port
         * @return Builder
         */
        public Builder setPort(int port) {
            // No range check is done; if never set, port stays at 0.
            this.port = port;
            return this;
        }

        /**
         * Transport type (rfcomm, l2cap or sco).
         *
         * @param transport Transport
         * @return Builder
         */
        public Builder setTransport(String transport) {
            // Matching is exact and case-sensitive: "l2cap" sets 0x03, "rfcomm" sets 0x01 and
            // "sco" sets 0x02. A string such as "RFCOMM" or "usb" leaves the previous value, and
            // null throws NullPointerException.
            switch (transport) {
                case "l2cap":
                    this.transportType = 0x03;
                    break;
                case "rfcomm":
                    this.transportType = 0x01;
                    break;
                case "sco":
                    this.transportType = 0x02;
                    break;
                default:
                    break;
            }

            return this;
        }

        /**
         * Transport UUID.
         *
         * @param uuid UUID
         * @return Builder
         */
        public Builder setUuid(String uuid) {
            // TextUtils.isEmpty treats null and "" alike, so both leave uuid unchanged. Malformed
            // text makes UUID.fromString throw IllegalArgumentException.
            if (TextUtils.isEmpty(uuid)) {
                return this;
            }

            this.uuid = UUID.fromString(uuid);
            return this;
        }
    }
}
