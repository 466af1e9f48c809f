/*
 * Starts a ContentInfo.Builder that is pre-filled from an existing ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoBuilderHelper {

    public static ContentInfo.Builder createBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
