/*
 * Builds an ImageExporter.Builder from the editor's current state. It takes the first filter,
 * beauty and shape effects and the first watermark and image decorations, leaving each null when
 * its list is empty. Decoration tracks are deep-cloned, so the property changes made here do not
 * touch the editor's own tracks.
 */
package com.taobao.taopai.business.image.task;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.ImageTrack;

import java.util.ArrayList;

import unnamed.EditorContext;

public class ExporterFactory {

    public static ImageExporter.Builder createExporterBuilder(EditorContext context) {
        EffectEditor effectEditor = context.getEffectEditor();
        DecorationEditor decorationEditor = context.getDecorationEditor();

        //滤镜
        ArrayList<EffectEditor.Effect> arrayList = (ArrayList) effectEditor.getEffects("type_filter");
        // Only the first effect of each type is used; any later ones are ignored.
        FilterRes1 filterRes = arrayList.size() > 0 ? (FilterRes1) arrayList.get(0).data : null;
        //美颜
        ArrayList<EffectEditor.Effect> arrayList2 = (ArrayList) effectEditor.getEffects("type_beauty");
        BeautyData beautyData = arrayList2.size() > 0 ? (BeautyData) arrayList2.get(0).data : null;
        //美型
        ArrayList<EffectEditor.Effect> arrayList3 = (ArrayList) effectEditor.getEffects("type_beautyshape");
        ShapeData shapeData = arrayList3.size() > 0 ? (ShapeData) arrayList3.get(0).data : null;
        //水印
        ArrayList<DecorationEditor.Decoration> arrayList4 = (ArrayList) decorationEditor.getDecorations("type_watermask");
        DrawingTrack drawingTrack = null;
        if (arrayList4.size() > 0) {
            drawingTrack = (DrawingTrack) arrayList4.get(0).track.cloneNode(true);
            float rotation = drawingTrack.getRotation();
            // Only rotations exactly equal to 90 or 270 take this branch. For those, the view box
            // height is written to float property 13 and the width to property 14.
            if (rotation == 90 || rotation == 270) {
                float w = drawingTrack.getViewBoxWidth();
                float h = drawingTrack.getViewBoxHeight();
                drawingTrack.setFloatProperty(13, h);
                drawingTrack.setFloatProperty(14, w);
            }
            // Whenever a watermark exists, property 32 is set to 0 on the clone.
            drawingTrack.setFloatProperty(32, 0);
        }

        //贴纸
        ArrayList<DecorationEditor.Decoration> arrayList5 = (ArrayList) decorationEditor.getDecorations("type_image");
        ImageTrack imageTrack = arrayList5.size() > 0 ? (ImageTrack) arrayList5.get(0).track.cloneNode(true) : null;

        // No bitmap is set on the builder here; only effects and tracks are filled in.
        ImageExporter.Builder builder = new ImageExporter.Builder();
        builder.effectId = filterRes;
        builder.beauty = beautyData;
        builder.shape = shapeData;
        builder.drawingTrack = drawingTrack;
        builder.imageTrack = imageTrack;
        return builder;
    }
}
