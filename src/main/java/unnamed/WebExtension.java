package unnamed;

/**
 * The extension of a light-app web view (WebViewWrapper.getExtension).
 */
public interface WebExtension {
}
