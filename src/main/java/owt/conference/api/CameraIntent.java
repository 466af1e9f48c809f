package owt.conference.api;

/**
 * Intent for camera switch.
 */
public class CameraIntent {

    /**
     * Static variable to select camera facing wanted for changing camera automatically.
     */
    public static final int FACING_BACK = 0;

    /**
     * Static variable to select camera facing wanted for changing camera automatically.
     */
    public static final int FACING_FRONT = 1;

    /**
     * Static variable to select camera facing wanted for changing camera automatically.
     */
    public static final int FACING_EXTERNAL = 2;
    /**
     * Unset fields keep these defaults: an empty id, and facing 0, which equals FACING_BACK.
     */
    public String cameraId = "";
    public int facing;

    public CameraIntent(int facing) {
        this.facing = facing;
    }

    /**
     * Facing is left at 0, so an intent built from an id also reports FACING_BACK. A null id is
     * stored as given.
     */
    public CameraIntent(String id) {
        this.cameraId = id;
    }

    public CameraIntent() {
    }


    /**
     * The camera's id.
     *
     * @return camera's id.
     */
    public String getCameraId() {
        return cameraId;
    }

    public int getFacing() {
        return facing;
    }

    @Override
    public String toString() {
        return "CameraIntent{" +
                "cameraId='" + cameraId + '\'' +
                ", facing=" + facing +
                '}';
    }
}
