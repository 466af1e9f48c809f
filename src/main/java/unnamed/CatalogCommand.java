package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * The desktop remote home's whole snapshot, as core FfiConverterTypeSessionSnapshot reads and writes it (wire
 * order = constructor order): the task target snapshot, the revision (8 bytes), the home snapshot, selecting,
 * pendingExit (one byte each), the device hints, the active item, the optional task and the optional device.
 * The remote task screens (RemoteHomeController, HomeRemoteController, RemoteHomeDisplay, RemoteDetailHomeFacts)
 * take it under this name. Written from the converter; no field beyond what it reads.
 */
public final class CatalogCommand {
    public final DesktopRemoteHomeTaskTargetSnapshot state;
    public final long revision;
    public final DesktopRemoteHomeSnapshot home;
    public final boolean selecting;
    public final boolean pendingExit;
    public final List<DeviceHint> hints;
    public final ActiveItem activeItem;
    public final RemoteTaskSnapshot2 task;
    public final DesktopRemoteHomeDevice device;

    public CatalogCommand(DesktopRemoteHomeTaskTargetSnapshot state, long revision, DesktopRemoteHomeSnapshot home,
            boolean selecting, boolean pendingExit, List<DeviceHint> hints, ActiveItem activeItem,
            RemoteTaskSnapshot2 task, DesktopRemoteHomeDevice device) {
        this.state = state;
        this.revision = revision;
        this.home = home;
        this.selecting = selecting;
        this.pendingExit = pendingExit;
        this.hints = hints;
        this.activeItem = activeItem;
        this.task = task;
        this.device = device;
    }

    public DesktopRemoteHomeTaskTargetSnapshot getState() { return state; }
    public long getRevision() { return revision; }
    public DesktopRemoteHomeSnapshot getHome() { return home; }
    public boolean getSelecting() { return selecting; }
    public boolean getPendingExit() { return pendingExit; }
    public List<DeviceHint> getHints() { return hints; }
    public ActiveItem getActiveItem() { return activeItem; }
    public RemoteTaskSnapshot2 getTask() { return task; }
    public DesktopRemoteHomeDevice getDevice() { return device; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CatalogCommand)) return false;
        CatalogCommand that = (CatalogCommand) other;
        return revision == that.revision && selecting == that.selecting && pendingExit == that.pendingExit
                && Objects.equals(state, that.state) && Objects.equals(home, that.home)
                && Objects.equals(hints, that.hints) && Objects.equals(activeItem, that.activeItem)
                && Objects.equals(task, that.task) && Objects.equals(device, that.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, revision, home, selecting, pendingExit, hints, activeItem, task, device);
    }

    @Override
    public String toString() {
        return "CatalogCommand(state=" + state + ", revision=" + revision + ", home=" + home + ", selecting="
                + selecting + ", pendingExit=" + pendingExit + ", hints=" + hints + ", activeItem=" + activeItem
                + ", task=" + task + ", device=" + device + ")";
    }
}
