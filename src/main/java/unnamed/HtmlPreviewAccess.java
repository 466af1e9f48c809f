package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.FilePreviewBridge;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAndroidHtmlPreviewAccessFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AndroidHtmlPreviewAccessFactory.kt\ncn/dalrinia/mobile/android/biz/filepreview/RustHtmlPreviewAccess\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,81:1\n1#2:82\n*E\n")
public final class HtmlPreviewAccess implements PreviewAccess {

	@NonNull3
	public final HtmlFilePreviewBridge htmlBridge;

	@NonNull3
	public final FilePreviewBridge filePreviewBridge;

	public HtmlPreviewAccess(@NonNull3 HtmlFilePreviewBridge htmlBridge, @NonNull3 FilePreviewBridge filePreviewBridge) {
		this.htmlBridge = htmlBridge;
		this.filePreviewBridge = filePreviewBridge;
	}

	@Override
	@NonNull3
	public Object loadPayload() {
		Object result;
		try {
			result = this.htmlBridge.getPayload();
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}

		return result;
	}

	@Override
	@Nullable2
	public Object retry(@NonNull3 Continuation<? super Unit> $completion) {
		this.htmlBridge.retry();
		return Unit.INSTANCE;
	}

	@Override
	public void reportFailure(long revision, @NonNull3 HtmlFileRenderingFailure failure) {
		this.htmlBridge.reportFailure(revision, failure);
	}

	@Override
	public void close() {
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
	@Nullable2
	public Object start(@NonNull3 Continuation<? super Unit> $completion) {
		this.htmlBridge.start();
		return Unit.INSTANCE;
	}

	@Override
	@Nullable2
	public Object waitForChange(long rev, @NonNull3 Continuation<? super HtmlFilePreviewSnapshot> $completion) {
		// The continuation is passed on, so this call may suspend until the bridge has a result
		// for rev.
		return this.htmlBridge.awaitResult(rev, $completion);
	}

	@Override
	@NonNull3
	public HtmlFilePreviewSnapshot getSnapshot() {
		return this.htmlBridge.getSnapshot();
	}
}
