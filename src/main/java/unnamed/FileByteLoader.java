/*
 * Declares an asynchronous read of a file's bytes from an offset, in the Java form of a Kotlin
 * suspend function. The Continuation receives the byte array, the Object return is either that
 * result or the coroutine suspension marker, and cancellation is passed in alongside.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.MarkdownFilePreviewCancellation;

import kotlin.coroutines.Continuation;

/**
 * 文件字节读取接口
 */
public interface FileByteLoader {

    /**
     * 读取文件字节数组（挂起函数）
     *
     * @param webPath 文件路径
     * @param offset 起始偏移量
     * @param cancellation 取消控制器
     * @return 读取的字节数组
     */
    @Nullable
    Object readFileBytes(@NonNull String webPath, long offset,
                         @NonNull MarkdownFilePreviewCancellation cancellation,
                         @NonNull Continuation<? super byte[]> continuation);

    /**
     * 伴生对象实例
     */
    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

    /**
     * 伴生对象
     */
    final class Companion {
        /**
         * DEFAULT points at this one shared instance; the int argument is ignored.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
