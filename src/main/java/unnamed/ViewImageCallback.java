package unnamed;

/**
 * The rich text image callback whose clicks are handled with the clicked view (ImageClickParam.view)
 * rather than the image's url; RichTextImageCallback.onImageClick tells the two apart by this type.
 */
public interface ViewImageCallback<D> extends RichTextImageCallback<D> {
}
