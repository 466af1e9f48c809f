/*
 * Holds the size, offset, alpha and stroke constants for an octopus artwork on an about card, plus
 * the design asset to draw. The boolean passed to the constructor picks one of two fixed sets of
 * values, and every field except the drawable cache and its flag is final. The artwork is built
 * from that asset on the first call to getOctopusDrawable and cached, with at most one build
 * attempt per instance. A failed build is logged, and the card then gets null instead of the
 * artwork.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAboutGyroCardView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AboutGyroCardView.kt\ncn/dalrinia/mobile/android/biz/settings/AboutCardOctopusSpec\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,1229:1\n1#2:1230\n*E\n")
/* compiled from: AboutGyroCardView.kt */
public final class AboutCardOctopusSpec {
    public final float artworkOffsetY;
    public final float artworkScale;
    @NonNull
    public final QWDesignAsset designAsset;
    public final float dotInset;
    public final float dotSize;
    public final float dotSpacing;
    public final float glowAlpha;
    public final float glowScale;
    public final float iconSize;
    public final float rotationOffset;
    public final float shadowAlpha;
    public final float sizeMultiplier;
    public final float strokeWidth;
    public final Context appContext;
    /**
     * Cache for the built artwork; it stays null until getOctopusDrawable succeeds, and also after
     * any failed attempt.
     */
    @Nullable
    public QWSvgDrawable octopusDrawable;
    /**
     * Set to true just before the first build attempt, so it means an attempt was made, not only
     * that one failed.
     */
    public boolean loadFailed;
    
    public final float canvasWidth;
    public final float canvasHeight;
    public final float titleWidth;
    public final float subtitleWidth;
    public final float buttonWidth;
    public final float buttonHeight;
    public final float cornerInset;
    public final float cornerRadius;

    /**
     * Each value has two fixed choices, and z picks between them. For example, z true gives
     * sizeMultiplier 3.0, canvasHeight 68 and the space asset, while z false gives 1.0, 89 and the
     * light asset. canvasWidth is 73 either way.
     */
    public AboutCardOctopusSpec(@NonNull Context context, boolean z) {
        super();
        this.artworkScale = z ? 0.68f : 0.62f;
        this.artworkOffsetY = z ? 0.635f : 0.757f;
        this.sizeMultiplier = z ? 3.0f : 1.0f;
        this.canvasWidth = 73.0f;
        this.canvasHeight = z ? 68.0f : 89.0f;
        this.titleWidth = z ? 29.86f : 26.12f;
        this.subtitleWidth = z ? 27.48f : 47.05f;
        this.buttonWidth = z ? 41.81f : 39.04f;
        this.buttonHeight = z ? 26.76f : 46.50f;
        this.glowAlpha = z ? 0.9f : 0.65f;
        this.glowScale = z ? 0.45f : 0.40f;
        this.rotationOffset = z ? -0.35f : -0.30f;
        this.shadowAlpha = z ? 0.55f : 0.45f;
        this.strokeWidth = z ? 5.4f : 5.0f;
        this.cornerInset = z ? 2.65f : 2.85f;
        this.cornerRadius = z ? 2.5f : 2.65f;
        this.iconSize = z ? 8.0f : 3.5f;
        this.dotSize = z ? 5.0f : 2.0f;
        this.dotSpacing = z ? 6.0f : 2.0f;
        this.dotInset = z ? 3.5f : 1.4f;
        this.designAsset = z ? QWDesignAsset.ABOUT_CARD_OCTO_SPACE : QWDesignAsset.ABOUT_CARD_OCTO_LIGHT;
        // Only the application context is kept, not the context passed in, and it is used later to
        // build the drawable.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the cached drawable if there is one. Otherwise it returns null if a build was
     * already tried. If not, it makes one build attempt.
     */
    @Nullable
    public final QWSvgDrawable getOctopusDrawable() {
        QWSvgDrawable qwSvgDrawable = this.octopusDrawable;
        if (qwSvgDrawable != null) {
            return qwSvgDrawable;
        }
        if (this.loadFailed) {
            return null;
        }

        // The flag is set before the try, so later calls never build again. This holds whether the
        // build throws or returns null without throwing.
        this.loadFailed = true;
        try {
            this.octopusDrawable = QWSvgDrawable.create(this.appContext, this.designAsset);
        } catch (RuntimeException e) {
            // Only a RuntimeException is caught here; it is logged as a warning with attributes
            // for cause, impact and recovery.
            Log.INSTANCE.warn("about card octopus artwork unavailable", "motion", LogAttributesKt.toLogAttributes(
                new Pair<>("cause", "canonical_svg_exception"),
                new Pair<>("impact", "card_without_octopus"),
                new Pair<>("recovery", "recreate_view_after_resource_repair")
            ));
            this.octopusDrawable = null;
        }
        // Returns whatever the single attempt produced, which is null after an exception.
        return this.octopusDrawable;
    }

    public final float getArtworkOffsetY() {
        return this.artworkOffsetY;
    }

    public final float getArtworkScale() {
        return this.artworkScale;
    }

    public final float getCanvasWidth() {
        return this.canvasWidth;
    }

    public final float getTitleWidth() {
        return this.titleWidth;
    }

    public final float getSubtitleWidth() {
        return this.subtitleWidth;
    }

    public final float getGlowAlpha() {
        return this.glowAlpha;
    }

    public final float getGlowScale() {
        return this.glowScale;
    }

    public final float getCornerInset() {
        return this.cornerInset;
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final float getSizeMultiplier() {
        return this.sizeMultiplier;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getCanvasHeight() {
        return this.canvasHeight;
    }

    public final float getButtonWidth() {
        return this.buttonWidth;
    }

    public final float getButtonHeight() {
        return this.buttonHeight;
    }

    public final float getRotationOffset() {
        return this.rotationOffset;
    }

    public final float getShadowAlpha() {
        return this.shadowAlpha;
    }

    public final float getIconSize() {
        return this.iconSize;
    }

    public final float getDotSize() {
        return this.dotSize;
    }

    public final float getDotInset() {
        return this.dotInset;
    }

    public final float getDotSpacing() {
        return this.dotSpacing;
    }
}
