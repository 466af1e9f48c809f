/*
 * Collects AddAppModel entries for an app drawer and turns them into views. Each fixed add* method
 * builds one model from a hard-coded icon string id and title string id plus the caller's pin
 * flag, click listener and ClickInterceptor, and appends it to models; the generic ones take icon
 * and title from the caller. buildViews sorts that shared list in place by getOrder, stamps each
 * model with source as its biz type and keeps the non-null views. setSource therefore has to be
 * called before buildViews for the type to reach the models. getModels hands out a copy of the
 * list.
 */
package com.alibaba.android.dingtalkbase.models;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@link AddAppContainer}
 * <p>
 * App抽屉APP Models容器，用来处理App生成和删减
 */
public class AddAppContainer {
    /**
     * Public and mutable. addModel, addAllModels, clearModels, getModels, buildViews and getCount
     * allow it to be null, while the add* factory methods append to it directly.
     */
    public List<AddAppModel> models;
    public Context context;
    /**
     * Null until setSource is called; buildViews passes whatever it holds to every model as its
     * biz type.
     */
    public String source;

    /**
     * The context is kept and handed to every model the add* methods create; the list starts
     * empty.
     */
    public AddAppContainer(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Icon and title are both given as R.string ids; pin, listener and interceptor are passed
     * through unchanged to the model.
     */
    public void addSpaceApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_cspace_fill,
                R.string.space_name,
                pin,
                clickListener,
                interceptor
        );
        // Appended without a duplicate check, so calling the same add method twice yields two
        // entries and two views.
        models.add(model);
    }

    /**
     * Shares icon_grouptask_fill with addGroupTaskMenuApp; only the title string differs.
     */
    public void addGroupTaskApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_grouptask_fill,
                R.string.ding_filter_deadline,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addVideoApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_video_fill,
                R.string.chat_app_title_video,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * startConf only picks the title: true gives dt_conference_start_btntitle_video, false gives
     * dt_conf_video_conf_simplified; the icon is the same either way.
     */
    public void addConfVideoApp(boolean pin, boolean startConf, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        int stringResId;
        stringResId = startConf ? R.string.dt_conference_start_btntitle_video : R.string.dt_conf_video_conf_simplified;
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_conf_video_fill,
                stringResId,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addVoiceInputApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_speechinput,
                R.string.dt_im_add_app_voice_input,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * A null model or a null list makes this a no-op instead of storing null.
     */
    public void addModel(AddAppModel model) {
        if (models == null || model == null) {
            return;
        }
        models.add(model);
    }

    /**
     * Elements are added in the list's order and nulls inside it are kept; buildViews skips them
     * later.
     */
    public void addAllModels(List<AddAppModel> list) {
        if (models == null || list == null) {
            return;
        }
        models.addAll(list);
    }

    public void clearModels() {
        // Empties the same list object rather than replacing it; copies returned earlier by
        // getModels keep their contents.
        if (models == null) {
            return;
        }
        models.clear();
    }

    /**
     * Each call returns a new ArrayList, so edits to it leave this container alone; a null list
     * yields the immutable empty list, which throws on add.
     */
    public List<AddAppModel> getModels() {
        if (models == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(models);
    }

    /**
     * Returns null when models is null, but an empty list when models is empty or no model yields
     * a view.
     */
    public List<View> buildViews() {
        if (models == null) {
            return null;
        }
        List<View> views = new ArrayList<>();
        // Sorting rewrites the shared list, so getModels afterwards sees the sorted order.
        // Collections.sort is stable: models A, B, C with orders 2, 1, 2 come out as B, A, C.
        Collections.sort(models, orderComparator);
        for (AddAppModel model : models) {
            if (model == null) {
                continue;
            }
            // The biz type is set just before each view is built, so changing source later only
            // affects the next build.
            model.setBizType(source);
            // A model whose createView returns null still gets its biz type but is left out of the
            // result.
            View view = model.createView();
            if (view == null) {
                continue;
            }
            views.add(view);
        }
        return views;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Counts null entries too, so it can exceed the number of views buildViews returns; 0 when the
     * list is null.
     */
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Sorts ascending by getOrder with null models placed first; a null first argument returns -1
     * before the second is checked. Comparing with < and == rather than subtracting keeps the sign
     * right for far-apart orders such as Integer.MIN_VALUE and 1.
     */
    public Comparator<AddAppModel> orderComparator = new Comparator<AddAppModel>() {
        @Override
        public int compare(AddAppModel model1, AddAppModel model2) {
            if (model1 == null) {
                return -1;
            } else if (model2 == null) {
                return 1;
            }
            int mOrder1 = model1.getOrder();
            int mOrder2 = model2.getOrder();
            if (mOrder1 < mOrder2) {
                return -1;
            } else if (mOrder1 == mOrder2) {
                return 0;
            }
            return 1;
        }
    };

    public void addActivityApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_activity_fill,
                R.string.dt_im_action_activities_title,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addAlbumApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_photo_fill,
                R.string.chat_app_title_album,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Unlike the other fixed factories, the icon id comes from the caller; the title is always
     * safe_chat_model.
     */
    public void addSafeChatApp(boolean pin,int safeChatIcon, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                safeChatIcon,
                R.string.safe_chat_model,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Same icon_camera_fill as addPhotoApp, with the common_camera title.
     */
    public void addCameraApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_camera_fill,
                R.string.common_camera,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addCallApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_phone_fill,
                R.string.dt_conference_business_call,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }


    /**
     * ConfigKey.DING_TAB_V3_ENABLE, read with default false on every call, selects
     * icon_ding_lightning_fill when true and icon_ding_fill otherwise; the title never changes.
     */
    public void addDingApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        boolean isUseColdIcon = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_TAB_V3_ENABLE,false);
        AddAppModel model = new AddAppModel(
                context,
                isUseColdIcon ? R.string.icon_ding_lightning_fill : R.string.icon_ding_fill,
                R.string.dt_im_message_action_ding,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * The icon follows the same config flag as addDingApp; isAdmin only swaps the title, to
     * dt_ding_filter_notification when true.
     */
    public void addDingNotifyApp(boolean isAdmin, boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        boolean isUseColdIcon = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_TAB_V3_ENABLE,false);
        AddAppModel model = new AddAppModel(
                context,
                isUseColdIcon ? R.string.icon_ding_lightning_fill : R.string.icon_ding_fill,
                isAdmin ? R.string.dt_ding_filter_notification : R.string.dt_im_message_action_ding,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }


    /**
     * Shares the chat_app_title_file title with addLocalFileApp; the two differ only in icon.
     */
    public void addDocFileApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_doc_add_fill,
                R.string.chat_app_title_file,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addMailApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_dmail_fill,
                R.string.mail_header,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addFavoriteApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_collect_fill,
                R.string.chat_app_title_favorite,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addLocalFileApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_file_fill,
                R.string.chat_app_title_file,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addGisApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_gps_fill,
                R.string.chat_app_title_gis,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addBillApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_gather_fill,
                R.string.dt_pay_group_bill_pay,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addGroupTaskMenuApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_grouptask_fill,
                R.string.dt_msg_to_grouptask_menu_text,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addVoteApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_vote_fill,
                R.string.dt_im_group_vote,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addCollectFileApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_collectfile_fill,
                R.string.dt_cspace_collect_file,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addLiveApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_live_fill,
                R.string.dt_conversation_live,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Uses icon_meeting_fill; addNewCalendarApp uses icon_calendar_fill with its own title, and
     * both can sit in the same container.
     */
    public void addCalendarApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_meeting_fill,
                R.string.ding_filter_calendar,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Uses the AddAppModel constructor that takes icon and title as strings next to the resource
     * id res; how res and icon are combined is decided inside AddAppModel.
     */
    public void addCustomApp(int res, String icon, String title, boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                res,
                icon,
                title,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Same as the fixed factories except that both the icon and title ids come from the caller.
     */
    public void addResourceApp(int res, int title, boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                res,
                title,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addMindCardApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_mindcard_fill,
                R.string.dt_title_mind_card,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addNameCardApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_people_fill,
                R.string.chat_app_title_namecard_new,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Same icon_file_fill as addLocalFileApp, titled dt_cspace_online_document_title.
     */
    public void addOnlineDocApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_file_fill,
                R.string.dt_cspace_online_document_title,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addPhotoApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_camera_fill,
                R.string.chat_app_title_photo,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    public void addRedPacketApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_redpacket_fill,
                R.string.chat_app_title_redpackest,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }

    /**
     * Appended at the end like the others; its place after buildViews depends on the model's
     * order, and on call order only among models with equal order.
     */
    public void addNewCalendarApp(boolean pin, View.OnClickListener clickListener, AddAppModel.ClickInterceptor interceptor) {
        AddAppModel model = new AddAppModel(
                context,
                R.string.icon_calendar_fill,
                R.string.dt_ding_filter_new_calendar,
                pin,
                clickListener,
                interceptor
        );
        models.add(model);
    }
}
