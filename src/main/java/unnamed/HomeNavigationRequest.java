/*
 * Immutable holder for one navigation request: the four public final fields are set once in the
 * constructor and are also exposed through getters. Equality, hashing and the text form all cover
 * the same four fields.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope;
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition;
import cn.dalrinia.mobile.android.biz.home.HomeRoute;
import java.util.Objects;

/**
 * A request to move the home screen: its id (each request gets a new one), where to go, the scope it applies to, and how to get there.
 */
public final class HomeNavigationRequest {

    public final long id;
    public final HomeRoute destination;
    public final HomeNavigationScope scope;
    public final HomeNavigationTransition transition;

    public HomeNavigationRequest(long id, HomeRoute destination, HomeNavigationScope scope, HomeNavigationTransition transition) {
        this.id = id;
        this.destination = destination;
        this.scope = scope;
        this.transition = transition;
    }

    public long getId() {
        return id;
    }

    public HomeRoute getDestination() {
        return destination;
    }

    public HomeNavigationScope getScope() {
        return scope;
    }

    public HomeNavigationTransition getTransition() {
        return transition;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeNavigationRequest)) {
            return false;
        }
        HomeNavigationRequest other = (HomeNavigationRequest) obj;
        // The id takes part in equality, so two requests with the same destination, scope and
        // transition but with ids handed out separately by HomeNavigationRequests.create are not
        // equal. A null destination, scope or transition equals only null.
        return id == other.id && Objects.equals(destination, other.destination) && Objects.equals(scope, other.scope) && Objects.equals(transition, other.transition);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal requests always hash alike.
        return Objects.hash(id, destination, scope, transition);
    }

    @Override
    public String toString() {
        return "HomeNavigationRequest(" + "id=" + id + ", " + "destination=" + destination + ", " + "scope=" + scope + ", " + "transition=" + transition + ')';
    }
}
