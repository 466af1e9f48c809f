package com.taobao.tixel.api.content;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.project.AssetProvider;
import com.taobao.taopai.business.template.AnimationTemplateModel;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.TemplateCreator;
import com.taobao.tixel.dom.Document;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Visual;

/**
 * <p>Support class for template loading and data structure conversions.</p>
 */


public class DocumentContentSupport {
    /**
     * The template descriptor file read from the assets subdirectory by
     * loadTemplateFromAssetsWithParams.
     */
    public static final String CARD_FILE_NAME = "card.json";

    /**
     * A new TemplateCreator is made on every call, so conversions share no converter state.
     */
    public static DrawingDocumentElement createDrawingElement(Visual drawing) {
        return new TemplateCreator(false).createDocument(drawing);
    }

    /**
     * <p>Load the template animation drawing from a template config file</p>
     *
     * @param destDocument  the destination document this template will be loaded to
     * @param templateDir   the directory to the template config file
     * @param onlyPlaceHold whether customized image place holder assets are loaded
     * @return template animation drawing
     */
	public static Visual loadTemplate(Document destDocument, String templateDir, boolean onlyPlaceHold) throws Exception {
		// Parsing and building both run on every call; a failure in either is thrown to the
		// caller.
		AnimationTemplateModel template = AssetProvider.parseAnimationTemplate("", templateDir, onlyPlaceHold);
		// No params are passed here, unlike the assets path.
		return template.buildNodeFromValues(destDocument, null);
    }

    public static Visual loadTemplateDefault(Document destDocument, String templateDir) throws Exception {
        return loadTemplate(destDocument, templateDir, false);
    }

    /**
     * <p>Load the template animation drawing from asset directory</p>
     *
     * @param destDocument  the destination document this template will be loaded to
     * @param assetsManager asset manager
     * @param templatePath  template directory in the assets
     * @return template animation drawing
     * @throws Exception if the template cannot be loaded
     */
	public static Visual loadTemplateFromAssets(
			Document destDocument,
			AssetManager assetsManager,
			String templatePath) throws Exception {
		// Passes null params, which the target method declares nullable.
		return loadTemplateFromAssetsWithParams(destDocument, assetsManager, templatePath, null);
	}

	public static Visual loadTemplateFromAssetsWithParams(@NonNull Document destDocument,
														  @NonNull AssetManager assetManager,
														  @NonNull String assetsSubDir,
														  @Nullable Map<String, Object> params) throws Exception {
		// Always reads CARD_FILE_NAME from the given subdirectory, with the last flag fixed to
		// false.
		AnimationTemplateModel template = AssetProvider.loadAnimationTemplate(assetManager, assetsSubDir, CARD_FILE_NAME, false);
		return template.buildNodeFromValues(destDocument, params);
	}

    /**
     * Serializes the converted drawing element, not the Visual itself.
     */
    public static String toJson(Visual drawing) {
        return JSON.toJSONString(createDrawingElement(drawing));
    }
}
