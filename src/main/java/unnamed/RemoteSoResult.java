/*
 * Holds the outcome of one remote so update in final fields: name, version, optional path, Trace2
 * source and optional error. isSuccess is true exactly when error is null, even if a filePath is
 * present.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.util.StringUtils;

/**
 * 每一次so更新结果
 */
public final class RemoteSoResult {
	@NonNull
	public final String soName;
	@NonNull
	public final String version;
	/**
	 * 远程加载so路径
	 */
	@Nullable
	public final String filePath;
	/**
	 * 更新来源
	 */
	@NonNull
	public final Trace2 source;

	@Nullable
	public final RSoException error;

	public RemoteSoResult(@NonNull String soName, @NonNull String version, @Nullable String filePath,
			@NonNull Trace2 source, @Nullable RSoException error) {
		this.soName = soName;
		this.version = version;
		this.filePath = filePath;
		this.source = source;
		this.error = error;
	}

	public @NonNull String getVersion() {
		return version;
	}

	public @Nullable RSoException getError() {
		return error;
	}

	public @Nullable String getFilePath() {
		return filePath;
	}

	public @NonNull String getSoName() {
		return soName;
	}

	/**
	 * Returns filePath only when StringUtils.b(filePath) is true, otherwise the fixed string
	 * "empty_path".
	 */
	public @NonNull String getValidFilePath() {
		if (StringUtils.b(filePath)) {
			return filePath;
		} else {
			return "empty_path";
		}
	}

	public @NonNull Trace2 getSource() {
		return source;
	}

	public boolean isSuccess() {
		return this.error == null;
	}
}
