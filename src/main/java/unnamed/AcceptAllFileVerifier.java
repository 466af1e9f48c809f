/*
 * A FileVerifier that accepts every file: verify returns true whatever it is given.
 */
package unnamed;

import java.io.File;

public final class AcceptAllFileVerifier implements FileVerifier {
    public AcceptAllFileVerifier() {}

    @Override
    public final boolean verify(Object key, File sourceFile, File result) {
        return true;
    }

    public AcceptAllFileVerifier(int i) {}
}
