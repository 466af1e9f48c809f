/*
 * Draws debug marks over an image when the running mode is 1 and the media debug switch is on. The
 * URL is resolved to media id info and encoded. The id's prefix kind and auth type then pick a
 * logo drawable by name, and a second mark is added when the tracking params lack a bizType. Both
 * marks are drawn on the caller's canvas and looked up as drawable resources at draw time.
 */
package com.alibaba.doraemon.impl.image.debug;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.MagicianDrawable;
import com.selrovel.protocol.media.AuthType;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.Map;

import unnamed.Errors;
import unnamed.MediaIdInfo;

/**
 * media id 调试工具
 */
public class MediaIdDebugUtil {
    public static void drawDebugInfo(MagicianDrawable magicianDrawable, View view, String url, Map<String, String> customTrackParams,
                                     Canvas canvas) {
        if (Doraemon.getRunningMode() != 1) {
            return;
        }
        if (DoraemonSwitch.isShowMediaDebugMark() && magicianDrawable != null && view != null && url != null && canvas != null) {
            // kind stays -1 for an empty URL, for missing media id info or for an empty encoded
            // id, and -1 skips every mark below.
            int kind = -1;
            MediaIdInfo idInfo = null;
            if (!TextUtils.isEmpty(url)) {
                idInfo = DoraemonSwitch.getMediaIdUrl(url);
                if (idInfo != null) {
                    try {
                        String mediaIdStr = MediaIdManagerWrapper.transferToMediaIdFrom(idInfo);
                        if (!TextUtils.isEmpty(mediaIdStr)) {
                            kind = MediaIdManager.getPrefixKind(mediaIdStr);
                        }
                    } catch (MediaIdEncodingException e) {
                        // If Errors.rethrow returns instead of throwing, this return still ends
                        // the call without drawing.
                        Errors.rethrow(e);
                        return;
                    }
                }
            }
            if (kind >= 0) {
                int resId = 0;
                String imageName;
                if (kind == 0) {
                    imageName = "media_id_v1";
                } else if (kind == 2 && idInfo.getAuthType() == AuthType.CDN_ONLY.getValue()) {
                    imageName = "v2_cdn_only";
                } else if (kind == 2 && idInfo.getAuthType() == AuthType.NO_AUTH.getValue()) {
                    imageName = "v2_no_auth";
                } else {
                    imageName = "media_id_v2";
                }
                // getIdentifier returns 0 for an unknown name, and the resId > 0 check then draws
                // nothing.
                resId = Doraemon.getContext().getResources().getIdentifier(imageName, "drawable", "com.alibaba.android.rimet");
                if (resId > 0) {
                    Drawable mediaLogoDrawable = Doraemon.getContext().getDrawable(resId);
                    // An image taller than 100 px gets a fixed 96x96 logo at the top-left, while
                    // one 80 px tall gets the logo stretched over its whole bounds.
                    if (magicianDrawable.getBounds().height() > 100) {
                        mediaLogoDrawable.setBounds(0, 0, 96, 96);
                    } else {
                        mediaLogoDrawable.setBounds(magicianDrawable.getBounds());
                    }
                    mediaLogoDrawable.draw(canvas);
                }
                // Drawn after the logo, so it paints over it; a null map and an empty or absent
                // bizType both count as missing.
                if (customTrackParams == null || TextUtils.isEmpty(customTrackParams.get("bizType"))) {
                    resId = Doraemon.getContext().getResources().getIdentifier("no_biztype", "drawable", "com.alibaba.android.rimet");
                    if (resId > 0) {
                        Drawable mediaNoBizTypeDrawable = Doraemon.getContext().getDrawable(resId);
                        // Same rule with a 126 px cutoff: a 200 px tall image gets a 126x126 mark
                        // at the origin.
                        if (magicianDrawable.getBounds().height() > 126) {
                            mediaNoBizTypeDrawable.setBounds(0, 0, 126, 126);
                        } else {
                            mediaNoBizTypeDrawable.setBounds(magicianDrawable.getBounds());
                        }
                        mediaNoBizTypeDrawable.draw(canvas);
                    }
                }
            }
        }
    }
}
