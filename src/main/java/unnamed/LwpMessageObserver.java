package unnamed;

/**
 * A service the Gaea engine calls back into (GaeaLwpNative.setLwpMessageObserver). Only the native engine calls
 * its members and no Java code implements it or names one, so it declares none.
 */
public interface LwpMessageObserver {
}
