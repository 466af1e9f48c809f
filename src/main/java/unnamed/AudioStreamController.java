package unnamed;

/**
 * Plays a voice message's audio stream (Message.getAudioStreamController). The callers name no member.
 */
public interface AudioStreamController {
}
