/*
 * Annotation holding one string value, with the default class-file retention.
 */
package unnamed;

public @interface NamedValue {
    String value();
}
