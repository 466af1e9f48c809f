/*
 * Converts model options between the native catalog type and the picker type, in both directions,
 * one list element at a time in list order. Enums are mapped by ordinal. For example, a cost tier
 * at ordinal 1 becomes the constant at ordinal 1 on the other side. A constant beyond the other
 * enum's length throws ArrayIndexOutOfBoundsException.
 */
package com.alibaba.dalrinia.core;

import java.util.ArrayList;
import java.util.List;

import cn.dalrinia.mobile.android.biz.chat.model.ChatModelOption;
import unnamed.ChatModelIcon;
import unnamed.ChatModelOption2;
import unnamed.ChatModelRemoteIcon;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Hands the native model catalog's options (ChatModelOption2: core DisplayText, ChatModelCostTier,
 * ChatModelIcon) on as the picker's ChatModelOption (its own DisplayText, CostTier and IconPlan),
 * which unnamed.ChatModelCatalog holds. Tiers and glyphs are declared in the same order on both
 * sides; a remote icon goes through RemoteDescriptor.Companion.create (clamps its side length).
 * The picker's option has no chip label: going back, the name stands in for it.
 */
public final class ChatModelOptionMapping {
    private ChatModelOptionMapping() {
    }

    @NonNull
    public static List<ChatModelOption> toPicker(@NonNull List<ChatModelOption2> options) {
        List<ChatModelOption> result = new ArrayList<>(options.size());
        for (ChatModelOption2 option : options) {
            ChatModelIcon icon = option.icon;
            // A missing remote handle gives a plan with no remote descriptor. The builtin glyph is
            // mapped either way.
            ChatModelOption.IconPlan plan = new ChatModelOption.IconPlan(
                    icon.handle == null ? null
                            : ChatModelOption.RemoteDescriptor.Companion.create(icon.handle.url, icon.handle.sideLength),
                    ChatModelOption.IconPlan.Builtin.values()[icon.glyph.ordinal()]);
            // Name, description and promotion each go through the private toPicker below, and a
            // null cost tier stays null. The native option's second text slot is not read.
            result.add(new ChatModelOption(option.mode, toPicker(option.name), toPicker(option.description),
                    option.costTier == null ? null : ChatModelOption.CostTier.values()[option.costTier.ordinal()],
                    toPicker(option.promotion), plan, option.frontier));
        }
        return result;
    }

    @NonNull
    public static List<ChatModelOption2> toWire(@NonNull List<ChatModelOption> options) {
        List<ChatModelOption2> result = new ArrayList<>(options.size());
        for (ChatModelOption option : options) {
            ChatModelOption.IconPlan plan = option.icon;
            ChatModelIcon icon = new ChatModelIcon(
                    plan.remote == null ? null : new ChatModelRemoteIcon(plan.remote.httpsUrl, plan.remote.sideLength),
                    ChatModelGlyph.values()[plan.builtin.ordinal()]);
            DisplayText name = toWire(option.name);
            // The same name instance fills both of the first two text slots of the native option.
            result.add(new ChatModelOption2(option.modeId, name, name, toWire(option.description),
                    option.costTier == null ? null : ChatModelCostTier.values()[option.costTier.ordinal()],
                    toWire(option.promotion), icon, option.frontier));
        }
        return result;
    }

    @Nullable
    private static ChatModelOption.DisplayText toPicker(@Nullable DisplayText text) {
        // A null text, or any DisplayText variant other than LocalizationKey and Literal, maps to
        // null.
        if (text instanceof DisplayText.LocalizationKey) {
            return new ChatModelOption.DisplayText(ChatModelOption.DisplayText.Source.LOCALIZATION_KEY,
                    ((DisplayText.LocalizationKey) text).key);
        }
        if (text instanceof DisplayText.Literal) {
            return new ChatModelOption.DisplayText(ChatModelOption.DisplayText.Source.LITERAL, ((DisplayText.Literal) text).text);
        }
        return null;
    }

    @Nullable
    private static DisplayText toWire(@Nullable ChatModelOption.DisplayText text) {
        if (text == null) {
            return null;
        }
        // Any source other than LOCALIZATION_KEY, including a null source, becomes a Literal.
        return text.source == ChatModelOption.DisplayText.Source.LOCALIZATION_KEY
                ? new DisplayText.LocalizationKey(text.value) : new DisplayText.Literal(text.value);
    }
}
