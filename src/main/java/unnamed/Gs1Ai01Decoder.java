/*
 * Produces the element string for GS1 Application Identifier 01 from the symbol's bits. It starts
 * with "(01)", appends a value read at bit offset HEADER_SIZE, lets appendEncodedGtin add further
 * digits from bit 8 onward, and passes the builder to decoder.finish with bit position 48.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.a_2;

public final class Gs1Ai01Decoder extends AbstractGtinEncoder
{
    public static final int HEADER_SIZE = 4;

    public Gs1Ai01Decoder(final BitArray information)
    {
        super(information, 0);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException
    {
        final StringBuilder stringBuilder = StringBuilderFactory2.create("(01)");
        final int lengthBeforeSb = stringBuilder.length();
        // first GTIN digit is stored in four bits right after the header
        final int initialGtinFourBits = a_2.g(
            decoder.information, HEADER_SIZE, HEADER_SIZE
        );
        stringBuilder.append(initialGtinFourBits);
        appendEncodedGtin(stringBuilder, 8, lengthBeforeSb);
        return decoder.finish(stringBuilder, 48);
    }

    /**
     * The int argument is ignored; this behaves like the one-argument constructor.
     */
    public Gs1Ai01Decoder(final BitArray information, final int ignored)
    {
        super(information, 0);
    }
}
