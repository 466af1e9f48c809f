/*
 * Captures, as an immutable value object, the layout values that the title, sent-to, input,
 * failure and other views carry in their ConstraintLayout params. Factory.create reads the params
 * at the moment it is called and passes them to the constructor in field order. Later changes to
 * the views are not reflected in a snapshot already taken. equals, hashCode and toString all cover
 * the same fifteen fields, so two snapshots compare by value.
 */
package cn.dalrinia.mobile.android.biz.login;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * ConstraintLayout geometry of the verification-code views, read from their layout params.
 */
public final class VerificationCodeGeometry {
    /**
     * Margins are pixel values copied from the layout params. The max widths come from
     * matchConstraintMaxWidth, except otherMaxWidth, which comes from TextView.getMaxWidth.
     */
    private final int titleTopMargin;
    private final int titleMaxWidth;
    private final int sentToMaxWidth;
    /**
     * Copied from LayoutParams.height, so it may be a negative constant such as MATCH_PARENT or
     * WRAP_CONTENT rather than a pixel size.
     */
    private final int inputHeight;
    private final int inputTopMargin;
    /**
     * The start and end margins are relative to layout direction, read through getMarginStart and
     * getMarginEnd rather than the left and right fields.
     */
    private final int inputStartMargin;
    private final int inputEndMargin;
    private final int inputMaxWidth;
    private final int failureMaxWidth;
    /**
     * Comes from TextView.getMaxWidth, which reports -1 when the maximum was set in ems instead of
     * pixels.
     */
    private final int otherMaxWidth;
    /**
     * These are anchor ids, not sizes: each holds a sibling view id, PARENT_ID or UNSET, as stored
     * in topToBottom and bottomToBottom.
     */
    private final int otherTopToBottom;
    private final int otherBottomToBottom;
    private final int otherTopMargin;
    /**
     * goneTopMargin is the top margin ConstraintLayout applies when the view's top target is GONE,
     * kept separate from the normal otherTopMargin.
     */
    private final int otherGoneTopMargin;
    private final int otherBottomMargin;

    /**
     * Parameters follow the field order exactly. All of them are ints, so swapped arguments still
     * compile; Factory.create passes them in the same sequence.
     */
    public VerificationCodeGeometry(
            int titleTopMargin,
            int titleMaxWidth,
            int sentToMaxWidth,
            int inputHeight,
            int inputTopMargin,
            int inputStartMargin,
            int inputEndMargin,
            int inputMaxWidth,
            int failureMaxWidth,
            int otherMaxWidth,
            int otherTopToBottom,
            int otherBottomToBottom,
            int otherTopMargin,
            int otherGoneTopMargin,
            int otherBottomMargin
    ) {
        this.titleTopMargin = titleTopMargin;
        this.titleMaxWidth = titleMaxWidth;
        this.sentToMaxWidth = sentToMaxWidth;
        this.inputHeight = inputHeight;
        this.inputTopMargin = inputTopMargin;
        this.inputStartMargin = inputStartMargin;
        this.inputEndMargin = inputEndMargin;
        this.inputMaxWidth = inputMaxWidth;
        this.failureMaxWidth = failureMaxWidth;
        this.otherMaxWidth = otherMaxWidth;
        this.otherTopToBottom = otherTopToBottom;
        this.otherBottomToBottom = otherBottomToBottom;
        this.otherTopMargin = otherTopMargin;
        this.otherGoneTopMargin = otherGoneTopMargin;
        this.otherBottomMargin = otherBottomMargin;
    }

    /**
     * A stateless builder; one shared instance is exposed through the static factory field.
     */
    public static final class Factory {
        public Factory() {
        }

        @NonNull
        public VerificationCodeGeometry create(
                @NonNull View title,
                @NonNull View sentTo,
                @NonNull View input,
                @NonNull View failure,
                @NonNull TextView other
        ) {
            // Each cast throws ClassCastException unless the view's layout params are
            // ConstraintLayout.LayoutParams, so every view passed in must sit in a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams titleParams =
                    (ConstraintLayout.LayoutParams) title.getLayoutParams();
            ConstraintLayout.LayoutParams sentToParams =
                    (ConstraintLayout.LayoutParams) sentTo.getLayoutParams();
            ConstraintLayout.LayoutParams inputParams =
                    (ConstraintLayout.LayoutParams) input.getLayoutParams();
            ConstraintLayout.LayoutParams failureParams =
                    (ConstraintLayout.LayoutParams) failure.getLayoutParams();
            ConstraintLayout.LayoutParams otherParams =
                    (ConstraintLayout.LayoutParams) other.getLayoutParams();

            // The values reflect the params at this moment; a later change to a view's params is
            // captured only by a new call.
            return new VerificationCodeGeometry(
                    titleParams.topMargin,
                    titleParams.matchConstraintMaxWidth,
                    sentToParams.matchConstraintMaxWidth,
                    inputParams.height,
                    inputParams.topMargin,
                    inputParams.getMarginStart(),
                    inputParams.getMarginEnd(),
                    inputParams.matchConstraintMaxWidth,
                    failureParams.matchConstraintMaxWidth,
                    other.getMaxWidth(),
                    otherParams.topToBottom,
                    otherParams.bottomToBottom,
                    otherParams.topMargin,
                    otherParams.goneTopMargin,
                    otherParams.bottomMargin
            );
        }
    }

    /**
     * Factory holds no state, so callers can share this one instance.
     */
    public static final Factory factory = new Factory();

    public int getTitleTopMargin() {
        return titleTopMargin;
    }

    public int getTitleMaxWidth() {
        return titleMaxWidth;
    }

    public int getSentToMaxWidth() {
        return sentToMaxWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public int getInputTopMargin() {
        return inputTopMargin;
    }

    public int getInputStartMargin() {
        return inputStartMargin;
    }

    public int getInputEndMargin() {
        return inputEndMargin;
    }

    public int getInputMaxWidth() {
        return inputMaxWidth;
    }

    public int getFailureMaxWidth() {
        return failureMaxWidth;
    }

    public int getOtherMaxWidth() {
        return otherMaxWidth;
    }

    public int getOtherTopToBottom() {
        return otherTopToBottom;
    }

    public int getOtherBottomToBottom() {
        return otherBottomToBottom;
    }

    public int getOtherTopMargin() {
        return otherTopMargin;
    }

    public int getOtherGoneTopMargin() {
        return otherGoneTopMargin;
    }

    public int getOtherBottomMargin() {
        return otherBottomMargin;
    }

    /**
     * Compares all fields by value; the class is final, so an instanceof check is enough and no
     * subclass can break symmetry.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerificationCodeGeometry)) {
            return false;
        }
        VerificationCodeGeometry that = (VerificationCodeGeometry) o;
        return titleTopMargin == that.titleTopMargin
                && titleMaxWidth == that.titleMaxWidth
                && sentToMaxWidth == that.sentToMaxWidth
                && inputHeight == that.inputHeight
                && inputTopMargin == that.inputTopMargin
                && inputStartMargin == that.inputStartMargin
                && inputEndMargin == that.inputEndMargin
                && inputMaxWidth == that.inputMaxWidth
                && failureMaxWidth == that.failureMaxWidth
                && otherMaxWidth == that.otherMaxWidth
                && otherTopToBottom == that.otherTopToBottom
                && otherBottomToBottom == that.otherBottomToBottom
                && otherTopMargin == that.otherTopMargin
                && otherGoneTopMargin == that.otherGoneTopMargin
                && otherBottomMargin == that.otherBottomMargin;
    }

    /**
     * Chains the fields in declaration order as result = (next + result) * 31 and adds the last
     * field without a multiply. Integer.hashCode(x) is x itself, so with otherGoneTopMargin = 2,
     * otherBottomMargin = 3 and all other fields 0, the hash is 2 * 31 + 3 = 65. Larger values
     * overflow and wrap around.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(titleTopMargin) * 31;
        result = (Integer.hashCode(titleMaxWidth) + result) * 31;
        result = (Integer.hashCode(sentToMaxWidth) + result) * 31;
        result = (Integer.hashCode(inputHeight) + result) * 31;
        result = (Integer.hashCode(inputTopMargin) + result) * 31;
        result = (Integer.hashCode(inputStartMargin) + result) * 31;
        result = (Integer.hashCode(inputEndMargin) + result) * 31;
        result = (Integer.hashCode(inputMaxWidth) + result) * 31;
        result = (Integer.hashCode(failureMaxWidth) + result) * 31;
        result = (Integer.hashCode(otherMaxWidth) + result) * 31;
        result = (Integer.hashCode(otherTopToBottom) + result) * 31;
        result = (Integer.hashCode(otherBottomToBottom) + result) * 31;
        result = (Integer.hashCode(otherTopMargin) + result) * 31;
        result = (Integer.hashCode(otherGoneTopMargin) + result) * 31;
        return Integer.hashCode(otherBottomMargin) + result;
    }

    /**
     * Lists all fifteen fields as name=value pairs in declaration order.
     */
    @Override
    @NonNull
    public String toString() {
        return "VerificationCodeCompactGeometry(titleTopMargin=" + titleTopMargin
                + ", titleMaxWidth=" + titleMaxWidth
                + ", sentToMaxWidth=" + sentToMaxWidth
                + ", inputHeight=" + inputHeight
                + ", inputTopMargin=" + inputTopMargin
                + ", inputStartMargin=" + inputStartMargin
                + ", inputEndMargin=" + inputEndMargin
                + ", inputMaxWidth=" + inputMaxWidth
                + ", failureMaxWidth=" + failureMaxWidth
                + ", otherMaxWidth=" + otherMaxWidth
                + ", otherTopToBottom=" + otherTopToBottom
                + ", otherBottomToBottom=" + otherBottomToBottom
                + ", otherTopMargin=" + otherTopMargin
                + ", otherGoneTopMargin=" + otherGoneTopMargin
                + ", otherBottomMargin=" + otherBottomMargin + ")";
    }
}
