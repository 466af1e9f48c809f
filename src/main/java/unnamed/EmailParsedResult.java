/*
 * Holds an email result with to, cc and bcc address arrays, a subject and a body, typed as
 * EMAIL_ADDRESS; getDisplayText joins them for display. The arrays are stored as passed, not
 * copied.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class EmailParsedResult extends ParsedResultDisplay {
    public final String body;
    public final String[] bccs;
    public final String[] ccs;
    public final String subject;
    public final String[] tos;

    /**
     * Single-address form: the recipient becomes a one-element to array and every other field is
     * null.
     */
    public EmailParsedResult(String to) {
        this(new String[]{to}, null, null, null, null);
    }

    public EmailParsedResult(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.tos = tos;
        this.ccs = ccs;
        this.bccs = bccs;
        this.subject = subject;
        this.body = body;
    }

    public String[] getBccs() {
        return this.bccs;
    }

    public String getBody() {
        return this.body;
    }

    public String[] getCCs() {
        return this.ccs;
    }

    @Deprecated
    public String getEmailAddress() {
        // Returns the first to address, or null when the array is null or empty.
        String[] addresses = this.tos;
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        return addresses[0];
    }

    @Override // unnamed.ParsedResultDisplay
    public String getDisplayText() {
        // Order is fixed: the to, cc and bcc lists, then subject, then body, each added through
        // the ParsedResultDisplay helpers; 30 is only the starting capacity.
        StringBuilder sb = new StringBuilder(30);
        ParsedResultDisplay.appendLines(this.tos, sb);
        ParsedResultDisplay.appendLines(this.ccs, sb);
        ParsedResultDisplay.appendLines(this.bccs, sb);
        ParsedResultDisplay.appendLine(this.subject, sb);
        ParsedResultDisplay.appendLine(this.body, sb);
        return sb.toString();
    }

    @Deprecated
    public String getMailtoScheme() {
        return "mailto:";
    }

    public String getSubject() {
        return this.subject;
    }

    public String[] getTos() {
        return this.tos;
    }
}
