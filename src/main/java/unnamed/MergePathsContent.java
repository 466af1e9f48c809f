/*
 * Combines the paths of the shape contents that precede this node into one Path, following a
 * Lottie MergePaths mode. consume moves those contents into the list once. Each getPath call then
 * rebuilds resultPath from the current child paths. MERGE simply appends them all. The other modes
 * use contents[0] as the first operand of Path.op and everything else as the second. A hidden
 * merge yields an empty path.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathsContent implements PathSource, ItemIteratorConsumer {
    /**
     * These three Paths are reused on every call. getPath returns resultPath itself, so a caller's
     * reference is reset by the next call.
     */
    public final Path firstPath = new Path();
    public final Path otherPaths = new Path();
    public final Path resultPath = new Path();
    public final List<PathSource> contents = new ArrayList<>();
    public final MergePaths mergePaths;
    public final String name;

    public MergePathsContent(MergePaths mergePaths) {
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    /**
     * Moves every PathSource that precedes this node out of the iterator's list and into contents. The
     * nearest one comes first, so it ends up in contents[0].
     */
    @Override
    public void consume(ListIterator<NamedNode> iterator) {
        // Fast-forward the iterator to before the current piece.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }

        // Go to item before the current piece.
        while (iterator.hasPrevious()) {
            NamedNode previous = iterator.previous();
            if (previous instanceof PathSource) {
                contents.add((PathSource) previous);
                iterator.remove();
            }
        }
    }

    /**
     * Appends the paths in list order with no boolean operation, so overlapping areas are kept as
     * they are.
     */
    public final void mergeAll() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void applyOp(Path.Op op) {
        otherPaths.reset();
        firstPath.reset();

        // Walks indices from size-1 down to 1 into otherPaths and leaves index 0 for firstPath.
        // For contents [A, B, C], otherPaths gets C then B, and firstPath gets A. Group children
        // are transformed by their group's transform before being added.
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathSource content = contents.get(i);
            if (content instanceof TransformableGroup) {
                TransformableGroup group = (TransformableGroup) content;
                List<PathSource> paths = group.getPaths();

                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    path.transform(group.getTransform());
                    otherPaths.addPath(path);
                }
            } else {
                otherPaths.addPath(content.getPath());
            }
        }

        // Requires at least one content. With an empty list, get(0) throws
        // IndexOutOfBoundsException.
        PathSource lastContent = contents.get(0);
        if (lastContent instanceof TransformableGroup) {
            TransformableGroup group = (TransformableGroup) lastContent;
            List<PathSource> paths = group.getPaths();
            for (int i = 0; i < paths.size(); i++) {
                Path path = paths.get(i).getPath();
                path.transform(group.getTransform());
                firstPath.addPath(path);
            }
        } else {
            // set copies the content's path, so later changes to firstPath do not touch it.
            firstPath.set(lastContent.getPath());
        }

        resultPath.op(firstPath, otherPaths, op);
    }

    @Override
    public void updateContents(List<NamedNode> addedContents, List<NamedNode> oldContents) {
        // Forwards the update to every collected child.
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).updateContents(addedContents, oldContents);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        resultPath.reset();

        if (mergePaths.isHidden()) {
            return resultPath;
        }

        switch (mergePaths.getMode()) {
            case MERGE:
                mergeAll();
                break;
            case ADD:
                applyOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                // REVERSE_DIFFERENCE subtracts firstPath, which is contents[0], from the union of
                // the other contents.
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOp(Path.Op.XOR);
                break;
        }

        return resultPath;
    }
}
