package unnamed;

/**
 * Why a permission is asked for: the title and description shown in the reason banner, and the
 * permission they explain.
 */
public class PermissionReason {
    private final String title;
    private final String description;
    private final String permission;

    public PermissionReason(String title, String description, String permission) {
        this.title = title;
        this.description = description;
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPermission() {
        return permission;
    }
}
