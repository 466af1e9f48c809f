package unnamed;

import com.alibaba.android.dingtalkui.widget.button.size.RoundBtnMediumSize;

/**
 * The large round button size, whose circle glyph DtRoundButton draws at 48sp (the medium size
 * keeps the layout's). GUESS: its diameter, 64 against the medium size's 48.
 */
public class LargeRoundSize extends RoundBtnMediumSize {
    @Override
    public float getDiameter() {
        return 64.0f;
    }
}
