package unnamed;

/**
 * A button of the design system: its style (theme and size together), changed whole or by its
 * theme or size alone, and its text.
 */
public interface ButtonView {

    ButtonStyle getStyle();

    void setStyle(ButtonStyle style);

    void setSize(ButtonSizeSpec size);

    void setTheme(ButtonTheme theme);

    void setText(String text);
}
