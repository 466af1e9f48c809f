package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describes one object in a bucket, along with its conditional date and ETag fields and content
 * headers.
 */
public class ObjectRequest extends OSSRequest {
    /**
     * The name of bucket.
     */
    public String bucketName;

    /**
     * The object name.
     */
    public String objectKey;

    public Date ifModifiedSince;
    public Date ifUnmodifiedSince;
    /**
     * The ETag lists are never null. The setters copy into these lists rather than replacing them,
     * and the getters return the live lists, so edits through a getter change the request.
     */
    public List<String> matchingETags = new ArrayList<>();
    public List<String> nonMatchingETags = new ArrayList<>();

    public String contentEncoding;
    public String contentType;
    public String contentDisposition;
    public ObjectMetadata metadata;

    /**
     * Fields are set through the setters. Dates, ETag conditions, encoding and metadata start
     * unset.
     */
    public ObjectRequest(String bucketName, String objectKey, String contentType, String contentDisposition) {
        this.setBucketName(bucketName);
        this.setObjectKey(objectKey);
        this.setContentType(contentType);
        this.setContentDisposition(contentDisposition);
    }


    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setIfModifiedSince(Date ifModifiedSince) {
        this.ifModifiedSince = ifModifiedSince;
    }

    public void clearMatchingETags() {
        this.matchingETags.clear();
    }

    public void clearNonMatchingETags() {
        this.nonMatchingETags.clear();
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getContentDisposition() {
        return this.contentDisposition;
    }

    public List<String> getMatchingETags() {
        return this.matchingETags;
    }

    public Date getIfUnmodifiedSince() {
        return this.ifUnmodifiedSince;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public List<String> getNonMatchingETags() {
        return this.nonMatchingETags;
    }

    public String getContentEncoding() {
        return this.contentEncoding;
    }

    /**
     * Gets the name of the accessed bucket.
     *
     * @return the name of the accessed bucket.
     */
    public String getBucketName() {
        return bucketName;
    }

    /**
     * Gets the name of the accessed object.
     *
     * @return the name of the accessed object.
     */
    public String getObjectKey() {
        return objectKey;
    }

    public Date getIfModifiedSince() {
        return this.ifModifiedSince;
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    /**
     * Replaces the matching ETags with the given list.
     *
     * @param matchingETags A list of ETag for If-Match.
     */
    public void setMatchingETags(List<String> matchingETags) {
        // Copies the elements, so later changes to the caller's list do not reach this request. A
        // null or empty argument just clears the list.
        this.matchingETags.clear();
        if (matchingETags != null && !matchingETags.isEmpty()) {
            this.matchingETags.addAll(matchingETags);
        }
    }

    public void setIfUnmodifiedSince(Date ifUnmodifiedSince) {
        this.ifUnmodifiedSince = ifUnmodifiedSince;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Replaces the non-matching ETags with the given list.
     *
     * @param nonMatchingETags A list of ETag for If-None-Match
     */
    public void setNonMatchingETags(List<String> nonMatchingETags) {
        // Same copy semantics as setMatchingETags: null or empty leaves the list empty.
        this.nonMatchingETags.clear();

        if (nonMatchingETags != null && !nonMatchingETags.isEmpty()) {
            this.nonMatchingETags.addAll(nonMatchingETags);
        }
    }


    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     * Sets the accessed bucket name.
     *
     * @param bucketName bucket name
     */
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
