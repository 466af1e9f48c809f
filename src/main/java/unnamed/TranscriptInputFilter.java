/*
 * Android text input filter that passes every filter call, with its arguments unchanged, to
 * MinutesTranscriptAdapterKt.a. The int constructor behaves like the no-argument one.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptAdapterKt;

public final class TranscriptInputFilter implements InputFilter {

    public TranscriptInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return MinutesTranscriptAdapterKt.a(charSequence, i, i2, spanned, i3, i4);
    }

    public TranscriptInputFilter(int i) {
    }
}
