package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of one Call. onResponse itself may throw IOException.
 */
public interface ResponseCallback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
