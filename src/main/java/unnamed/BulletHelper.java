/*
 * Helps a rich-text editor recognise bulleted content. The RichEditText helpers walk
 * Effects.BULLETS in order and act on the first bullet effect applied to the editor, either
 * reporting that one exists or returning its values. The TextItem checks treat a line's text as a
 * bullet in three ways: a positive number before ". ", an exact match with one fixed marker
 * string, or membership in EmojiShortcodes.SHORTCODES. resolveBullet uses a given BulletData, or
 * else the first non-null value in a list of effect contents.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletBaseEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BulletHelper {

    @NonNull
    public static final BulletHelper INSTANCE = new BulletHelper();

    public BulletHelper() {
    }

    public BulletHelper(int i) {
    }


    /**
     * Returns false for a null editor; otherwise it stops at the first effect in the list that
     * reports itself applied.
     */
    public final boolean hasBulletEffect(@Nullable RichEditText richEditText) {
        boolean found = false;
        if (richEditText == null) {
            return false;
        } else {
            List<BulletBaseEffect<? extends BulletSpan>> effects = Effects.BULLETS;

            for (BulletBaseEffect effect : effects) {
                if (effect.isApplied(richEditText)) {
                    found = true;
                    break;
                }
            }

            return found;
        }

    }


    /**
     * Takes values only from the first applied effect in list order and ignores later ones;
     * returns null for a null editor or when no bullet effect is applied.
     */
    @Nullable
    public final List<BulletData> findBulletData(@Nullable RichEditText richEditText) {
        List<BulletData> result = null;
        if (richEditText == null) {
            return null;
        } else {
            List<BulletBaseEffect<? extends BulletSpan>> effects = Effects.BULLETS;
            Iterator iterator = effects.iterator();

            while (iterator.hasNext()) {
                Effect effect = (BulletBaseEffect) iterator.next();
                if (effect.isApplied(richEditText)) {
                    result = effect.getValues(richEditText);
                    break;
                }
            }

            return result;
        }

    }

    /**
     * Reads the integer before the first ". ". For example, "12. item" gives 12 and "-3. x" gives
     * -3, while "a. item", ". x", "no dot", null and empty all give 0 because parse failures are
     * caught.
     */
    public final int parseBulletIndex(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            if (str.contains(". ")) {
                String numberStr = str.substring(0, str.indexOf(". "));

                try {
                    int index = Integer.parseInt(numberStr);
                    return index;
                } catch (Exception ex) {
                    return 0;
                }
            } else {
                return 0;
            }
        }

    }

    /**
     * A non-null bulletData is returned unchanged. Otherwise the method returns the first non-null
     * getValue() in list, or null when no entry has one, as with an empty list.
     */
    @Nullable
    public final BulletData resolveBullet(@Nullable BulletData bulletData, @NonNull List<? extends EffectContent<BulletData>> list) {

        if (bulletData == null) {
            Iterator iterator = list.iterator();
            EffectContent value;

            do {
                if (!iterator.hasNext()) {
                    value = null;
                    break;
                }

                value = (EffectContent) iterator.next();

            } while (value.getValue() == null);

            EffectContent found = value;
            return found != null ? (BulletData) found.getValue() : null;
        } else {
            return bulletData;
        }

    }


    public final boolean isBulletItem(@Nullable TextItem item) {
        boolean result;

        if (item == null) {
            result = false;
        } else {
            // The checks short-circuit in this order, so the numeric prefix is tested first and
            // any single match is enough.
            result = this.hasNumberedPrefix(item) || this.isSpecialBulletItem(item) || this.isKnownBulletItem(item);
        }

        return result;
    }


    public final boolean isKnownBulletItem(@Nullable TextItem item) {
        boolean result;
        if (item == null) {
            result = false;
        } else {
            Iterable<String> shortcodes = EmojiShortcodes.SHORTCODES;
            TextData data = item.getData();
            String text = data != null ? data.getText() : null;
            // The text is null when the item has no data, and that null is passed to the
            // membership check as is.
            result = CollectionsKt.contains(shortcodes, text);
        }

        return result;
    }

    public final boolean isSpecialBulletItem(@Nullable TextItem item) {
        boolean result;
        if (item == null) {
            result = false;
        } else {
            TextData data = item.getData();
            String text = data != null ? data.getText() : null;
            // TextUtils.equals finds null unequal to this string, so an item without text is never
            // special.
            result = TextUtils.equals(text, "\ua537 ");
        }

        return result;
    }

    public final boolean hasNumberedPrefix(TextItem item) {
        boolean result;
        if (item == null) {
            result = false;
        } else {
            TextData data = item.getData();
            int index = this.parseBulletIndex(data != null ? data.getText() : null);
            // Only a positive leading number counts. "0. x", negative numbers and unparsable
            // prefixes all fail.
            result = index > 0;
        }

        return result;
    }
}
