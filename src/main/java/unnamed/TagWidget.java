package unnamed;

/**
 * A tag view whose look is a TagStyle: a theme (DimensionSpec) with a size (TagSize).
 */
public interface TagWidget {
    TagStyle getStyle();

    void setStyle(TagStyle style);

    void setSize(TagSize size);

    void setTheme(DimensionSpec theme);
}
