/*
 * Parses a SCTE-35 splice schedule command from a ParsableByteArray into an unmodifiable list of
 * scheduled events. parse3 reads an event count and then calls ScheduleEvent.parse that many
 * times. Each call consumes the bytes of one event in order, so the array position must sit at the
 * start of the next event. An event's cancel flag decides whether its remaining fields are read or
 * left at defaults, and its program-splice flag decides between one splice time and a
 * per-component list.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.scte35.SpliceCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public final class SpliceScheduleCommand extends SpliceCommand {
    public final List<ScheduleEvent> events;

    /**
     * Splice time for one component identified by its tag, used only when the event is not a
     * program splice.
     */
    public static final class ComponentSplice {
        public final int componentTag;
        public final long ptsTime;

        public ComponentSplice(int componentTag, long ptsTime) {
            this.componentTag = componentTag;
            this.ptsTime = ptsTime;
        }
    }

    public static final class ScheduleEvent {
        public final int availNum;
        public final int availsExpected;
        public final List<ComponentSplice> components;
        public final long spliceEventId;
        public final boolean spliceEventCancelled;
        public final boolean outOfNetwork;
        public final boolean programSplice;
        public final boolean autoReturn;
        public final int uniqueProgramId;
        public final long spliceTime;
        public final long breakDurationUs;

        public ScheduleEvent(long spliceEventId, boolean spliceEventCancelled, boolean outOfNetwork, boolean programSplice, List<ComponentSplice> list, long spliceTime, boolean autoReturn, long breakDurationUs, int uniqueProgramId, int availNum, int availsExpected) {
            this.spliceEventId = spliceEventId;
            this.spliceEventCancelled = spliceEventCancelled;
            this.outOfNetwork = outOfNetwork;
            this.programSplice = programSplice;
            this.components = Collections.unmodifiableList(list);
            this.spliceTime = spliceTime;
            this.autoReturn = autoReturn;
            this.breakDurationUs = breakDurationUs;
            this.uniqueProgramId = uniqueProgramId;
            this.availNum = availNum;
            this.availsExpected = availsExpected;
        }

        public static ScheduleEvent parse(ParsableByteArray parsableByteArray) {
            long spliceEventId = parsableByteArray.Z();
            // Only bit 128 of the value after the event id matters; when it is set, parsing of
            // this event stops here and the remaining fields take defaults.
            boolean spliceEventCancelled = (parsableByteArray.X() & 128) != 0;
            List<ComponentSplice> list = new ArrayList<>();
            boolean outOfNetwork;
            boolean programSplice;
            long spliceTime;
            boolean autoReturn;
            long breakDurationUs;
            int uniqueProgramId;
            int availNum;
            int availsExpected;
            if (!spliceEventCancelled) {
                int flags = parsableByteArray.X();
                outOfNetwork = (flags & 128) != 0;
                programSplice = (flags & 64) != 0;
                boolean hasDuration = (flags & 32) != 0;
                // A program splice carries one splice time; otherwise spliceTime is the sentinel
                // -9223372036854775807L and times come per component.
                spliceTime = programSplice ? parsableByteArray.Z() : -9223372036854775807L;
                if (!programSplice) {
                    int count = parsableByteArray.X();
                    // A count of 0 leaves an empty list; for a program splice, the empty list from
                    // the declaration is kept.
                    list = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        list.add(new ComponentSplice(parsableByteArray.X(), parsableByteArray.Z()));
                    }
                }
                if (hasDuration) {
                    long durationFlags = parsableByteArray.X();
                    // Bit 128 of the duration flags sets autoReturn, and bit 1 becomes bit 32 of
                    // the tick count; 90000 ticks give 90000 * 1000 / 90 = 1000000 µs, one second.
                    autoReturn = (durationFlags & 128) != 0;
                    // 33-bit duration in 90 kHz ticks, converted to microseconds
                    breakDurationUs = ((((durationFlags & 1) << 32) | parsableByteArray.Z()) * 1000) / 90;
                } else {
                    autoReturn = false;
                    breakDurationUs = -9223372036854775807L;
                }
                // These three reads follow the optional duration in this fixed order, so each
                // depends on every earlier read having consumed exactly its field.
                uniqueProgramId = parsableByteArray.f0();
                availNum = parsableByteArray.X();
                availsExpected = parsableByteArray.X();
            } else {
                // Cancelled events keep only the id and flag: booleans are false, times sit at the
                // sentinel, counters are 0 and the component list is empty.
                outOfNetwork = false;
                programSplice = false;
                spliceTime = -9223372036854775807L;
                autoReturn = false;
                breakDurationUs = -9223372036854775807L;
                uniqueProgramId = 0;
                availNum = 0;
                availsExpected = 0;
            }
            return new ScheduleEvent(spliceEventId, spliceEventCancelled, outOfNetwork, programSplice, list, spliceTime, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected);
        }
    }

    public SpliceScheduleCommand(List<ScheduleEvent> list) {
        this.events = Collections.unmodifiableList(list);
    }

    public static SpliceScheduleCommand parse3(ParsableByteArray parsableByteArray) {
        int count = parsableByteArray.X();
        ArrayList<ScheduleEvent> arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            arrayList.add(ScheduleEvent.parse(parsableByteArray));
        }
        return new SpliceScheduleCommand(arrayList);
    }
}
