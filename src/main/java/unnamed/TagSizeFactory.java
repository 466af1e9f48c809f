/*
 * Maps a size code to a TagSize: SMALL gives SmallSize, while LARGE and any unrecognised code give
 * LargeSize.
 */
package unnamed;

import com.alibaba.android.dingtalkui.widget.tag.size.LargeSize;
import com.alibaba.android.dingtalkui.widget.tag.size.SmallSize;

/**
 * TagSizeFactory
 */
public class TagSizeFactory {
    public static final int SMALL = 0;

    public static final int LARGE = 1;

    public static TagSize createTagSize(int type) {
        TagSize size = null;
        switch (type) {
            case SMALL: {
                size = new SmallSize();
                break;
            }
            case LARGE: {
                size = new LargeSize();
                break;
            }
            // Unknown codes such as 2 or -1 fall back to the large size rather than failing.
            default: {
                size = new LargeSize();
                break;
            }
        }

        return size;
    }
}
