/*
 * Annotation carrying a pattern: one Java identifier-start character, then any identifier-part
 * characters.
 */
package unnamed;

@hd9("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
