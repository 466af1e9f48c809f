package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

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
    public ViewGroup optionGroup;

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

    /** The recorder's speed factors, slowest first (levels -2..2). */
    public static final float[] FACTORS = {RecorderModel.SPEED_FACTOR_MIN, RecorderModel.SPEED_FACTOR_HALF,
            RecorderModel.SPEED_FACTOR_NORMAL, RecorderModel.SPEED_FACTOR_DOUBLE, RecorderModel.SPEED_FACTOR_TRIPLE};

    private void bindOptions() {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (group.getChildCount() == 0) {
                // A bare root gets one labelled option per level ("0.33x" .. "3x").
                LinearLayout row = new LinearLayout(group.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                for (float factor : FACTORS) {
                    TextView option = new TextView(group.getContext());
                    option.setText(String.format(Locale.ROOT, "%.2gx", factor));
                    option.setTextColor(Color.WHITE);
                    option.setGravity(Gravity.CENTER);
                    option.setPadding(24, 16, 24, 16);
                    row.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                group.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                group = row;
                optionGroup = row;
            } else {
                optionGroup = group;
            }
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
        ViewGroup group = optionGroup;
        int index = group.indexOfChild(view);
        if (index >= 0) {
            selectSpeed(LEVEL_MIN + index);
        }
    }

    private void updateSelection() {
        if (optionGroup != null) {
            ViewGroup group = optionGroup;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(LEVEL_MIN + i == speedLevel);
            }
        }
    }
}
