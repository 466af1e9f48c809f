/*
 * Holds a notification channel group's id, name, description, blocked flag and channels, built
 * either from an id through Builder or copied from a platform NotificationChannelGroup. Platform
 * calls go through Api26Helper and Api28Helper behind version checks: from API 28 the description,
 * blocked flag and channel list are read from the group itself, while below that only the caller's
 * channel list is used. toNotificationGroup turns the object back into a platform group and
 * returns null below API 26. Builder writes straight into one instance, so build returns that same
 * object each time.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import androidx.annotation.RequiresApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 通知渠道分组管理
 */
public class ChannelGroupCompat {

    public final String id;
    public CharSequence name;
    public String description;
    public boolean blocked;
    /**
     * Starts as an immutable empty list; only the platform-group constructors replace it with a
     * filled ArrayList, so adding to it on an id-built group throws UnsupportedOperationException.
     */
    public List<NotificationChannelConfig> channels = Collections.emptyList();

    public ChannelGroupCompat(@NonNull String id) {
        // A null id fails here with NullPointerException; getId and collectChannels rely on id
        // being non-null.
        Objects.requireNonNull(id);
        this.id = id;
    }

    @RequiresApi(28)
    public ChannelGroupCompat(@NonNull NotificationChannelGroup channelGroup) {
        // An empty list is enough because from API 28 the channels are read from the group; the
        // list argument is used only below API 28.
        this(channelGroup, Collections.<NotificationChannel>emptyList());
    }

    @RequiresApi(26)
    public ChannelGroupCompat(@NonNull NotificationChannelGroup channelGroup, @NonNull List<NotificationChannel> _channels) {
        this(Api26Helper.getGroupId(channelGroup));
        name = Api26Helper.getGroupName(channelGroup);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            description = Api28Helper.getGroupDescription(channelGroup);
        }
        // Below API 28 the caller's list is filtered instead, so passing every channel of the app
        // keeps only those whose group id equals this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            blocked = Api28Helper.isGroupBlocked(channelGroup);
            channels = collectChannels(Api26Helper.getGroupChannels(channelGroup));
        } else {
            channels = collectChannels(_channels);
        }
    }

    /**
     * 获取分组ID
     *
     * @return 分组ID
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * 获取分组名称
     *
     * @return 分组名称
     */
    @Nullable
    public CharSequence getName() {
        return name;
    }

    /**
     * 获取分组描述
     *
     * @return 分组描述
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * 群组是否被用戶禁用
     * 值为true时用户禁用了当前渠道组中的所有渠道
     *
     * @return true：当前渠道组中的所有渠道都被禁用
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * 获取当前渠道组下的所有频道
     *
     * @return 当前渠道组下的所有频道
     */
    @NonNull
    public List<NotificationChannelConfig> getChannels() {
        return channels;
    }

    /**
     * 构建一个{@link ChannelGroupCompat.Builder}对象
     */
    @NonNull
    public Builder toBuilder() {
        // Only id, name and description are carried over; blocked and channels are left at their
        // defaults in the new builder's group.
        Builder builder = new Builder(id)
                .setName(name);
        builder.group.description = description;
        return builder;
    }

    @RequiresApi(26)
    public final List<NotificationChannelConfig> collectChannels(List<NotificationChannel> channels) {
        List<NotificationChannelConfig> ret = new ArrayList<>();
        for (NotificationChannel channel : channels) {
            if (id.equals(Api26Helper.getChannelGroup(channel))) {
                ret.add(new NotificationChannelConfig(channel));
            }
        }
        return ret;
    }

    /**
     * The platform group gets id and name, plus the description from API 28; blocked and channels
     * are not written back.
     */
    public NotificationChannelGroup toNotificationGroup() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationChannelGroup ret = Api26Helper.createGroup(id, name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Api28Helper.setGroupDescription(ret, description);
        }
        return ret;
    }

    /**
     * 用于快速构建{@link  ChannelGroupCompat}的工具类
     * <p>
     * 需要指定当前渠道分组ID，名称可选
     * 渠道分组描述也为可选参数
     */
    public static class Builder {
        /**
         * Each setter mutates this one instance and build returns it, so calling a setter after
         * build also changes the group already returned.
         */
        public final ChannelGroupCompat group;

        public Builder(@NonNull String id) {
            group = new ChannelGroupCompat(id);
        }

        /**
         * 设置分组名称
         *
         * @param name 分组名
         * @return Builder
         */
        @NonNull
        public Builder setName(@Nullable CharSequence name) {
            group.name = name;
            return this;
        }

        /**
         * 设置分组描述
         *
         * @param description 描述
         * @return Builder
         */
        @NonNull
        public Builder setDescription(@Nullable String description) {
            group.description = description;
            return this;
        }

        /**
         * 构建一个{@link ChannelGroupCompat}对象
         *
         * @return 分组
         */
        @NonNull
        public ChannelGroupCompat build() {
            return group;
        }
    }

    /**
     * Groups calls that exist from API 26; callers must be running on API 26 or above, as the
     * annotation states.
     */
    @RequiresApi(26)
    public static class Api26Helper {
        @NoInline
        public static String getGroupId(NotificationChannelGroup g) {
            return g.getId();
        }

        @NoInline
        public static CharSequence getGroupName(NotificationChannelGroup g) {
            return g.getName();
        }

        @NoInline
        public static String getChannelGroup(NotificationChannel channel) {
            return channel.getGroup();
        }

        @NoInline
        public static NotificationChannelGroup createGroup(String id, CharSequence name) {
            return new NotificationChannelGroup(id, name);
        }

        @NoInline
        public static List<NotificationChannel> getGroupChannels(NotificationChannelGroup group) {
            return group.getChannels();
        }
    }


    /**
     * Groups description and blocked-state calls that need API 28; the constructor and
     * toNotificationGroup reach them only after an SDK_INT check.
     */
    @RequiresApi(28)
    public static class Api28Helper {
        @NoInline
        public static String getGroupDescription(NotificationChannelGroup g) {
            return g.getDescription();
        }

        @NoInline
        public static void setGroupDescription(NotificationChannelGroup g, String description) {
            g.setDescription(description);
        }


        @NoInline
        public static boolean isGroupBlocked(NotificationChannelGroup g) {
            return g.isBlocked();
        }


    }
}
