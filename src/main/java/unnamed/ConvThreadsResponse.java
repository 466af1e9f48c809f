/*
 * One result from a conversation-thread request: a list of ConvThreadObject, a hasMore flag and a
 * long cursor. All fields are public and mutable. toString prints them under the name
 * GetSubsConvThreadsResponseObject.
 */
package unnamed;

import com.alibaba.wukong.im.ConvThreadObject;

import java.util.List;

public class ConvThreadsResponse {
    public List<ConvThreadObject> convThreads;
    public boolean hasMore;
    public long nextCursor;

    public ConvThreadsResponse(List<ConvThreadObject> convThreads, boolean hasMore, long nextCursor) {
        this.convThreads = convThreads;
        this.hasMore = hasMore;
        this.nextCursor = nextCursor;
    }

    @Override
    public String toString() {
        return "GetSubsConvThreadsResponseObject{convThreads=" + this.convThreads + ", hasMore=" + this.hasMore + ", nextCursor=" + this.nextCursor + '}';
    }
}
