/*
 * Defines the types that describe network state: an environment enum, a connection-type enum with
 * a display name and a lenient parser, a listener callback, and a mutable state record. Type.parse
 * maps a text name onto one of the constants. State2 carries the type, a name, a connected flag,
 * an address string and a thread-safe counter, and its equality uses only type and name.
 */
package com.selrovel.protocol.network;

import java.util.concurrent.atomic.AtomicInteger;

public class Network {
    public enum EnvType {
        WIFI,  CELLULAR, DUAL, NONE
    }

    public static enum Type {
        WIFI("wifi"), _2G("2G"), _3G("3G"), _4G("4G"), _5G("5G"), OTHER("Other"), NONE("None");

        public String name;

        private Type(String typeName) {
            name = typeName;
        }

        /**
         * Compares each constant's name field without regard to case, so "4g" gives _4G; null or
         * unknown text falls through to OTHER, never NONE.
         */
        public static Type parse(String name) {
            for (Type type : Type.values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            return OTHER;
        }
    }

    public interface StateListener {

        void onStateChanged(State2 state);
    }

    public static class State2 {
        public Type type = Type.NONE;
        /**
         * Changed only through incrementCount and resetCount; being atomic, concurrent increments
         * are not lost.
         */
        public AtomicInteger counter = new AtomicInteger();
        public String name;
        public boolean connected;
        public String ip;

        public State2(Type type, String name) {
            this.type = type;
            this.name = name;
        }

        public State2(Type type, String name, boolean connected) {
            this.type = type;
            this.name = name;
            this.connected = connected;
        }

        public int incrementCount() {
            return counter.incrementAndGet();
        }

        public void resetCount() {
            counter.set(0);
        }

        @Override
        public boolean equals(Object obj) {

            // Two states are equal when type and name match; connected, ip and counter are
            // ignored, and a null name never compares equal, not even to itself.
            State2 state = (State2) obj;

            if (state != null) {

                if (type == state.type) {

                    if (name != null && name.equals(state.name)) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public String toString() {
            return "State{" +
                    "type=" + type.name +
                    ", name=" + name +
                    ", connected=" + connected +
                    ", ip=" + ip +
                    '}';
        }
    }
}
