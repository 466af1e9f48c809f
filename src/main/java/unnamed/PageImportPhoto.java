/*
 * A shared page-tracker instance named "Page_Import_Photo", built with an empty second argument
 * for PageTracker.
 */
package unnamed;

public class PageImportPhoto extends PageTracker {
    public static final PageImportPhoto INSTANCE = new PageImportPhoto();
    public static final String NAME = "Page_Import_Photo";

    public PageImportPhoto() {
        super(NAME, "");
    }
}
