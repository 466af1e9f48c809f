package unnamed;

/**
 * A service the Gaea engine calls back into (GaeaLwpNative.setI18nService). Only the native engine calls
 * its members and no Java code implements it or names one, so it declares none.
 */
public interface I18nService {
}
