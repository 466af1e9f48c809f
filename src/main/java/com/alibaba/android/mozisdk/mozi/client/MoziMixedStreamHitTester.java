/*
 * Locates regions of a mixed-stream render view from their layout attributes. Each region stores
 * left, top, width and height as ratio strings such as "1/4", which parseRatio turns into
 * fractions. findRectById builds the rectangle of a region chosen by id, and hitTest returns the
 * id of the first region containing a point given in those same fractional units.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.graphics.RectF;

import com.alibaba.android.mozisdk.utils.ConvertUtil;

import unnamed.MixedRenderView;

public class MoziMixedStreamHitTester {
    /**
     * Only the first two parts after splitting on "/" are used: "1/4" gives 0.25 and "1/2/3" gives
     * 0.5. Fewer than two parts, or a denominator of zero or below, gives 0.
     */
    public static float parseRatio(String ratio) {
        String[] ratios = ratio.split("/");
        if (ratios.length < 2) {
            return 0f;
        } else {
            // Each part is read through parseIntOr with 0 as its fallback.
            int a = ConvertUtil.parseIntOr(ratios[0], 0);
            int b = ConvertUtil.parseIntOr(ratios[1], 0);
            if (b <= 0) {
                return 0f;
            }
            return (float) a / (float) b;
        }
    }

    public static RectF findRectById(MixedRenderView renderView, String id) {
        if (renderView == null) {
            return null;
        }
        for (MixedRenderView.Region region : renderView.getRegions()) {
            if (region == null) {
                continue;
            }
            // A region whose id matches but whose attributes are null is skipped, and the search
            // goes on to later regions.
            if (region.id.equals(id) && region.attributes != null) {
                float x = MoziMixedStreamHitTester.parseRatio(region.attributes.get("left"));
                float y = MoziMixedStreamHitTester.parseRatio(region.attributes.get("top"));
                float w = MoziMixedStreamHitTester.parseRatio(region.attributes.get("width"));
                float h = MoziMixedStreamHitTester.parseRatio(region.attributes.get("height"));
                // For example, left "1/4", top "0/1", width "1/2" and height "1/3" give the
                // rectangle (0.25, 0, 0.75, 0.333).
                return new RectF(x, y, x + w, y + h);
            }
        }
        return null;
    }

    public static String hitTest(MixedRenderView renderView, float x, float y) {
        if (renderView == null || renderView.getRegions() == null || renderView.getRegions().isEmpty()) {
            return null;
        }
        for (MixedRenderView.Region region : renderView.getRegions()) {
            if (region == null) {
                continue;
            }
            if (region.attributes == null) {
                continue;
            }
            float left = MoziMixedStreamHitTester.parseRatio(region.attributes.get("left"));
            float top = MoziMixedStreamHitTester.parseRatio(region.attributes.get("top"));
            float width = MoziMixedStreamHitTester.parseRatio(region.attributes.get("width"));
            float height = MoziMixedStreamHitTester.parseRatio(region.attributes.get("height"));
            // Both edges are inclusive and the regions are checked in list order, so where regions
            // overlap or share an edge, the earlier region wins. For example, the point (0.5, 0.5)
            // lies inside a region spanning 0.25 to 0.75 on both axes.
            if (x >= left && x <= left + width && y >= top && y <= top + height) {
                return region.id;
            }
        }
        return null;
    }
}
