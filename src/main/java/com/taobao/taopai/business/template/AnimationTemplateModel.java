/*
 * Turns a drawing document element into a parameterized animation template. The constructor
 * derives an ordered parameter array from the element's name, type and default maps. createTrack
 * stores resolved values into a new AnimationTrack, and appendTrack or buildNode pass those values
 * with the parameters to DrawingTreeBuilder to build the visual tree. A parameter's position in
 * the array is also its slot index on tracks and in value arrays, so every method depends on that
 * one order.
 */
package com.taobao.taopai.business.template;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.DrawingTreeBuilder;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.nle.AnimationTrack;

import java.util.LinkedHashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.Visual;
import android.annotation.Nullable;

public class AnimationTemplateModel {
    public static final AnimationTemplateModel[] EMPTY_MODELS = new AnimationTemplateModel[0];

    public final String sourceUri;
    public final DrawingDocumentElement drawingElement;
    @NonNull
    public final AnimationParameter[] parameters;

    public AnimationTemplateModel(@NonNull String sourceUri, @NonNull DrawingDocumentElement drawingElement) {
        this.sourceUri = sourceUri;
        this.drawingElement = drawingElement;
        parameters = parseParameters(drawingElement.paramsName,
                drawingElement.paramsTypes, drawingElement.defaultParams);
    }

    /**
     * Builds one parameter per uiNames entry, in the map's insertion order. A name missing from
     * types falls back to the String type, and its default text, which may be null, is parsed by
     * that type. With null uiNames the result is empty, so the template has no parameters.
     */
    public static AnimationParameter[] parseParameters(
            LinkedHashMap<String, String> uiNames,
            LinkedHashMap<String, AnimationParameter.Type> types,
            LinkedHashMap<String, String> defaultParams
    ) {
        if (null == uiNames) {
            return new AnimationParameter[0];
        }

        final AnimationParameter[] animationParameters = new AnimationParameter[uiNames.size()];
        int index = 0;
        for (Map.Entry<String, String> entry : uiNames.entrySet()) {
            final String name = entry.getKey();
            final String uiName = entry.getValue();

            AnimationParameter.Type type = null;
            if (types != null) {
                type = types.get(name);
            }

            if (type == null) {
                type = AnimationParameter.Type.String;
            }

            String defaultVal = null;
            if (defaultParams != null) {
                defaultVal = defaultParams.get(name);
            }

            final Object typedValue = type.parseValue(defaultVal);
            animationParameters[index++] = new AnimationParameter(name, type, typedValue, uiName);
        }

        return animationParameters;
    }

    /**
     * Gives one value per parameter at the same index: the caller's value by name when present and
     * non-null, otherwise the parsed default, each passed through the type's parseValue again. A
     * null map yields all defaults.
     */
    public final Object[] resolveValues(@Nullable Map<String, Object> paramValues) {
        final Object[] objects = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            final AnimationParameter parameter = parameters[i];
            // 获取参数值
            Object value = null;
            if (paramValues != null) {
                value = paramValues.get(parameter.name);
            }

            if (value == null) {
                // 未设置参数值, 使用默认
                value = parameter.value;
            }

            objects[i] = parameter.type.parseValue(value);
        }

        return objects;
    }

    /**
     * Sizes the new track to the parameter count, then writes values into it using the same lookup
     * and fallback as resolveValues.
     */
    public AnimationTrack createTrack(@NonNull Document document, @Nullable Map<String, Object> paramValues) {
        final AnimationTrack track = document.createNode(AnimationTrack.class);

        track.setSourceUri(sourceUri);
        track.setParameterCount(parameters.length);

        for (int index = 0; index < parameters.length; index++) {
            final AnimationParameter parameter = parameters[index];
            // 获取参数值
            Object value = null;
            if (paramValues != null) {
                value = paramValues.get(parameter.name);
            }

            if (value == null) {
                // 未设置参数值, 使用默认
                value = parameter.value;
            }

            // 给track设置
            track.setParameter(index, parameter.type.parseValue(value));
        }

        return track;
    }

    /**
     * Reads the track's stored values back in parameter order and appends the drawing tree built
     * from them as the track's child.
     */
    public void appendTrack(Document document, AnimationTrack track) {
        final Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            values[i] = track.getParameter(i);
        }

        track.appendChild(buildNode(document, values));
    }

    @Nullable
    public AnimationParameter getParameter(int index) {
        // An index at or past the end gives null instead of throwing.
        if (parameters.length <= index) {
            return null;
        }
        return parameters[index];
    }

    public int getParameterCount() {
        return parameters.length;
    }

    public Visual buildNode(Document document, Object[] parameterValues) {
        return new DrawingTreeBuilder(parameters, parameterValues, false)
                .buildTree(document, drawingElement);
    }

    public Visual buildNodeFromValues(Document document, Map<String, Object> paramValues) {
        final Object[] values = resolveValues(paramValues);
        return buildNode(document, values);
    }
}
