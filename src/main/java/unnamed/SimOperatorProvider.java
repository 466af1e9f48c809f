package unnamed;

/**
 * Answers the SIM operator the long link reports with the network state (AndroidUtils.innerGetSimOperator asks
 * it first; an empty answer falls back to TelephonyManager). The host app registers one through
 * LWP.setSimOperatorProvider.
 */
public interface SimOperatorProvider {
    String getSimOperator();
}
