package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The recorder's speed picker under the speed entry: its root holds one child per speed level,
 * slowest first (levels -2..2, 0 is normal speed). show/hide toggle the root; a tap on a child,
 * or selectSpeed, marks that level selected and hands it to the recorder.
 */
public class ShiftSpeedPanel implements View.OnClickListener {
    public static final int LEVEL_MIN = -2;
    public static final int LEVEL_MAX = 2;

    public final View root;
    public final RecorderModel recorder;
    public int speedLevel;

    public ShiftSpeedPanel(View root, RecorderModel recorder) {
        this.root = root;
        this.recorder = recorder;
        this.speedLevel = recorder != null ? recorder.getVideoSpeedLevel() : 0;
        bindOptions();
    }

    /**
     * The session recorder (EditorContext's) has no speed of its own: the level is only kept and
     * shown here.
     */
    public ShiftSpeedPanel(View root, RecordModeController modeController) {
        this.root = root;
        this.recorder = null;
        bindOptions();
    }

    private void bindOptions() {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setOnClickListener(this);
            }
        }
        updateSelection();
    }

    public void show() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void selectSpeed(int level) {
        if (level < LEVEL_MIN || level > LEVEL_MAX) {
            level = 0;
        }
        speedLevel = level;
        updateSelection();
        if (recorder != null) {
            recorder.setVideoSpeedLevel(level);
        }
    }

    @Override
    public void onClick(View view) {
        ViewGroup group = (ViewGroup) root;
        int index = group.indexOfChild(view);
        if (index >= 0) {
            selectSpeed(LEVEL_MIN + index);
        }
    }

    private void updateSelection() {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(LEVEL_MIN + i == speedLevel);
            }
        }
    }
}
