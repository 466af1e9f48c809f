/*
 * Plain data model for routing information: a list of routes, each describing one domain with a
 * ttl, full and short address lists, IPv6 lists and a list of suits. The classes have only getters
 * and setters, with no validation, defaults or copying. Every list stays null until set, and each
 * setter stores the caller's list itself, so changes the caller later makes show through.
 */
package com.selrovel.protocol.schedule;

import java.util.List;

public class Domains {
    public List<Route> routes;

    /**
     * Pairs a domain with a single IP string; both fields are null until set.
     */
    public static class Suit {
        public String domain;
        public String ip;

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    /**
     * Holds the same four address lists that EdgeItem carries, but without any of EdgeItem's
     * selection, removal or reordering helpers.
     */
    public static class Route {
        /**
         * A plain number stored as given; nothing here reads it or applies a unit to it.
         */
        public long ttl;
        public List<String> shortNodes;
        /**
         * 全部ip
         */
        public List<String> ipNodes;
        /**
         * 域名
         */
        public String domain;
        /**
         * 线路集合
         */
        public List<Suit> suits;
        /**
         * ipv6 short
         */
        public List<String> shortIpv6List;
        /**
         * ipv6
         */
        public List<String> ipv6List;

        public long getTtl() {
            return ttl;
        }

        public List<String> getIpNodes() {
            return ipNodes;
        }

        public List<String> getShortIpv6List() {
            return shortIpv6List;
        }

        public String getDomain() {
            return domain;
        }

        public List<String> getShortNodes() {
            return shortNodes;
        }

        public List<String> getIpv6List() {
            return ipv6List;
        }

        public List<Suit> getSuits() {
            return suits;
        }

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }

        public void setIpNodes(List<String> ipNodes) {
            this.ipNodes = ipNodes;
        }

        public void setShortIpv6List(List<String> shortIpv6List) {
            this.shortIpv6List = shortIpv6List;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setShortNodes(List<String> shortNodes) {
            this.shortNodes = shortNodes;
        }

        public void setIpv6List(List<String> ipv6List) {
            this.ipv6List = ipv6List;
        }

        public void setSuits(List<Suit> suits) {
            this.suits = suits;
        }
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }
}
