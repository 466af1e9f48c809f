package unnamed;

/**
 * The device listener DingerInterface.setDeviceListener / removeDeviceListener take (their
 * defaults do nothing with it). No caller shows its callbacks, so it declares none.
 */
public interface DeviceHelper {
}
