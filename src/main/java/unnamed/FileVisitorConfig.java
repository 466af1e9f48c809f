package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import kotlin.jvm.functions.Function2;

/**
 * Each method registers a handler for one visit event. File visits and pre-directory visits get
 * the attributes; failures and post-directory visits get the IOException.
 */
@ExperimentalFeature
@SinceKotlin(version = "1.7")
public interface FileVisitorConfig {
    /**
     * 方法作为 onVisitFile 回调
     * @param function lambda 方法
     */
    void onVisitFile(@NonNull Function2<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> function);

    /**
     * 方法作为 onVisitFileFailed 回调
     * @param function lambda 方法
     */
    void onVisitFileFailed(@NonNull Function2<? super Path, ? super IOException, ? extends FileVisitResult> function);

    /**
     * 方法作为 onPreVisitDirectory 回调
     * @param function lambda 方法
     */
    void onPreVisitDirectory(@NonNull Function2<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> function);

    /**
     * 方法作为 onPostVisitDirectory 回调
     * @param function lambda 方法
     */
    void onPostVisitDirectory(@NonNull Function2<? super Path, ? super IOException, ? extends FileVisitResult> function);
}
