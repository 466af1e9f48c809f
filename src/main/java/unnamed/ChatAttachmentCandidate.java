/*
 * Holds an attachment candidate as hash, name, length and content type, and compares, hashes and
 * prints it by value. Every field is set once in the constructor.
 */
package unnamed;

/**
 * A file offered as a chat attachment: its hash, name, length and content type.
 */
public final class ChatAttachmentCandidate {

    public final String attachmentHash;
    public final String attachmentName;
    /**
     * A primitive long, so it is never null, and equals compares it with ==.
     */
    public final long contentLength;
    public final String contentType;

    public ChatAttachmentCandidate(String attachmentHash, String attachmentName, long contentLength, String contentType) {
        this.attachmentHash = attachmentHash;
        this.attachmentName = attachmentName;
        this.contentLength = contentLength;
        this.contentType = contentType;
    }

    public String getAttachmentHash() {
        return attachmentHash;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatAttachmentCandidate)) {
            return false;
        }
        ChatAttachmentCandidate that = (ChatAttachmentCandidate) other;
        return Equality.areEqual(attachmentHash, that.attachmentHash)
                && Equality.areEqual(attachmentName, that.attachmentName)
                && contentLength == that.contentLength
                && Equality.areEqual(contentType, that.contentType);
    }

    /**
     * Long.hashCode folds the high and low 32 bits together. Worked example: all strings null and
     * length 5 gives 0, 0, then 0*31+5=5, then 5*31+0=155.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (attachmentHash == null ? 0 : attachmentHash.hashCode());
        result = result * 31 + (attachmentName == null ? 0 : attachmentName.hashCode());
        result = result * 31 + Long.hashCode(contentLength);
        result = result * 31 + (contentType == null ? 0 : contentType.hashCode());
        return result;
    }

    /**
     * Null strings print as "null".
     */
    @Override
    public String toString() {
        return "ChatAttachmentCandidate(attachmentHash=" + attachmentHash + ", attachmentName=" + attachmentName + ", contentLength=" + contentLength + ", contentType=" + contentType + ")";
    }
}
