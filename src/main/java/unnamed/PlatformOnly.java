/*
 * Member-less marker annotation; with no Retention declared it is kept in class files only.
 */
package unnamed;

@com.google.common.annotations.GwtCompatible
public @interface PlatformOnly {
}
