/*
 * Holds a message integer and a required icon asset as an immutable value, with copy helpers,
 * field-based equality, hashing and a readable string form. Both fields are final, so a changed
 * value means building a new instance through copy or copy$default.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

public final class ChatCreditsExhaustedPresentation {
    public final int message;
    @NonNull
    public final QWDesignAsset icon;

    /**
     * A null icon throws NullPointerException with the message "icon"; message is stored without
     * any check.
     */
    public ChatCreditsExhaustedPresentation(int message, @NonNull QWDesignAsset icon) {
        Objects.requireNonNull(icon, "icon");
        this.message = message;
        this.icon = icon;
    }

    /**
     * Bit 1 of mask keeps the source message and bit 2 keeps the source icon; for example, mask 2
     * yields the given message with the source's icon. The trailing object argument is ignored.
     */
    public static ChatCreditsExhaustedPresentation copy$default(
            ChatCreditsExhaustedPresentation source,
            int message,
            QWDesignAsset icon,
            int mask,
            Object unused) {
        int newMessage = message;
        if ((mask & 1) != 0) {
            newMessage = source.message;
        }
        QWDesignAsset newIcon = icon;
        if ((mask & 2) != 0) {
            newIcon = source.icon;
        }
        return source.copy(newMessage, newIcon);
    }

    public final int getMessage() {
        return this.message;
    }

    @NonNull
    public final QWDesignAsset getIcon() {
        return this.icon;
    }

    @NonNull
    public final ChatCreditsExhaustedPresentation copy(int message, @NonNull QWDesignAsset icon) {
        Objects.requireNonNull(icon, "icon");
        return new ChatCreditsExhaustedPresentation(message, icon);
    }

    /**
     * Returns the same icon as getIcon, just as getMessageId returns the same value as getMessage.
     */
    @NonNull
    public final QWDesignAsset getIconAsset() {
        return this.icon;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatCreditsExhaustedPresentation)) {
            return false;
        }
        ChatCreditsExhaustedPresentation other = (ChatCreditsExhaustedPresentation) object;
        if (this.message != other.message) {
            return false;
        }
        // Icons are compared by reference rather than equals, so two distinct but equal assets
        // make the presentations unequal.
        return this.icon == other.icon;
    }

    public final int getMessageId() {
        return this.message;
    }

    @Override
    public int hashCode() {
        // Equal instances share the same icon reference and message, so they always produce the
        // same hash.
        return this.icon.hashCode() + (Integer.hashCode(this.message) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatCreditsExhaustedPresentation(message=" + this.message + ", icon=" + this.icon + ")";
    }
}
