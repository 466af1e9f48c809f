/*
 * Defines shared string constants: one module key, "p2p", and two event keys.
 */
package owt.p2p.statistic;

public class TrackingModule {
  public static final String MODULE_P2P = "p2p";

  public static final String EVENT_INVITE = "invite";
  public static final String EVENT_ACCEPT = "accept";
}
