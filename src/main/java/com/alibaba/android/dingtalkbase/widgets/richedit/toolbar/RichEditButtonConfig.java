/*
 * Serializable pair of a toolbar button type and a placement type, both of which can be changed
 * later through the setters.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonConfig implements Serializable {

    /**
     * Fixed so that configs serialized earlier can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 9112754650500622227L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Set by both constructors; only the setter can make it null afterwards.
     */
    @Nullable
    private RichEditButtonTypeEnum buttonType;

    @Nullable
    private RichEditButtonPlaceTypeEnum placeType;

    public RichEditButtonConfig(@NonNull RichEditButtonTypeEnum type, @NonNull RichEditButtonPlaceTypeEnum placeType) {
        this.buttonType = type;
        this.placeType = placeType;
    }

    @Nullable
    public final RichEditButtonTypeEnum getButtonType() {
        return buttonType;
    }

    @Nullable
    public final RichEditButtonPlaceTypeEnum getPlaceType() {
        return placeType;
    }

    public final void setButtonType(@Nullable RichEditButtonTypeEnum buttonType) {
        this.buttonType = buttonType;
    }

    public final void setPlaceType(@Nullable RichEditButtonPlaceTypeEnum placeType) {
        this.placeType = placeType;
    }

    /**
     * Leaves placeType null. The setters also accept null for either field, even though the
     * constructor parameters are marked non-null.
     */
    public RichEditButtonConfig(@NonNull RichEditButtonTypeEnum type) {
        this.buttonType = type;
    }


    /**
     * Has no members; every constructor ignores its argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
