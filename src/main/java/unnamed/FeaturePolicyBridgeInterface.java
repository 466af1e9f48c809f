package unnamed;

import com.alibaba.dalrinia.core.FeaturePolicyFailure;

/**
 * The native feature-policy object: hands out the current snapshot of which features are on.
 */
public interface FeaturePolicyBridgeInterface {

    FeaturePolicySnapshot snapshot() throws FeaturePolicyFailure;
}
