/*
 * Copy action that copies one path entry and reports CONTINUE. When the source is a directory and
 * the target already is one, the existing target directory is left in place.
 */
package unnamed;

import android.annotation.NonNull;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;

import kotlin.io.path.CopyActionResult;

@ExperimentalApi
public final class FileCopyAction implements PathCopyAction {
    @NonNull
    public static final FileCopyAction INSTANCE = new FileCopyAction(0);

    public FileCopyAction() {}

    @NonNull
    @Override
    public CopyActionResult copyEntry(@NonNull Path source, @NonNull Path target, boolean followLinks) {
        try {
            // followLinks sets the link options for the source check and for the copy. The target
            // check always uses NOFOLLOW_LINKS, so a symlink to a directory at the target is not
            // treated as an existing directory.
            LinkOption[] options = LinkOptionsProvider.INSTANCE.toLinkOptions(followLinks);
            LinkOption[] sourceOptions = Arrays.copyOf(options, options.length);
            // A source directory whose target already exists as a directory is not copied again
            if (!Files.isDirectory(source, Arrays.copyOf(sourceOptions, sourceOptions.length))
                    || !Files.isDirectory(target, Arrays.copyOf(new LinkOption[]{LinkOption.NOFOLLOW_LINKS}, 1))) {
                CopyOption[] copyOptions = Arrays.copyOf(options, options.length);
                // No REPLACE_EXISTING is passed, so an existing non-directory target makes
                // Files.copy throw FileAlreadyExistsException. A directory source produces only an
                // empty directory.
                Files.copy(source, target, Arrays.copyOf(copyOptions, copyOptions.length));
            }
            return CopyActionResult.CONTINUE;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException are rethrown unchanged, without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    public FileCopyAction(int marker) {}

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
