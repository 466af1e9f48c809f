package unnamed;

import android.annotation.NonNull;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The look the app's alert dialogs share: a rounded card in the surface colour raised above the
 * scrim, and a window that the dialog's own full-screen root (drawing the scrim) fills, without
 * the platform's frame or dimming.
 */
public final class AlertDialogChrome {

    private static final float CORNER_RADIUS_DP = 16f;
    private static final float ELEVATION_DP = 8f;

    private AlertDialogChrome() {
    }

    /** Gives the card's host its rounded background in the surface colour and its elevation. */
    public static void applySurface(@NonNull Context context, @NonNull View surfaceHost, int surfaceColor) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(surfaceColor);
        background.setCornerRadius(CORNER_RADIUS_DP * density);
        surfaceHost.setBackground(background);
        surfaceHost.setElevation(ELEVATION_DP * density);
    }

    /**
     * Before the dialog shows: the window gets a transparent background and no dimming, since the
     * root view draws the scrim itself.
     */
    public static void applyWindowScrim(@NonNull Dialog dialog, @NonNull View root, int scrimColor) {
        root.setBackgroundColor(scrimColor);
        prepareWindow(dialog);
    }

    /** The window loses the platform's frame and dimming; its content draws the scrim. */
    public static void prepareWindow(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** After the dialog shows (showing resets the window's size): the window fills the screen. */
    public static void applyAfterShow(@NonNull Context context, @NonNull Dialog dialog, @NonNull View root,
            @NonNull View surfaceHost) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
