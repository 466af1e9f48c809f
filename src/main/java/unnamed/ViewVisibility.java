/*
 * Exposes a nullable Boolean visible property, annotated with view key "view" and property name
 * "visible".
 */
package unnamed;

@ViewKey("view")
public interface ViewVisibility {
    @PropertyName("visible")
    Boolean getVisible();
}
