package com.alibaba.dingtalk.cspacebase.space;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadParam;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadResult;
import com.alibaba.dingtalk.cspacebase.model.FetchImagePhotoObjectsParam;
import com.alibaba.dingtalk.cspacebase.model.FetchImagePhotoObjectsResult;

import java.util.List;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Cloud space (drive) module entry, as the photo browsers use it: the photo objects of space
 * images, the download permission of a space file, and the file lists the space pages cache for
 * the browser. The space module itself is not part of this program; this base class is what
 * getInterfaceImpl hands out when no module registers an implementation: its requests fail with
 * ERROR_NO_MODULE and it holds no cached lists.
 */
@PluginDeclaration("module_space")
public class SpaceInterface extends BaseInterface {
    public static final String ERROR_NO_MODULE = "space_module_unavailable";

    public SpaceInterface() {
    }

    public SpaceInterface(boolean hasImpl) {
        super(hasImpl);
    }

    public static SpaceInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(SpaceInterface.class);
    }

    public void fetchImagePhotoObjects(FetchImagePhotoObjectsParam param, ApiEventListener<FetchImagePhotoObjectsResult> listener) {
        if (listener != null) {
            listener.onException(ERROR_NO_MODULE, "cloud space unavailable");
        }
    }

    public void checkCanDownload(CheckCanDownloadParam param, ApiEventListener<CheckCanDownloadResult> listener) {
        if (listener != null) {
            listener.onException(ERROR_NO_MODULE, "cloud space unavailable");
        }
    }

    /**
     * The space file list a space page stored under cacheKey before opening the browser.
     */
    public List<SpaceDo> getSpaceDoCache(String cacheKey) {
        return null;
    }
}
