/*
 * Manages the drawable, tint and level of one ImageView. loadFromAttributes reads srcCompat and
 * tint attributes from XML, and the setters store tint in imageTint or supportImageTint. Every
 * setter ends in applyTint, which chooses among the view's own tint, imageTint and
 * supportImageTint, then tints the current drawable for the view's drawable state. saveLevel
 * records a drawable's level, and applyLevel later sets it on whatever drawable the view then
 * holds; level starts at 0.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.appcompat.widget.TintTypedArray;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintInfo;
import androidx.core.view.ViewCompat;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class ImageViewTintHelper {
    // Written by setImageTintList and setImageTintMode and read by both getters; applyTint prefers
    // it over supportImageTint.
    public TintInfo imageTint;
    @NonNull
    public final ImageView imageView;
    // Scratch TintInfo that applyTmpTint clears and refills on each call instead of allocating a
    // new one.
    public TintInfo tmpInfo;
    // Set only by setSupportImageTintList; a null list clears it, which makes hasSupportImageTint
    // false.
    public TintInfo supportImageTint;

    // Drawable level captured by saveLevel and pushed back onto the current drawable by
    // applyLevel.
    public int level = 0;

    public ImageViewTintHelper(@NonNull ImageView imageView) {
        this.imageView = imageView;
    }

    // Copies the ImageView's own tint list and mode into the scratch TintInfo and tints with them;
    // when the view has neither, it returns false and leaves the drawable untouched.
    public final boolean applyTmpTint(@NonNull Drawable drawable) {

        TintInfo tmpTintInfo = this.tmpInfo;
        if (tmpTintInfo == null) {
            tmpTintInfo = new TintInfo();
            this.tmpInfo = tmpTintInfo;
        }

        tmpTintInfo.clear();
        ColorStateList imageTintList = imageView.getImageTintList();
        if (imageTintList != null) {
            tmpTintInfo.mHasTintList = true;
            tmpTintInfo.mTintList = imageTintList;
        }
        PorterDuff.Mode imageTintMode = imageView.getImageTintMode();
        if (imageTintMode != null) {
            tmpTintInfo.mHasTintMode = true;
            tmpTintInfo.mTintMode = imageTintMode;
        }
        if (!tmpTintInfo.mHasTintList && !tmpTintInfo.mHasTintMode) {
            return false;
        }
        AppCompatDrawableManager.tintDrawable(drawable, tmpTintInfo, this.imageView.getDrawableState());
        return true;
    }

    public void applyLevel() {
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setLevel(this.level);
        }
    }

    public void applyTint() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
        }
        // A drawable with supportImageTint first tries the view's own tint. Only when that finds
        // nothing does it fall back, first to imageTint and then to supportImageTint. Example:
        // supportImageTint is set, the view has no tint and imageTint is null, so supportImageTint
        // is applied.
        if (drawable != null && (!hasSupportImageTint() || !applyTmpTint(drawable))) {
            TintInfo tintInfo = this.imageTint;
            if (tintInfo != null) {
                AppCompatDrawableManager.tintDrawable(drawable, tintInfo, this.imageView.getDrawableState());
                return;
            }
            TintInfo tintInfo2 = this.supportImageTint;
            if (tintInfo2 != null) {
                AppCompatDrawableManager.tintDrawable(drawable, tintInfo2, this.imageView.getDrawableState());
            }
        }
    }

    // Reads imageTint, not supportImageTint; returns null until setImageTintList or
    // setImageTintMode has run.
    public ColorStateList getSupportImageTintList() {
        TintInfo tintInfo = this.imageTint;
        if (tintInfo != null) {
            return tintInfo.mTintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        TintInfo tintInfo = this.imageTint;
        if (tintInfo != null) {
            return tintInfo.mTintMode;
        }
        return null;
    }

    // Also true when there is no background, since null is not an instance of RippleDrawable.
    public boolean isNotRippleBackground() {
        return !(imageView.getBackground() instanceof RippleDrawable);
    }

    // Reads the AppCompatImageView attributes. srcCompat is loaded only when the view has no
    // drawable yet, and -1 marks an absent resource id.
    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TintTypedArray styledAttributes = TintTypedArray.obtainStyledAttributes(this.imageView.getContext(), attributeSet, R.styleable.AppCompatImageView, defStyleAttr, 0);
        ImageView imageView = this.imageView;
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), R.styleable.AppCompatImageView, attributeSet, styledAttributes.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable drawable = this.imageView.getDrawable();
            int resId;
            if (drawable == null) {
                resId = styledAttributes.getWrappedTypeArray().getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (resId != -1 && (drawable = AppCompatResources.getDrawable(this.imageView.getContext(), resId)) != null) {
                    this.imageView.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            if (styledAttributes.getWrappedTypeArray().hasValue(R.styleable.AppCompatImageView_tint)) {
                this.imageView.setImageTintList(styledAttributes.getColorStateList(R.styleable.AppCompatImageView_tint));
            }
            if (styledAttributes.getWrappedTypeArray().hasValue(R.styleable.AppCompatImageView_tintMode)) {
                this.imageView.setImageTintMode(DrawableHelper.parseTintMode(styledAttributes.getWrappedTypeArray().getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even if loading a drawable
            // throws.
            styledAttributes.recycle();
        }
    }

    public void saveLevel(@NonNull Drawable drawable) {
        this.level = drawable.getLevel();
    }

    // A resource id of 0 clears the image; in either case tint is reapplied to the new drawable.
    public void setImageResourceCompat(int i) {
        if (i != 0) {
            Drawable drawableLoadDrawable = AppCompatResources.getDrawable(this.imageView.getContext(), i);
            if (drawableLoadDrawable != null) {
                DrawableHelper.fixDrawable(drawableLoadDrawable);
            }
            this.imageView.setImageDrawable(drawableLoadDrawable);
        } else {
            this.imageView.setImageDrawable(null);
        }
        applyTint();
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            TintInfo tintInfo = this.supportImageTint;
            if (tintInfo == null) {
                tintInfo = new TintInfo();
                this.supportImageTint = tintInfo;
            }
            tintInfo.mTintList = colorStateList;
            tintInfo.mHasTintList = true;
        } else {
            this.supportImageTint = null;
        }
        applyTint();
    }

    // Unlike setSupportImageTintList, a null list still creates imageTint and marks a tint list as
    // present, so applyTint keeps choosing imageTint.
    public void setImageTintList(ColorStateList colorStateList) {

        TintInfo tintInfo = this.imageTint;
        if (tintInfo == null) {
            tintInfo = new TintInfo();
            this.imageTint = tintInfo;
        }
        tintInfo.mTintList = colorStateList;
        tintInfo.mHasTintList = true;
        applyTint();
    }

    // Same pattern for the mode; the list already held in imageTint is left unchanged.
    public void setImageTintMode(PorterDuff.Mode mode) {
        TintInfo tintInfo = this.imageTint;
        if (tintInfo == null) {
            tintInfo = new TintInfo();
            this.imageTint = tintInfo;
        }
        tintInfo.mTintMode = mode;
        tintInfo.mHasTintMode = true;
        applyTint();
    }

    public final boolean hasSupportImageTint() {
        return this.supportImageTint != null;
    }
}
