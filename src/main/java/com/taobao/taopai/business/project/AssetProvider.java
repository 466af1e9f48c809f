/*
 * Loads animation templates and drawing elements from JSON, read either from a file path or from
 * app assets. Parsing uses fastjson with a parser config from Sessions, after JsonCompat
 * normalization. Template loading first resolves the path, then calls parseAnimationTemplate. That
 * step can rewrite top-level element positions as unit properties before wrapping the result in an
 * AnimationTemplateModel. The node-building variants then build a Visual from that model for a
 * given Document.
 */
package com.taobao.taopai.business.project;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.template.AnimationTemplateModel;
import com.taobao.taopai.util.JsonCompat;
import com.taobao.tixel.android.res.AssetUtil;
import com.taobao.tixel.content.drawing.ContainerElement;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.DrawingElement;
import com.taobao.tixel.content.drawing.LineElement;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.io.IOUtil;

import java.io.File;

import unnamed.Visual;
import android.annotation.Nullable;

public class AssetProvider {

    public final AssetManager assetManager;

    public AssetProvider(AssetManager assetManager) {
        this.assetManager = assetManager;
    }


    /**
     * Stores x and y again, plus a line's end point, as unit float properties on the same element.
     * X coordinates pass unit code 4 and y coordinates pass 5.
     */
    public static void applyUnitProperties(DrawingElement element) {
        element.setUnitFloatProperty(6, element.getX(), 4);
        element.setUnitFloatProperty(7, element.getY(), 5);

        if (element instanceof LineElement) {
            LineElement line = (LineElement) element;
            element.setUnitFloatProperty(17, line.getToX(), 4);
            element.setUnitFloatProperty(18, line.getToY(), 5);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AnimationTemplateModel loadAnimationTemplate(
        AssetManager assetManager, String path, @Nullable String tempDir, boolean isAbsolutePos) throws Exception {
        String json;
        File inputPath = new File(path);
        // Absolute paths are read from the file system and relative ones from assets. If an
        // absolute path is a directory and tempDir is non-empty, the file named tempDir inside it
        // is read, so "/data/tpl" with "a.json" reads "/data/tpl/a.json".
        if (inputPath.isAbsolute()) {
            if (inputPath.isDirectory() && ! TextUtils.isEmpty(tempDir)) {
                inputPath = new File(inputPath, tempDir);
            }
            json = IOUtil.readFileText(inputPath);
        } else {
            json = AssetUtil.readAssetText(assetManager, path);
        }

        // The model records the path as given, not the resolved file.
        return parseAnimationTemplate(path, json,isAbsolutePos);
    }

    public static ContainerElement loadElementNodes(Document doc, AssetManager assetManager, String path) throws Exception {
        ParserConfig parserConfig = Sessions.createParserConfig();
        String json = AssetUtil.readAssetText(assetManager, path);
        // The JSON must be an array; its elements are appended to a new container in array order.
        DrawingElement[] drawingElements = JSON.parseObject(JsonCompat.normalize(json), DrawingElement[].class, parserConfig, JSON.DEFAULT_PARSER_FEATURE);
        ContainerElement nodes = new ContainerElement();
        for (DrawingElement element : drawingElements) {
            nodes.appendChild(element);
        }
        return nodes;
    }

    public static Visual loadTemplateNode(Document doc, AssetManager assetManager, String path)
        throws Exception {
        // Defaults to no tempDir and absolute positions on.
        return loadTemplateNodeWithOptions(doc, assetManager, path, null,  true);
    }


    public static Visual loadTemplateNodeWithOptions(Document doc, AssetManager assetManager, String path,@Nullable String tempDir,  boolean isAbsolutePos)
        throws Exception {
        AnimationTemplateModel templateModel = loadAnimationTemplate(assetManager, path, tempDir,isAbsolutePos);
        return templateModel.buildNode(doc, null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AnimationTemplateModel parseAnimationTemplate(String assetPath, String json, boolean isAbsolutePos)
        throws Exception {
        ParserConfig parserConfig = Sessions.createParserConfig();
        DrawingDocumentElement docElement = JSON
            .parseObject(JsonCompat.normalize(json), DrawingDocumentElement.class, parserConfig, JSON.DEFAULT_PARSER_FEATURE);
        // Only direct children of the document and their masks get unit properties; nested
        // children stay as parsed. Every direct child must be a DrawingElement, or the cast
        // throws.
        if (isAbsolutePos){
            for (DefaultNode node: docElement.getChildNodes()
            ) {
                DrawingElement element = (DrawingElement)node;
                applyUnitProperties(element);
                if (element.getMask() != null){
                    applyUnitProperties(element.getMask());
                }
            }
        }

        AnimationTemplateModel templateModel = new AnimationTemplateModel(assetPath, docElement);
        return templateModel;
    }

    public AnimationTemplateModel loadTemplateByName(String name) throws Exception {
        // The path is relative, so the template is always read from assets: name "intro" reads
        // "taopai/template/intro.json".
        return loadAnimationTemplate(assetManager, "taopai/template/" + name + ".json", null, true);
    }


}
