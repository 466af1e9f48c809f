/*
 * Holds one Google API OAuth scope URL as a public constant.
 */
package unnamed;

import android.annotation.NonNull;

@MarkerAnnotation
@ElementMarker
public class GamesAuthConstants {
    @NonNull
    @ElementMarker
    public static final String GAMES_FIRSTPARTY_SCOPE = "https://www.googleapis.com/auth/games.firstparty";
}
