/*
 * Image view that shows a design asset as an SVG drawable, taken either from the qwIconAsset XML
 * attribute at inflation or from setDesignAsset in code. Both paths build the drawable through
 * QWSvgDrawable.create.
 */
package cn.dalrinia.mobile.android.base.designsystem.assets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dalrinia.mobile.android.R;

import unnamed.Preconditions2;

public final class QWIcon extends AppCompatImageView {
  public QWDesignAsset designAsset;

  public QWIcon(Context context) {
    this(context, null);
  }

  public QWIcon(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QWIcon(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Views created in code have no attributes, so designAsset stays null until setDesignAsset is
    // called.
    if (attrs == null) {
      return;
    }
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QWIcon, defStyleAttr, 0);
    try {
      String assetName = array.getString(R.styleable.QWIcon_qwIconAsset);
      // A missing or blank attribute leaves the view empty instead of looking up an asset by that
      // name.
      if (assetName != null && !assetName.trim().isEmpty()) {
        setDesignAsset(QWDesignAsset.fromSourceName(assetName));
      }
    } finally {
      // Returns the TypedArray even when the asset lookup throws.
      array.recycle();
    }
  }

  public QWDesignAsset getDesignAsset() {
    return designAsset;
  }

  public void setDesignAsset(QWDesignAsset designAsset) {
    // Only a non-null asset replaces the field and the drawable; null is passed to
    // Preconditions2.fail and the current state is kept.
    if (designAsset != null) {
      this.designAsset = designAsset;
      setImageDrawable(QWSvgDrawable.create(getContext(), designAsset));
      return;
    }
    Preconditions2.fail("QWDesignAsset must not be null");
  }

}
