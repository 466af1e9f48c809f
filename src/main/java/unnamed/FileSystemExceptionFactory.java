/*
 * Returns, without throwing, a new FileSystemException built from the given string, which that
 * constructor takes as the file name.
 */
package unnamed;

import java.nio.file.FileSystemException;

public final class FileSystemExceptionFactory {

    /**
     * 创建文件系统异常，包含异常信息。
     */
    public static FileSystemException create(String exceptionMessage) {
        return new FileSystemException(exceptionMessage);
    }
}
