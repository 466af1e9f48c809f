/*
 * Draws a rounded, fading highlight behind one transcript paragraph row of a RecyclerView. show()
 * first calls clear() to stop any running highlight, then records the paragraph id and starts a
 * 700 ms animator that runs from 1 to 0. Each animation frame goes through applyAnimatedAlpha,
 * which lowers the paint alpha and invalidates the list so that onDraw repaints. onDraw maps the
 * id to an adapter position, finds that row's bound view holder and draws a rounded rectangle
 * slightly larger than the item view. If the row cannot be found, or the animation ends, the id
 * and animator are dropped and nothing more is drawn.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * 转写段落定位高亮装饰类，用于在 RecyclerView 中绘制段落的高亮背景。
 * 该类扩展了 {@link RecyclerView.ItemDecoration}，并通过动画效果实现段落高亮显示。
 * 主要功能包括：
 * - 在指定段落上绘制绿色高亮矩形；
 * - 支持渐变消失动画。
 */
@SourceDebugExtension("SMAP\nMinutesTranscriptLocateDecoration.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesTranscriptLocateDecoration.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptLocateDecoration\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 Animator.kt\nandroidx/core/animation/AnimatorKt\n*L\n1#1,77:1\n1#2:78\n30#3:79\n91#3,14:80\n*S KotlinDebug\n*F\n+ 1 MinutesTranscriptLocateDecoration.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptLocateDecoration\n*L\n36#1:79\n36#1:80,14\n*E\n")
public final class MinutesTranscriptLocateDecoration extends RecyclerView.ItemDecoration {
   @NonNull
   private final RecyclerView list;
   @NonNull
   private final MinutesTranscriptAdapter adapter;
   /**
    * Highlight colour read from resources; its own alpha is the upper bound the fade scales down
    * from.
    */
   private final int color;
   /**
    * Starts with the colour's full alpha, so the highlight is opaque until the first animation
    * update changes it.
    */
   @NonNull
   private final Paint paint;
   /**
    * Id of the paragraph to highlight; null means onDraw draws nothing.
    */
   @Nullable
   private String paragraphId;
   /**
    * The running fade, kept so clear() can cancel it; null when no highlight is active.
    */
   @Nullable
   private ValueAnimator animator;
   /**
    * Corner radius used for both the x and y radii of the rounded rectangle.
    */
   private final float radius;
   /**
    * Distances the highlight extends beyond the item view's left and right edges.
    */
   private final float horizontalOutset;
   /**
    * Distances the highlight extends above the item top and below its padded bottom.
    */
   private final float verticalOutset;

   public MinutesTranscriptLocateDecoration(@NonNull RecyclerView list, @NonNull MinutesTranscriptAdapter adapter) {
      super();
      this.list = list;
      this.adapter = adapter;
      this.color = list.getContext().getColor(R.color.qwennote_common_green3_color);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(this.color);
      this.paint = paint;
      this.radius = list.getResources().getDimension(R.dimen.qwennote_spacing_20);
      this.horizontalOutset = list.getResources().getDimension(R.dimen.qwennote_spacing_12);
      this.verticalOutset = list.getResources().getDimension(R.dimen.qwennote_spacing_10);
   }

   public final void show(@Nullable String id) {
      // Clearing before assigning the new state matters: cancelling a running ValueAnimator also
      // fires its onAnimationEnd, which nulls paragraphId and animator, so doing it afterwards
      // would wipe the new highlight.
      this.clear();
      if (id != null) {
         this.paragraphId = id;
         // The animated value is the alpha fraction, going from fully visible to invisible.
         ValueAnimator animator = ValueAnimator.ofFloat(new float[]{(float)1, (float)0});
         animator.setDuration(700L);
         animator.addUpdateListener(updated -> applyAnimatedAlpha(this, updated));
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
               // Reached at the natural end of the fade and also when clear() cancels the
               // animator; the invalidate removes the last drawn frame.
               MinutesTranscriptLocateDecoration.this.paragraphId = null;
               MinutesTranscriptLocateDecoration.this.animator = null;
               MinutesTranscriptLocateDecoration.this.list.invalidate();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
         });
         this.animator = animator;
         animator.start();
      }
   }

   public final void clear() {
      ValueAnimator animator = this.animator;
      if (animator != null) {
         animator.cancel();
      }

      this.animator = null;
      this.paragraphId = null;
      // Redraws so a highlight that is already painted disappears even though no animation frame
      // follows.
      this.list.invalidate();
   }

   @Override
   public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      String paragraphId = this.paragraphId;
      if (paragraphId != null) {
         MinutesTranscriptAdapter.Holder holder = null;
         // A negative position means the adapter has no such paragraph, so the view-holder lookup
         // is skipped.
         int position = this.adapter.positionOf(paragraphId);
         if (position >= 0) {
            // Returns null when the row is not currently laid out, for example after it scrolls
            // off screen.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof MinutesTranscriptAdapter.Holder) {
               holder = (MinutesTranscriptAdapter.Holder)viewHolder;
            }
         }

         if (holder == null) {
            // Drops the highlight once its row cannot be found, rather than waiting for it to
            // return; the invalidate inside clear() causes one more draw, which finds the id null
            // and stops.
            this.clear();
         } else {
            View view = holder.itemView;
            float left = view.getX() - this.horizontalOutset;
            float top = view.getY() - this.verticalOutset;
            float right = view.getX() + view.getWidth() + this.horizontalOutset;
            // The bottom edge leaves out the row's bottom padding before adding the outset. For
            // example, with y=100, height=80, paddingBottom=20 and verticalOutset=10, the
            // rectangle spans from top 90 to bottom 170.
            float bottom = view.getY() + (float)view.getHeight() - (float)view.getPaddingBottom() + this.verticalOutset;
            canvas.drawRoundRect(left, top, right, bottom, this.radius, this.radius, this.paint);
         }
      }
   }

   // Scales the highlight colour's alpha by the animator's current fraction and redraws the list.
   public static void applyAnimatedAlpha(MinutesTranscriptLocateDecoration decoration, ValueAnimator animator) {
      Paint paint = decoration.paint;
      // Example: with colour alpha 255 and an animated value of 0.5, the paint alpha becomes
      // (int)127.5, which is 127; at the value 0 the highlight is fully transparent.
      float alpha = (float)Color.alpha(decoration.color);
      paint.setAlpha((int)((Float)animator.getAnimatedValue() * alpha));
      decoration.list.invalidate();
   }
}
