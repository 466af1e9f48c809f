/*
 * Contract for reading and switching a flag that says whether emoji compat is enabled.
 */
package unnamed;

public interface EmojiCompatSwitch {
   boolean isEmojiCompatEnabled();

   void setEmojiCompatEnabled(boolean enabled);
}
