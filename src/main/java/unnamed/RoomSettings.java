package unnamed;

/**
 * Settings the server sends for a room (IConfSession.setRoomSettings): code is the end code the
 * session takes on.
 */
public class RoomSettings {
    public int code;
}
