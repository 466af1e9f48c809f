package unnamed;

/**
 * One @-mention found in a message text: the mentioned user's id and the [start, end) range of
 * the mention's text (StringUtils' replace*Mentions methods collect them).
 */
public final class MentionRange {
    public final long uid;
    public final int start;
    public final int end;

    public MentionRange(long uid, int start, int end) {
        this.uid = uid;
        this.start = start;
        this.end = end;
    }
}
