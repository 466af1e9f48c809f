/*
 * Pairs an IM message with one photo object taken from it. It also has helpers to gather such
 * pairs from a message list and to test a message's content type. collectPhotoObjects asks the
 * fetcher for photos one message at a time. A V2 fetcher can yield several photos per message, and
 * each becomes its own pair with the same message; other fetchers yield at most one. The result
 * follows message order, then photo order within a message.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.selrovel.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.selrovel.photokit.browser.EncryptPhotoObjectsFetcherV2;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoMessagePair {
    public Message message;
    public PhotoObject photoObject;

    public PhotoMessagePair(@NonNull Message message, @NonNull PhotoObject photoObject) {
        this.message = message;
        this.photoObject = photoObject;
    }

    public Message getMessage() {
        return message;
    }

    public PhotoObject getPhotoObject() {
        return photoObject;
    }

    /**
     * Returns null when fetcher is null or messages is null or empty, otherwise a list that may be
     * empty. Null messages and null photo objects are skipped.
     */
    public static List<PhotoMessagePair> collectPhotoObjects(EncryptPhotoObjectsFetcher fetcher,
                                                             List<Message> messages) {
        if (fetcher == null || ListUtils.isNullOrEmpty(messages)) {
            return null;
        }
        List<PhotoMessagePair> list = new ArrayList<>();
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            // The fetcher does not change inside the loop, so every message takes the same branch;
            // a V2 result that is null or empty adds nothing.
            if (fetcher instanceof EncryptPhotoObjectsFetcherV2) {
                List<PhotoObject> photoObj = ((EncryptPhotoObjectsFetcherV2) fetcher).getPhotoObjectList(message);
                if (!ListUtils.isNullOrEmpty(photoObj)) {
                    for (PhotoObject p : photoObj) {
                        if (p == null) {
                            continue;
                        }
                        PhotoMessagePair pair = new PhotoMessagePair(message, p);
                        list.add(pair);
                    }
                }
            } else {
                PhotoObject photoObj = fetcher.getPhotoObject(message, null);
                if (photoObj != null) {
                    PhotoMessagePair pair = new PhotoMessagePair(message, photoObj);
                    list.add(pair);
                }
            }
        }
        return list;
    }

    public static boolean isPhotoMessage(Message message) {
        // A null message or null content yields false instead of throwing.
        if (message == null || message.messageContent() == null) return false;
        int type = message.messageContent().type();
        // Only these five content type values count; for example, type 2 returns true and type 1
        // returns false.
        return 203 == type || 2 == type || 3100 == type
                || 206 == type || 205 == type;
    }
}
