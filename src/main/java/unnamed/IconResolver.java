package unnamed;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.ScheduledTemplateIcon;

/**
 * The drawable a scheduled-task recommendation template shows for its icon.
 * PLACEHOLDER ART: the app has no template icons; each icon takes the closest existing drawable
 * (file-type and search art), the rest the generic file icon.
 */
public final class IconResolver {
    private IconResolver() {
    }

    public static int resolve(ScheduledTemplateIcon icon) {
        if (icon == null) {
            return R.drawable.file_unkonwn;
        }
        switch (icon) {
            case FILES:
                return R.drawable.file_doc;
            case NEWSPAPER:
                return R.drawable.file_txt;
            case CLAPPERBOARD:
                return R.drawable.file_video;
            case ANALYSIS:
                return R.drawable.file_xls;
            case SEARCH:
                return R.drawable.qwennote_ic_text_search;
            default:
                return R.drawable.file_unkonwn;
        }
    }
}
