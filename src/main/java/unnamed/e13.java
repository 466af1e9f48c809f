package unnamed;

import androidx.media3.extractor.text.c;

public final class e13 extends qlb {

    public final c s;

    public e13(String name, c parser) {
        super(name);
        this.s = parser;
    }

    @Override
    public pac C(byte[] data, int size, boolean reset) {
        // s is reset only when reset is true; data is always read from offset 0 for size bytes.
        if (reset) {
            s.reset();
        }
        return s.c(data, 0, size);
    }
}
