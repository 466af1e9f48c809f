package cn.dalrinia.mobile.android.base.designsystem.website;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

import unnamed.Unreachable;
import android.annotation.NonNull;

public final class WebPageAccessAudienceIconKt {

    @NonNull
    public static final QWDesignAsset getAudienceIcon(@NonNull WebPageAccessAudience audience) {
        switch (audience) {
            case ANYONE_WITH_LINK:
                return QWDesignAsset.QW_ICON_WEBSITE_GLOBE;
            case DALRINIA_SIGNED_IN:
                return QWDesignAsset.QW_ICON_USER;
            case ENTERPRISE_ALL:
                return QWDesignAsset.QW_ICON_WEBSITE_BUILDINGS;
            case ENTERPRISE_INVITED:
                return QWDesignAsset.QW_ICON_WEBSITE_LOCK;
            case DINGTALK_SIGNED_IN:
                return QWDesignAsset.QW_ICON_WEBSITE_PHONE;
            case DINGTALK_ORGANIZATION_ALL:
                return QWDesignAsset.QW_ICON_WEBSITE_PEOPLE;
            default:
                Unreachable.fail();
                return null;
        }
    }
}
