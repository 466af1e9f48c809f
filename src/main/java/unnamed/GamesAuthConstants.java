package unnamed;

@MarkerAnnotation
@ElementMarker
public class GamesAuthConstants {
    @NonNull4
    @ElementMarker
    public static final String GAMES_FIRSTPARTY_SCOPE = "https://www.googleapis.com/auth/games.firstparty";
}
