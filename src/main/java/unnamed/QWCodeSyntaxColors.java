/*
 * Immutable set of four packed color ints for code syntax highlighting: comments, strings, numbers
 * and keywords. equals, hashCode and toString give it value semantics, and copy or copy$default
 * make changed sets. Each color has two getters that read the same field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.ColorInt;

public final class QWCodeSyntaxColors {

    public final int comment;

    public final int string;

    public final int number;

    public final int keyword;

    public QWCodeSyntaxColors(@ColorInt int comment, @ColorInt int string, @ColorInt int number, @ColorInt int keyword) {
        this.comment = comment;
        this.string = string;
        this.number = number;
        this.keyword = keyword;
    }

    /**
     * Mask bits 1, 2, 4 and 8 keep the receiver's comment, string, number and keyword. Mask 15
     * returns an equal but separate instance.
     */
    public static QWCodeSyntaxColors copy$default(QWCodeSyntaxColors qWCodeSyntaxColors, int comment, int string, int number, int keyword, int mask, Object unused) {
        if ((mask & 1) != 0) {
            comment = qWCodeSyntaxColors.comment;
        }
        if ((mask & 2) != 0) {
            string = qWCodeSyntaxColors.string;
        }
        if ((mask & 4) != 0) {
            number = qWCodeSyntaxColors.number;
        }
        if ((mask & 8) != 0) {
            keyword = qWCodeSyntaxColors.keyword;
        }
        return new QWCodeSyntaxColors(comment, string, number, keyword);
    }

    public final int getComment() {
        return this.comment;
    }

    public final int getString() {
        return this.string;
    }

    public final int getNumber() {
        return this.number;
    }

    public final int getKeyword() {
        return this.keyword;
    }

    @NonNull
    public final QWCodeSyntaxColors copy(@ColorInt int comment, @ColorInt int string, @ColorInt int number, @ColorInt int keyword) {
        return new QWCodeSyntaxColors(comment, string, number, keyword);
    }

    /**
     * Compares the four ints in declaration order and returns false at the first difference.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QWCodeSyntaxColors)) {
            return false;
        }
        QWCodeSyntaxColors qWCodeSyntaxColors = (QWCodeSyntaxColors) other;
        if (this.comment != qWCodeSyntaxColors.comment) {
            return false;
        }
        if (this.string != qWCodeSyntaxColors.string) {
            return false;
        }
        if (this.number != qWCodeSyntaxColors.number) {
            return false;
        }
        return this.keyword == qWCodeSyntaxColors.keyword;
    }

    /**
     * Alias of getComment. Each *Color getter reads the same field as its plain counterpart.
     */
    public final int getCommentColor() {
        return this.comment;
    }

    public final int getKeywordColor() {
        return this.keyword;
    }

    public final int getNumberColor() {
        return this.number;
    }

    public final int getStringColor() {
        return this.string;
    }

    public int hashCode() {
        // Starts with comment's hash times 31, folds in string and number through the helper, then
        // adds keyword's hash.
        return Integer.hashCode(this.keyword) + HashUtils6.combineHashes(this.number, HashUtils6.combineHashes(this.string, Integer.hashCode(this.comment) * 31, 31), 31);
    }

    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("QWCodeSyntaxColors(comment=");
        builder.append(this.comment);
        builder.append(", string=");
        builder.append(this.string);
        builder.append(", number=");
        builder.append(this.number);
        builder.append(", keyword=");
        // The helper receives the keyword value and the closing parenthesis that finish the text.
        return ToStringHelper2.appendAndClose(builder, this.keyword, ')');
    }
}
