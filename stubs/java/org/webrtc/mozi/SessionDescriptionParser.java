package org.webrtc.mozi;

/**
 * Reads an SDP into an SdpStatsIndex (first SSRCs, session id, ICE ufrag, SSRC media types and the
 * codecs). Stand-in for the native WebRTC (mozi) engine's SDP parser, which no registry serves;
 * it parses the text itself.
 */
public class SessionDescriptionParser {

    public SdpStatsIndex parseSessionDescription(String type, String sdp) {
        return parse(sdp, false);
    }

    /** Also collects every SSRC with its media type and the codecs of each section. */
    public SdpStatsIndex parseSessionDescriptionWithStreamDetail(String type, String sdp) {
        return parse(sdp, true);
    }

    private static SdpStatsIndex parse(String sdp, boolean detail) {
        SdpStatsIndex index = new SdpStatsIndex();
        if (sdp == null || !sdp.startsWith("v=")) {
            return index;
        }
        int mediaType = -1;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("o=")) {
                String[] parts = line.substring(2).split(" ");
                if (parts.length > 1) {
                    index.sessionId = parts[1];
                }
            } else if (line.startsWith("m=")) {
                mediaType = line.startsWith("m=audio") ? 0 : line.startsWith("m=video") ? 1 : -1;
                if (mediaType >= 0) {
                    index.effective = true;
                }
            } else if (line.startsWith("a=ice-ufrag:")) {
                if (index.iceUfrag.isEmpty()) {
                    index.iceUfrag = line.substring("a=ice-ufrag:".length()).trim();
                }
            } else if (line.startsWith("a=ssrc:") && mediaType >= 0) {
                long ssrc;
                try {
                    ssrc = Long.parseLong(line.substring(7).split(" ")[0]);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (mediaType == 0 && index.audioFirstSsrc == 0L) {
                    index.audioFirstSsrc = ssrc;
                } else if (mediaType == 1 && index.videoFirstSsrc == 0L) {
                    index.videoFirstSsrc = ssrc;
                }
                if (detail) {
                    index.ssrcsWithMediaType.put(ssrc, mediaType);
                }
            } else if (detail && line.startsWith("a=rtpmap:")) {
                String[] parts = line.substring(9).split(" ", 2);
                if (parts.length == 2) {
                    try {
                        int payloadType = Integer.parseInt(parts[0]);
                        String[] codec = parts[1].split("/");
                        int frequency = codec.length > 1 ? Integer.parseInt(codec[1].trim()) : 0;
                        index.mediaCodecs.put(payloadType, new SdpMediaCodec(codec[0], frequency));
                    } catch (NumberFormatException ignored) {
                        // not a numeric payload type or rate: not a codec line
                    }
                }
            } else if (detail && line.startsWith("a=fmtp:")) {
                String[] parts = line.substring(7).split(" ", 2);
                try {
                    SdpMediaCodec codec = index.mediaCodecs.get(Integer.parseInt(parts[0]));
                    if (codec != null && parts.length == 2) {
                        for (String param : parts[1].split(";")) {
                            String[] kv = param.trim().split("=", 2);
                            if (kv.length == 2 && kv[0].equals("profile-level-id")) {
                                codec.setProfile(kv[1]);
                            }
                        }
                    }
                } catch (NumberFormatException ignored) {
                    // not a numeric payload type
                }
            }
        }
        return index;
    }
}
