/*
 * Holds where a listening-task file came from. The fields are public and can be reassigned.
 * equals, hashCode and toString use taskUuid, title and source, but not part.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.artifacts.model.ArtifactListeningSourcePart;

/**
 * Where a file of a listening task came from: the task, its title and which part (transcript or summary) it holds.
 */
public final class ArtifactListeningSource {

    public String taskUuid;
    public String title;
    public ArtifactListeningSourcePart source;
    /** The same part, under the name the row view reads. */
    public ArtifactListeningSourcePart part;

    public ArtifactListeningSource(String taskUuid, String title, ArtifactListeningSourcePart source) {
        this.taskUuid = taskUuid;
        this.title = title;
        this.source = source;
        // part starts as the same object as source, but assigning either one later does not update
        // the other.
        this.part = source;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public String getTitle() {
        return title;
    }

    public ArtifactListeningSourcePart getSource() {
        return source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArtifactListeningSource)) {
            return false;
        }
        ArtifactListeningSource that = (ArtifactListeningSource) other;
        // part is not compared, so two sources that differ only in part are equal.
        return Equality.areEqual(taskUuid, that.taskUuid)
                && Equality.areEqual(title, that.title)
                && Equality.areEqual(source, that.source);
    }

    @Override
    public int hashCode() {
        // The hash comes from fields that can change. An instance changed after it was put into a
        // HashSet or used as a map key can no longer be found there. With every field null, the
        // result is 0.
        int result = 0;
        result = result * 31 + (taskUuid == null ? 0 : taskUuid.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (source == null ? 0 : source.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ArtifactListeningSource(taskUuid=" + taskUuid + ", title=" + title + ", source=" + source + ")";
    }
}
