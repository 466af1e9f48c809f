package unnamed;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

/**
 * Asked by the photo editor's image view whether a text action is still held (and drawn) by the
 * text sticker view, so the image view leaves it out of its own drawing while the text tool is on.
 */
public interface TextActionQuery {

    boolean isCacheable(TextAction textAction);
}
