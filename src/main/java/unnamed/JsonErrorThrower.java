package unnamed;

import com.alibaba.fastjson.JSONException;

/**
 * Utility for throwing JSON errors.
 */
public final class JsonErrorThrower {

    /**
     * Throws a JSONException with a message composed of the given prefix and value.
     *
     * @param messagePrefix The prefix of the descriptive message.
     * @param value         The value to be appended to the error message.
     * @throws JSONException Always thrown.
     */
    public static void throwJsonError(String messagePrefix, Object value) {
        StringBuilder sb = new StringBuilder(messagePrefix);
        sb.append(value);
        throw new JSONException(sb.toString());
    }
}
