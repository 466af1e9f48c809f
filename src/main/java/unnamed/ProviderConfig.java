package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

/**
 * The analytics of a prompt sent from the chat: the conversation and turn, the page URL and the
 * prompt, the request id's hash, and the token's id and length, in the order
 * ProviderConfigConverter writes them.
 */
public final class ProviderConfig {
    @NonNull
    public final String sessionId;
    @NonNull
    public final String turnId;
    @NonNull
    public final String url;
    @NonNull
    public final String prompt;
    public final int requestIdHash;
    @NonNull
    public final String tokenId;
    public final int tokenLength;

    public ProviderConfig(@NonNull String sessionId, @NonNull String turnId, @NonNull String url,
            @NonNull String prompt, int requestIdHash, @NonNull String tokenId, int tokenLength) {
        this.sessionId = sessionId;
        this.turnId = turnId;
        this.url = url;
        this.prompt = prompt;
        this.requestIdHash = requestIdHash;
        this.tokenId = tokenId;
        this.tokenLength = tokenLength;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderConfig)) {
            return false;
        }
        ProviderConfig that = (ProviderConfig) other;
        return requestIdHash == that.requestIdHash && tokenLength == that.tokenLength
                && sessionId.equals(that.sessionId) && turnId.equals(that.turnId) && url.equals(that.url)
                && prompt.equals(that.prompt) && tokenId.equals(that.tokenId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId, turnId, url, prompt, requestIdHash, tokenId, tokenLength);
    }
}
