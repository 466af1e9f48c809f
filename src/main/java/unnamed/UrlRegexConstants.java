package unnamed;

public final class UrlRegexConstants {
    @NonNull3
    public static final String URL_REGEX_PREFIX = "urlRegex:";
}
