/*
 * Adapts an HtmlFilePreviewBridge and a FilePreviewBridge to PreviewAccess by forwarding each call
 * to the HTML bridge. start and retry make the bridge call directly and return Unit without
 * suspending. waitForChange hands its continuation to awaitResult, and close tears down both
 * bridges.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.FilePreviewBridge;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAndroidHtmlPreviewAccessFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AndroidHtmlPreviewAccessFactory.kt\ncn/dalrinia/mobile/android/biz/filepreview/RustHtmlPreviewAccess\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,81:1\n1#2:82\n*E\n")
public final class HtmlPreviewAccess implements PreviewAccess {

	@NonNull
	public final HtmlFilePreviewBridge htmlBridge;

	@NonNull
	public final FilePreviewBridge filePreviewBridge;

	public HtmlPreviewAccess(@NonNull HtmlFilePreviewBridge htmlBridge, @NonNull FilePreviewBridge filePreviewBridge) {
		this.htmlBridge = htmlBridge;
		this.filePreviewBridge = filePreviewBridge;
	}

	@Override
	@NonNull
	public Object loadPayload() {
		Object result;
		try {
			// A throwing getPayload is not rethrown: the Throwable is wrapped by
			// ResultKt.createFailure, so the returned Object is either the payload or a Kotlin
			// Result failure.
			result = this.htmlBridge.getPayload();
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}

		return result;
	}

	@Override
	@Nullable
	public Object retry(@NonNull Continuation<? super Unit> $completion) {
		this.htmlBridge.retry();
		return Unit.INSTANCE;
	}

	@Override
	public void reportFailure(long revision, @NonNull HtmlFileRenderingFailure failure) {
		this.htmlBridge.reportFailure(revision, failure);
	}

	@Override
	public void close() {
		// shutdown runs first, and each close sits in its own try, so a failure in the HTML bridge
		// still lets the file bridge close. Failures from the two closes are wrapped and
		// discarded, while an exception from shutdown still propagates after both closes.
		try {
			this.htmlBridge.shutdown();
		} finally {
			try {
				this.htmlBridge.close();
			} catch (Throwable e) {
				ResultKt.createFailure(e);
			}

			try {
				this.filePreviewBridge.close();
			} catch (Throwable e) {
				ResultKt.createFailure(e);
			}

		}

	}

	@Override
	@Nullable
	public Object start(@NonNull Continuation<? super Unit> $completion) {
		this.htmlBridge.start();
		return Unit.INSTANCE;
	}

	@Override
	@Nullable
	public Object waitForChange(long rev, @NonNull Continuation<? super HtmlFilePreviewSnapshot> $completion) {
		return this.htmlBridge.awaitResult(rev, $completion);
	}

	@Override
	@NonNull
	public HtmlFilePreviewSnapshot getSnapshot() {
		return this.htmlBridge.getSnapshot();
	}
}
