/*
 * An image view whose rounding comes from the CustomRoundRectFeature most recently given to
 * setRoundRectFeature. It keeps its constructor's context, attributes and style so that each new
 * feature can be initialised with them.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CustomRoundUrlImageView extends TUrlImageView {

    public AttributeSet attrs ;
    public int defStyle;
    public Context context;

    public CustomRoundUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        this.defStyle = defStyle;
    }

    /**
     * Clearing first stops repeated binds from stacking layers. init runs after addFeature and
     * creates the paths and paints the feature needs for layout and drawing.
     */
    public void setRoundRectFeature(CustomRoundRectFeature roundRectFeature) {
        clearFeatures();
        addFeature(roundRectFeature);
        roundRectFeature.init(context,attrs,defStyle);
    }

    public CustomRoundUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundUrlImageView(Context context) {
        this(context, null);
    }

}
