package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkui.widget.button.theme.BlueAlternativeTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueLinearTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueSupportTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayLinearTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GraySupportTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.RedTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.SecondaryTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.VariableColorTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.VariableThansparentColorTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.WeakDangerTheme;

/**
 * DtButton's theme codes (its ui_buttonTheme attribute) to a fresh theme. GUESS: which code is
 * which theme; the only trace is DtProgressButton's loading colours for the same codes (a white
 * loading on 0 and 4, filled themes; black on 2, 3, 7, 8 and 11, light ones; the variable blue
 * on 9 and the variable red on 12). Unknown codes get the main blue theme.
 */
public final class ButtonThemes {
    private ButtonThemes() {
    }

    public static ButtonTheme create(int code, Context context) {
        switch (code) {
            case 1:
                return new BlueAlternativeTheme();
            case 2:
                return new BlueLinearTheme();
            case 3:
                return new BlueSupportTheme();
            case 4:
                return new RedTheme();
            case 5:
                return new GrayMainTheme();
            case 7:
                return new GrayLinearTheme();
            case 8:
                return new GraySupportTheme();
            case 9:
                return new VariableThansparentColorTheme();
            case 10:
                return new VariableColorTheme();
            case 11:
                return new SecondaryTheme();
            case 12:
                return new WeakDangerTheme();
            case 0:
            default:
                return new BlueMainTheme();
        }
    }
}
