/*
 * Pairs a list of accepted cookies with a list of rejections as a mutable value object. The
 * constructor and setters store the list references passed in, and equals and hashCode depend on
 * those lists' own equals and hashCode. In copy$default, mask bit 1 keeps the accepted list and
 * bit 2 keeps the rejections.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.QwenNoteWebCookieRejection;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QwenNoteWebCookieEvaluation {
	@NonNull
	public static final QwenNoteWebCookieEvaluation.Companion Companion = new QwenNoteWebCookieEvaluation.Companion(0);
	@NonNull
	public List<AcceptedCookie> accepted;
	@NonNull
	public List<? extends QwenNoteWebCookieRejection> rejections;

	public QwenNoteWebCookieEvaluation(@NonNull List<AcceptedCookie> accepted, @NonNull List<? extends QwenNoteWebCookieRejection> rejections) {
		this.accepted = accepted;
		this.rejections = rejections;
	}

	public static QwenNoteWebCookieEvaluation copy$default(
		QwenNoteWebCookieEvaluation qwenNoteWebCookieEvaluation,
		List accepted,
		List rejections,
		int mask,
		Object object
	) {
		if ((mask & 1) != 0) {
			accepted = qwenNoteWebCookieEvaluation.accepted;
		}

		if ((mask & 2) != 0) {
			rejections = qwenNoteWebCookieEvaluation.rejections;
		}

		return qwenNoteWebCookieEvaluation.copy(accepted, rejections);
	}

	@NonNull
	public final List<AcceptedCookie> component1() {
		return this.accepted;
	}

	/**
	 * The unchecked cast returns the same list object under a narrower declared element type; no
	 * elements are converted or checked.
	 */
	@NonNull
	public final List<QwenNoteWebCookieRejection> component2() {
		return (List<QwenNoteWebCookieRejection>) this.rejections;
	}

	@NonNull
	public final QwenNoteWebCookieEvaluation copy(@NonNull List<AcceptedCookie> accepted, @NonNull List<? extends QwenNoteWebCookieRejection> rejections) {
		return new QwenNoteWebCookieEvaluation(accepted, rejections);
	}

	@NonNull
	public final List<AcceptedCookie> getAccepted() {
		return this.accepted;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof QwenNoteWebCookieEvaluation)) {
			return false;
		}
		QwenNoteWebCookieEvaluation evaluation = (QwenNoteWebCookieEvaluation) other;
		if (!Equality.areEqual(this.accepted, evaluation.accepted)) {
			return false;
		}
		if (!Equality.areEqual(this.rejections, evaluation.rejections)) {
			return false;
		}
		return true;
	}

	@NonNull
	public final List<QwenNoteWebCookieRejection> getRejections() {
		return (List<QwenNoteWebCookieRejection>) this.rejections;
	}

	public final void setAccepted(@NonNull List<AcceptedCookie> accepted) {
		this.accepted = accepted;
	}

	public final void setRejections(@NonNull List<? extends QwenNoteWebCookieRejection> rejections) {
		this.rejections = rejections;
	}

	/**
	 * Computes accepted's hash times 31 plus the rejections' hash; both lists must be non-null or
	 * this throws.
	 */
	@Override
	public int hashCode() {
		return this.accepted.hashCode() * 31 + this.rejections.hashCode();
	}

	/**
	 * ListToStringTail.finish receives the builder, the rejections list and the closing
	 * parenthesis.
	 */
	@Override
	@NonNull
	public String toString() {
		return ListToStringTail.finish(new StringBuilder("QwenNoteWebCookieEvaluation(accepted=").append(this.accepted)
				.append(", rejections="), this.rejections, ')');
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
		}

		public Companion(int unused) {
		}
	}
}
