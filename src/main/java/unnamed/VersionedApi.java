/*
 * Declares no members and carries only an ApiVersion annotation.
 */
package unnamed;

@ApiVersion(version = "1.1")
public interface VersionedApi {
}
