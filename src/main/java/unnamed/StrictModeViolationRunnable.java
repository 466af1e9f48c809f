/*
 * Captures a name and a Fragment strict-mode Violation so that run can later pass them, unchanged,
 * to FragmentStrictMode.b.
 */
package unnamed;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

public final class StrictModeViolationRunnable implements Runnable {
    public final String name;
    public final Violation violation;

    public StrictModeViolationRunnable(String name, Violation violation) {
        this.name = name;
        this.violation = violation;
    }

    @Override
    public final void run() {
        FragmentStrictMode.b(this.name, this.violation);
        throw null;
    }
}
