package unnamed;

/** A text label followed by the image that ends the same markdown line (ChatMarkdownMediaParser.parseLabeledImage). */
public final class LabeledImage {
    public final String label;
    public final ImageLink image;

    public LabeledImage(String label, ImageLink image) {
        this.label = label;
        this.image = image;
    }
}
