package unnamed;

/**
 * Describes an image's rotation, horizontal flip, pixel width and height, and whether it is valid.
 */
public interface ImageInfo {
    /**
     * 获取图片旋转角度
     */
    int getRotation();

    /**
     * 获取图片是否左右翻转
     */
    boolean isFlipped();

    /**
     * 获取图片宽度
     */
    int getWidth();

    /**
     * 获取图片高度
     */
    int getHeight();

    /**
     * 获取图片是否有效
     */
    boolean isValid();
}
