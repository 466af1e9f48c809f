/*
 * Shows a fixed-width guide popup with a banner image, title, description, step label and a next
 * button, plus arrow views. The constructor sets up the window and calls initView, which inflates
 * one of two layouts, depending on BaseGrayUtil.isGuideDialogStepButtonOptEnabled, into the fields
 * the other methods use. Every setter therefore relies on initView having found its view. Callers
 * fill in the texts and banner, attach click listeners, and choose arrows either with showArrow
 * for fixed corners or with moveArrow for an offset along the edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.widgets.RoundedGifView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

public class GuidePopupWindow extends DDPopupWindow {

   /**
    * Values for showArrow's arrowType; each one selects one of the four corner arrow views.
    */
   public static final int ARROW_LEFT_UP = 0;
   public static final int ARROW_RIGHT_UP = 1;
   public static final int ARROW_LEFT_DOWN = 2;
   public static final int ARROW_RIGHT_DOWN = 3;
   public RoundedGifView bannerView;
   public TextView titleView;
   public TextView descView;
   public TextView stepView;
   public DtButton nextButton;
   public View arrowUp;
   public View arrowDown;
   public View leftUpArrow;
   public View rightUpArrow;
   public View leftDownArrow;
   public View rightDownArrow;

   /**
    * Width is fixed and height follows the content. initView runs last, after the window
    * properties are set, and installs the content view.
    */
   public GuidePopupWindow(Context context) {
      super(context);
      // Fixed 250dp width.
      this.setWidth(AndTools.dp2px(context, 250.0F));
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      this.setOutsideTouchable(true);
      this.setBackgroundDrawable((Drawable)null);
      this.setAnimationStyle(R.style.CommonGuidePopupWindow);
      this.initView(context);
   }

   public static RoundedGifView getBannerView(GuidePopupWindow popup) {
      return popup.bannerView;
   }

   /**
    * DOWN shows the upper arrow strip and hides the lower one, UP does the reverse, and any other
    * position leaves both strips unchanged. The corner arrow for arrowType is only ever made
    * visible and none is hidden here, so arrows shown by an earlier call stay visible; a type
    * outside 0–3 shows no corner arrow.
    */
   public void showArrow(GuidePosition position, int arrowType) {
      if (position == GuidePosition.DOWN) {
         DtUIUtils.setVisibility(this.arrowUp, View.VISIBLE);
         DtUIUtils.setVisibility(this.arrowDown, View.GONE);
      } else if (position == GuidePosition.UP) {
         DtUIUtils.setVisibility(this.arrowUp, View.GONE);
         DtUIUtils.setVisibility(this.arrowDown, View.VISIBLE);
      }

      if (arrowType == 0) {
         DtUIUtils.setVisibility(this.leftUpArrow, View.VISIBLE);
      } else if (arrowType == 1) {
         DtUIUtils.setVisibility(this.rightUpArrow, View.VISIBLE);
      } else if (arrowType == 2) {
         DtUIUtils.setVisibility(this.leftDownArrow, View.VISIBLE);
      } else if (arrowType == 3) {
         DtUIUtils.setVisibility(this.rightDownArrow, View.VISIBLE);
      }

   }

   /**
    * Always uses the left arrow of the chosen strip and places it by translation. The left margin
    * is zeroed first, so the arrow's offset comes from xPos alone rather than from xPos plus a
    * layout margin. The layout params cast requires the arrow's parent to be a RelativeLayout.
    */
   public void moveArrow(GuidePosition position, int xPos) {
      if (position == GuidePosition.UP) {
         this.arrowDown.setVisibility(View.VISIBLE);
         this.arrowUp.setVisibility(View.GONE);
         DtUIUtils.setVisibility(this.leftDownArrow, View.VISIBLE);
         ((RelativeLayout.LayoutParams) this.leftDownArrow.getLayoutParams()).leftMargin = 0;
         this.leftDownArrow.setTranslationX((float)xPos);
      } else if (position == GuidePosition.DOWN) {
         this.arrowUp.setVisibility(View.VISIBLE);
         this.arrowDown.setVisibility(View.GONE);
         DtUIUtils.setVisibility(this.leftUpArrow, View.VISIBLE);
         ((RelativeLayout.LayoutParams) this.leftUpArrow.getLayoutParams()).leftMargin = 0;
         this.leftUpArrow.setTranslationX((float)xPos);
      }

   }

   public ImageView getImageView() {
      return this.bannerView;
   }

   public TextView getDescView() {
      return this.descView;
   }

   public TextView getTitleView() {
      return this.titleView;
   }

   public final void initView(Context context) {
      View v = null;
      // Both layouts must define every id looked up below; a missing id leaves its field null, and
      // the later setter that uses it fails.
      if (BaseGrayUtil.isGuideDialogStepButtonOptEnabled()) {
         v = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog_2, (ViewGroup)null);
      } else {
         v = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog, (ViewGroup)null);
      }

      this.bannerView = (RoundedGifView)v.findViewById(R.id.iv_banner);
      this.titleView = (TextView)v.findViewById(R.id.tv_title);
      this.descView = (TextView)v.findViewById(R.id.tv_des);
      this.stepView = (TextView)v.findViewById(R.id.tv_step);
      this.nextButton = (DtButton)v.findViewById(R.id.btn_next);
      this.arrowUp = v.findViewById(R.id.ll_arrow_up);
      this.arrowDown = v.findViewById(R.id.ll_arrow_down);
      this.leftUpArrow = v.findViewById(R.id.if_left_up_arrow);
      this.rightUpArrow = v.findViewById(R.id.if_right_up_arrow);
      this.leftDownArrow = v.findViewById(R.id.if_left_down_arrow);
      this.rightDownArrow = v.findViewById(R.id.if_right_down_arrow);
      this.setContentView(v);
   }

   public void setTexts(String title, String desc, String step, String nextText) {
      this.titleView.setText(title);
      this.descView.setText(desc);
      this.stepView.setText(step);
      this.nextButton.setText(nextText);
   }

   public void setBannerResource(int resId) {
      // Zero means no banner, and the view is hidden instead of being given an empty resource.
      if (resId == 0) {
         this.bannerView.setVisibility(View.GONE);
      } else {
         this.bannerView.setVisibility(View.VISIBLE);
         this.bannerView.setImageResource(resId);
      }

   }

   public void loadBanner(String url) {
      // A null or empty url hides the banner. An encoded media id is parsed to detect a GIF and
      // then resolved to the URL that is loaded. Any other url is used as given and counts as a
      // GIF when it ends in .gif in any letter case. The loader gets type 2 for GIF sources and 0
      // otherwise.
      if (TextUtils.isEmpty(url)) {
         this.bannerView.setVisibility(View.GONE);
      } else {
         int mediaType = 0;
         String imageUrl = url;
         if (MediaIdManager.isEncodedId(url)) {
            MediaIdInfo mediaInfo = MediaIdUtils.parseMediaId(url);
            if (null != mediaInfo && mediaInfo.getMediaType() == MediaType.IMAGE_GIF) {
               mediaType = 2;
            }

            imageUrl = MediaIdUtils.resolveMediaId(url);
         } else if (url.toUpperCase().endsWith(".GIF")) {
            mediaType = 2;
         }

         final ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
         final int type = mediaType;
         final String resolvedUrl = imageUrl;
         // A cached image is bound immediately. Otherwise it loads asynchronously, and the banner
         // becomes visible only when a non-null drawable arrives; load failures are ignored, so
         // the banner keeps its previous visibility.
         if (magician.hasImageCache(imageUrl)) {
            this.bannerView.setVisibility(View.VISIBLE);
            magician.setImageDrawable(this.bannerView, imageUrl, null, mediaType, true, false, null);
         } else {
            magician.loadImageDrawable(imageUrl, mediaType, false, null, null, new ImageMagician.DrawableLoadCallback() {
               public void onSuccess(Drawable drawable) {
                  if (null != drawable) {
                     GuidePopupWindow.this.bannerView.setVisibility(View.VISIBLE);
                     magician.setImageDrawable(GuidePopupWindow.this.bannerView, resolvedUrl, null, type, true, false, null);
                  }

               }

               public void onException(String s, String s2) {
               }
            });
         }

      }
   }

   public void setNextButtonBackground(int resId) {
      // Unlike the other setters, this one tolerates a layout that has no next button.
      if (null != this.nextButton) {
         this.nextButton.setBackgroundResource(resId);
      }

   }

   public void setNextButtonClickListener(final android.view.View.OnClickListener clickListener) {
      // The wrapper allows a null listener: the button still gets a listener, but clicks then do
      // nothing.
      this.nextButton.setOnClickListener(new android.view.View.OnClickListener() {
         public void onClick(View v) {
            if (null != clickListener) {
               clickListener.onClick(v);
            }

         }
      });
   }

   /**
    * Uses the same null-tolerant wrapping as the next button, applied to the step label.
    */
   public void setStepClickListener(final android.view.View.OnClickListener clickListener) {
      this.stepView.setOnClickListener(new android.view.View.OnClickListener() {
         public void onClick(View v) {
            if (null != clickListener) {
               clickListener.onClick(v);
            }

         }
      });
   }




}
