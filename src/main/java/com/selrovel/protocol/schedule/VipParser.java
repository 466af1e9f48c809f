package com.selrovel.protocol.schedule;

import java.util.List;

/** Picks routes out of an aladdin answer ({@link Domains}). */
public final class VipParser {
    private VipParser() {
    }

    /**
     * The route of the v3 edge domain ({@link DomainVersion#V3}), or null when the answer has
     * none. A single route with no domain is taken as the v3 one (GUESS: older answers carry one
     * unnamed route).
     */
    public static Domains.Route findV3Route(Domains domains) {
        if (domains == null) {
            return null;
        }
        List<Domains.Route> routes = domains.getRoutes();
        if (routes == null || routes.isEmpty()) {
            return null;
        }
        for (Domains.Route route : routes) {
            if (route != null && DomainVersion.V3.domain.equals(route.getDomain())) {
                return route;
            }
        }
        if (routes.size() == 1 && routes.get(0) != null && routes.get(0).getDomain() == null) {
            return routes.get(0);
        }
        return null;
    }
}
