package org.webrtc.mozi;

import java.util.Locale;

/**
 * Stand-in for the session description (SDP blob and its kind) of the native WebRTC (mozi) media
 * engine, which no registry serves.
 */
public class SessionDescription {

    /** The kind of description, named on the wire by its lower-case canonical form. */
    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }

        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(Type.class, canonical.toUpperCase(Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
