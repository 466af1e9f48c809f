/*
 * Plain message record: a body given at construction plus optional text, titles, links, image
 * URLs, timing, routing fields and an attachment, each with a getter and setter and no validation.
 * The four TYPE constants are string labels that no member of this class reads or checks.
 */
package unnamed;

public class MessageInfo2 {
    public String body;
    /**
     * Stays 0 until set; the unit is not fixed by this class.
     */
    public long timestamp;
    public String text;
    public String extra;
    public String extraJson;
    public String picUrl;
    public String iconUrl;
    /**
     * Like timestamp, stays 0 until set, and nothing here compares it to the current time.
     */
    public long expireTime;
    public String action;
    public String target;
    public String linkUrl;
    // attachment
    public MessageAttachment attachment;
    public String subject;
    public String title;
    /**
     * These are not tied to any field here; callers compare them against values they hold
     * themselves.
     */
    public static final String TYPE_IM = "IM";
    public static final String TYPE_DING = "DING";
    public static final String TYPE_WEB = "WEB";
    public static final String TYPE_PIC = "PIC";

    /**
     * Only body is set here; every other String and the attachment start null, and both longs
     * start 0.
     */
    public MessageInfo2(String body) {
        this.body = body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public MessageAttachment getAttachment() {
        return attachment;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBody() {
        return body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAttachment(MessageAttachment attachment) {
        this.attachment = attachment;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
