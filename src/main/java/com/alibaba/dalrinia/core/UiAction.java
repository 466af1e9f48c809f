/*
 * Represents user-interface actions as subclasses of one abstract base. Six of them (Cancel,
 * MoveDown, MoveUp, Skip, Submit, ToggleAll) carry no data and are reached through a static
 * INSTANCE. Three (SetCustomTextAndSelect, SetCustomText, ToggleOption) each carry one string,
 * with getters, mask-driven copy, and equality and hashing over that string.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

 /**
  * Abstract base with no state; all three constructors have empty bodies.
  */
 public  abstract class UiAction {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public UiAction() {}

    public UiAction(DefaultConstructorMarker marker) {}

    public UiAction(int i) {}

    /**
     * Data-less action without an equals override, so two instances are equal only when they are
     * the same object; compare against INSTANCE.
     */
    public static final  class Cancel extends UiAction {
        @NonNull
        public static final UiAction.Cancel INSTANCE = new UiAction.Cancel(0);

        public Cancel() {
            super(0);
        }

        public Cancel(int i) {
            super(0);
        }
    }


    /**
     * Data-less singleton action; identity equality, as with Cancel.
     */
    public static final  class MoveDown extends UiAction {
        @NonNull
        public static final UiAction.MoveDown INSTANCE = new UiAction.MoveDown(0);

        public MoveDown() {
            super(0);
        }

        public MoveDown(int i) {
            super(0);
        }
    }


    /**
     * Data-less singleton action; identity equality, as with Cancel.
     */
    public static final  class MoveUp extends UiAction {
        @NonNull
        public static final UiAction.MoveUp INSTANCE = new UiAction.MoveUp(0);

        public MoveUp() {
            super(0);
        }

        public MoveUp(int i) {
            super(0);
        }
    }


    /**
     * Carries custom text together with a request to select it; compared and hashed by the text
     * alone.
     */
    public static final  class SetCustomTextAndSelect extends UiAction {
        @NonNull
        public static final UiAction.SetCustomTextAndSelect.Companion Companion = new UiAction.SetCustomTextAndSelect.Companion(0);
        @NonNull
        final public   String text;

        /**
         * Stores the text as given; the base constructor does nothing.
         */
        public SetCustomTextAndSelect(@NonNull String text) {
            super(0);
            this.text = text;
        }

        /**
         * Bit 1 of mask keeps the current text, so mask 1 returns an equal copy and mask 0 uses
         * the passed text.
         */
        public static UiAction.SetCustomTextAndSelect copy$default(UiAction.SetCustomTextAndSelect self, String text, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.text : text);
        }

        @NonNull
        public final String component1() {
            return text;
        }

        @NonNull
        public final UiAction.SetCustomTextAndSelect copy(@NonNull String text) {
            return new UiAction.SetCustomTextAndSelect(text);
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Requires an instance of this exact final class, so a SetCustomText with the same
            // text is unequal.
            if (!(o instanceof UiAction.SetCustomTextAndSelect)) {
                return false;
            }
            UiAction.SetCustomTextAndSelect other = (UiAction.SetCustomTextAndSelect) o;
            // The text is compared with Equality.areEqual.
            if (!Equality.areEqual(text, other.text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The String hash of the text, so equal texts give equal hashes; for example "a"
            // hashes to 97.
            return text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The helper receives the partly built text, the value and the closing parenthesis.
            return StringAppender.append(new StringBuilder("SetCustomTextAndSelect(text="), text, ')');
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Carries custom text without the select request; never equal to a SetCustomTextAndSelect,
     * since equals requires an instance of this class.
     */
    public static final  class SetCustomText extends UiAction {
        @NonNull
        public static final UiAction.SetCustomText.Companion Companion = new UiAction.SetCustomText.Companion(0);
        @NonNull
        final public   String text;

        public SetCustomText(@NonNull String text) {
            super(0);
            this.text = text;
        }

        /**
         * Bit 1 of mask keeps the current text instead of the passed one.
         */
        public static UiAction.SetCustomText copy$default(UiAction.SetCustomText self, String text, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.text : text);
        }

        @NonNull
        public final String component1() {
            return text;
        }

        @NonNull
        public final UiAction.SetCustomText copy(@NonNull String text) {
            return new UiAction.SetCustomText(text);
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UiAction.SetCustomText)) {
                return false;
            }
            UiAction.SetCustomText other = (UiAction.SetCustomText) o;
            if (!Equality.areEqual(text, other.text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash follows the text alone, in line with equals.
            return text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("SetCustomText(text="), text, ')');
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Data-less singleton action; identity equality, as with Cancel.
     */
    public static final  class Skip extends UiAction {
        @NonNull
        public static final UiAction.Skip INSTANCE = new UiAction.Skip(0);

        public Skip() {
            super(0);
        }

        public Skip(int i) {
            super(0);
        }
    }


    /**
     * Data-less singleton action; identity equality, as with Cancel.
     */
    public static final  class Submit extends UiAction {
        @NonNull
        public static final UiAction.Submit INSTANCE = new UiAction.Submit(0);

        public Submit() {
            super(0);
        }

        public Submit(int i) {
            super(0);
        }
    }


    /**
     * Data-less singleton action, the counterpart of ToggleOption with no key; identity equality.
     */
    public static final  class ToggleAll extends UiAction {
        @NonNull
        public static final UiAction.ToggleAll INSTANCE = new UiAction.ToggleAll(0);

        public ToggleAll() {
            super(0);
        }

        public ToggleAll(int i) {
            super(0);
        }
    }


    /**
     * Names one option by optionKey; equality and hash depend only on that key.
     */
    public static final  class ToggleOption extends UiAction {
        @NonNull
        public static final UiAction.ToggleOption.Companion Companion = new UiAction.ToggleOption.Companion(0);
        @NonNull
        final public   String optionKey;

        public ToggleOption(@NonNull String optionKey) {
            super(0);
            this.optionKey = optionKey;
        }

        /**
         * Bit 1 of mask keeps the current key; otherwise the passed key is used.
         */
        public static UiAction.ToggleOption copy$default(UiAction.ToggleOption self, String optionKey, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.optionKey : optionKey);
        }

        @NonNull
        public final String component1() {
            return optionKey;
        }

        @NonNull
        public final UiAction.ToggleOption copy(@NonNull String optionKey) {
            return new UiAction.ToggleOption(optionKey);
        }

        @NonNull
        public final String getOptionKey() {
            return optionKey;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UiAction.ToggleOption)) {
                return false;
            }
            UiAction.ToggleOption other = (UiAction.ToggleOption) o;
            // Keys are compared with Equality.areEqual, so two toggles of the same key are equal
            // objects.
            if (!Equality.areEqual(optionKey, other.optionKey)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return optionKey.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Produces text of the form ToggleOption(optionKey=...) using the helper that closes
            // with ')'.
            return StringAppender.append(new StringBuilder("ToggleOption(optionKey="), optionKey, ')');
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


 /**
  * Empty static holder for the base class, like those nested in the data-carrying actions.
  */
 public static final  class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

}
