/*
 * A view component that exposes its Document and accepts a ModeConstants.Mode value.
 */
package unnamed;

import com.taobao.tixel.dom.Document;

public interface DocumentView extends ViewComponent {

    Document getDocument();

    void setMode(@ModeConstants.Mode int mode);
}
