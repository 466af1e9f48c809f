package unnamed;

import com.alibaba.selrovel.photokit.decoder.ImageDecoder;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

/**
 * Decodes a chat message image at its display size: the image's size fitted into the bounds
 * (ChatMsgImageCalculator.fitToConfig; ApplicationImageDecoder hands in the chat bounds, or
 * 120dp x 120dp for thumbnails).
 */
public class ChatMsgImageDecoder extends ImageDecoder {

    public final ChatMsgImageCalculator.ImageBounds bounds;

    public ChatMsgImageDecoder(ChatMsgImageCalculator.ImageBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        if (originalWidth <= 0 || originalHeight <= 0) {
            return null;
        }
        ChatMsgImageCalculator.Size size = ChatMsgImageCalculator.fitToConfig(bounds,
                new ChatMsgImageCalculator.Size(originalWidth, originalHeight));
        return new ImageSize(size.getWidth(), size.getHeight());
    }
}
