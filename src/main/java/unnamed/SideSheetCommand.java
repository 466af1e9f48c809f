/*
 * AccessibilityViewCommand that binds a SideSheetBehavior to an action value. When performed, it
 * passes the behavior, the action, the view and the arguments to the static SideSheetBehavior.N.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCommand
implements AccessibilityViewCommand {
    public final SideSheetBehavior behavior;
    public final int action;

    public SideSheetCommand(SideSheetBehavior sideSheetBehavior, int n) {
        this.behavior = sideSheetBehavior;
        this.action = n;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SideSheetBehavior.N(this.behavior, this.action, view, commandArguments);
        // Always reports the command as handled, whatever N did.
        return true;
    }
}
