package unnamed;

/**
 * A device pose source: while open it keeps the latest rotation as a row-major 4x4 matrix.
 */
public interface PoseSensor {
    void open();

    void close();

    boolean isOpen();

    /**
     * Copies the latest rotation matrix into matrix (at least 16 floats) and returns its timestamp.
     */
    long getValue(int id, float[] matrix);
}
