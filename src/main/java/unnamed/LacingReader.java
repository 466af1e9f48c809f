/*
 * Assembles packets from laced pages read through ExtractorInput into pageBuffer, whose array
 * starts at 255 × 255 = 65025 bytes. readPacketData reads page headers with pageHeader, walks
 * their lace values with readLength and appends each run's bytes until a run ends with a lace
 * below 255. A packet can be carried across pages this way. segmentIndex, packetSegmentCount and
 * packetIncomplete keep the position between calls, and reset clears them to start over.
 */
package unnamed;

import com.google.common.base.Preconditions;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

public final class LacingReader {
    public final PageHeader       pageHeader  = new PageHeader();
    public final ParsableByteArray pageBuffer  = new ParsableByteArray(new byte[255 * 255], 0);
    public int segmentIndex                     = -1;
    public boolean packetIncomplete;
    public int packetSegmentCount;

    public PageHeader getPageHeader() {
        return pageHeader;
    }

    public ParsableByteArray getPageBuffer() {
        return pageBuffer;
    }

    public void reset() {
        pageHeader.reset();
        pageBuffer.i0(0);
        segmentIndex        = -1;
        packetIncomplete     = false;
    }

    public boolean readPacketData(ExtractorInput input) throws IOException {
        Preconditions.checkArgument(input != null);
        // The flag is set once the previous call finished a packet, so this call starts a new one.
        if (packetIncomplete) {
            packetIncomplete = false;
            pageBuffer.i0(0);
        }
        while (!packetIncomplete) {
            if (segmentIndex < 0) {
                if (!pageHeader.skipToNextPage(input, -1L) || !pageHeader.populate(input, /* quiet= */ true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                int segmentIndexStart;
                // When type bit 0x01 is set and pageBuffer.c is zero, the bytes of the leading
                // laces are skipped together with the header, and reading starts at the lace after
                // them.
                if ((pageHeader.type & 0x01) == 1 && pageBuffer.c == 0) {
                    bytesToSkip += readLength(0);
                    segmentIndexStart = packetSegmentCount;
                } else {
                    segmentIndexStart = 0;
                }
                if (!ExtractorUtil.skipFullyQuietly(input, bytesToSkip)) {
                    return false;
                }
                segmentIndex = segmentIndexStart;
            }
            int size = readLength(segmentIndex);
            // packetSegmentCount is the lace count that readLength just set, so this line must
            // follow that call.
            int nextSegmentIndex = segmentIndex + packetSegmentCount;
            if (size > 0) {
                pageBuffer.e(pageBuffer.c + size);
                if (!ExtractorUtil.readFullyQuietly(input, pageBuffer.a, pageBuffer.c, size)) {
                    return false;
                }
                pageBuffer.l0(pageBuffer.c + size);
                // A last lace of 255 means the packet goes on into the next run or page, so the
                // loop continues.
                packetIncomplete = pageHeader.laceValues[nextSegmentIndex - 1] != 255;
            }
            // Past the last segment, -1 makes the next pass read a new page header.
            if (nextSegmentIndex == pageHeader.segmentCount) {
                nextSegmentIndex = -1;
            }
            segmentIndex = nextSegmentIndex;
        }
        return true;
    }

    // Sums the lace values from segment i on until a value below 255 ends the packet.
    public final int readLength(int i) {
        packetSegmentCount = 0;
        int size = 0;
        int length;
        do {
            // The sum also stops at the end of the segment table. Example: laces 255, 255, 10 from
            // index 0 give 520, with packetSegmentCount 3.
            if (packetSegmentCount + i >= pageHeader.segmentCount) {
                break;
            }
            final int[] laceValues = pageHeader.laceValues;
            size += length = laceValues[packetSegmentCount + i];
            packetSegmentCount++;
        } while (length == 255);
        return size;
    }

    public void ensureCapacity() {
        if (pageBuffer.a.length == 255 * 255) {
            return;
        }
        // Put the buffer back to the maximum packet size unless its limit needs more, keeping the limit.
        pageBuffer.k0(
            Arrays.copyOf(pageBuffer.a, Math.max(255 * 255, pageBuffer.c)),
            pageBuffer.c);
    }
}
