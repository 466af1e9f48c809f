/*
 * Immutable description of how a scheduled-execution chip is drawn: its tone, its icon and whether
 * it is compact. It follows the Kotlin data class shape, with componentN accessors, copy and
 * copy$default for modified duplicates, and equals, hashCode and toString over all three fields;
 * isCompact, getIconValue and getToneValue return the same values as the component accessors.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipIcon;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipTone;

public final class ScheduledExecutionChipSpec {
        @NonNull
        public final ScheduledExecutionChipTone tone;

        @NonNull
        public final ScheduledExecutionChipIcon icon;

        public final boolean compact;

        /**
         * Fields are final and set only here; copy is the only way to obtain a variant.
         */
        public ScheduledExecutionChipSpec(@NonNull ScheduledExecutionChipTone tone, @NonNull ScheduledExecutionChipIcon icon, boolean compact) {
                this.tone = tone;
                this.icon = icon;
                this.compact = compact;
        }

        @NonNull
        public final ScheduledExecutionChipTone component1() {
                return this.tone;
        }

        @NonNull
        public final ScheduledExecutionChipIcon component2() {
                return this.icon;
        }

        public final boolean component3() {
                return this.compact;
        }

        /**
         * Each set bit in i marks an omitted argument filled from the original: 1 tone, 2 icon, 4
         * compact. For example i = 5 keeps tone and compact and takes only the icon argument; the
         * final object is never read.
         */
        public static ScheduledExecutionChipSpec copy$default(ScheduledExecutionChipSpec scheduledExecutionChipSpec,
                                                              ScheduledExecutionChipTone scheduledExecutionChipTone, ScheduledExecutionChipIcon scheduledExecutionChipIcon, boolean z, int i, Object obj) {
                if ((i & 1) != 0) {
                        scheduledExecutionChipTone = scheduledExecutionChipSpec.tone;
                }
                if ((i & 2) != 0) {
                        scheduledExecutionChipIcon = scheduledExecutionChipSpec.icon;
                }
                if ((i & 4) != 0) {
                        z = scheduledExecutionChipSpec.compact;
                }
                return scheduledExecutionChipSpec.copy(scheduledExecutionChipTone, scheduledExecutionChipIcon, z);
        }

        @NonNull
        public final ScheduledExecutionChipSpec copy(@NonNull ScheduledExecutionChipTone tone, @NonNull ScheduledExecutionChipIcon icon, boolean compact) {
                return new ScheduledExecutionChipSpec(tone, icon, compact);
        }

        @Override
        public boolean equals(@Nullable Object other) {
                if (this == other) {
                        return true;
                }
                if (!(other instanceof ScheduledExecutionChipSpec)) {
                        return false;
                }
                ScheduledExecutionChipSpec scheduledExecutionChipSpec = (ScheduledExecutionChipSpec) other;
                // tone and icon are compared by reference, so two specs are equal only when they
                // hold the same instances and the same compact flag.
                if (this.tone != scheduledExecutionChipSpec.tone) {
                        return false;
                }
                if (this.icon != scheduledExecutionChipSpec.icon) {
                        return false;
                }
                return this.compact == scheduledExecutionChipSpec.compact;
        }

        @Override
        public int hashCode() {
                // Hash with multiplier 31: (tone.hashCode() * 31 + icon.hashCode()) * 31 +
                // Boolean.hashCode(compact), where Boolean.hashCode gives 1231 for true and 1237
                // for false; it uses the same fields as equals, so equal specs hash alike.
                return (((this.tone.hashCode() * 31) + this.icon.hashCode()) * 31) + Boolean.hashCode(this.compact);
        }

        @Override
        @NonNull
        public String toString() {
                return "ScheduledExecutionChipSpec(tone=" + this.tone + ", icon=" + this.icon + ", compact=" + this.compact + ')';
        }

        public final boolean isCompact() {
                return this.compact;
        }

        @NonNull
        public final ScheduledExecutionChipIcon getIconValue() {
                return this.icon;
        }

        @NonNull
        public final ScheduledExecutionChipTone getToneValue() {
                return this.tone;
        }
}
