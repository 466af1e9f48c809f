/*
 * Walks a tree of tracks and drawings and builds one linear ObjectAnimator for each Animation
 * attached to a drawing or to that drawing's mask. collectAnimators clears earlier results and
 * starts the walk. visitTrack adds each track's start time into the shared startTime/endTime
 * fields while its children are visited, then restores them. createAnimator reads those fields to
 * set each animator's delay and duration. The shared fields make an instance usable by one walk at
 * a time.
 */
package com.taobao.tixel.dom.impl.graphics;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.content.drawing.Animation;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.Track;

import java.util.ArrayList;

import unnamed.DrawingVisitor;
import unnamed.DrawingVisitorDefaults;
import unnamed.Visual;

public class AnimationInstantiator implements DrawingVisitor {
  /**
   * Filled during a walk and cleared at the start of every collectAnimators call.
   */
  public final ArrayList<ValueAnimator> animators = new ArrayList<>();

  /**
   * Window in seconds for the track currently being visited; createAnimator turns it into a delay
   * and a duration.
   */
  public float startTime;
  public float endTime;

  public AnimationInstantiator() {
  }

  @Override
  public void visitCircle(DefaultCircle2D node) {
    visitOther(node);
  }

  @Override
  public void visitRectangle(DefaultRectangle2D node) {
    visitOther(node);
  }

  @Override
  public void visitGroup(DefaultDrawingGroup2D node) {
    // Runs the default group handling before the group's own animations and mask are collected.
    DrawingVisitorDefaults.visitGroup(this, node);
    visitOther(node);
  }

  @Override
  public void visitLine(DefaultLine2D node) {
    visitOther(node);
  }

  @Override
  public void visitPath(DefaultPathShape2D node) {
    visitOther(node);
  }

  @Override
  public void visit(AbstractDrawing2D node) {
    DrawingVisitorDefaults.dispatch(this, node);
  }

  @Override
  public void visitText(DefaultText2D node) {
    visitOther(node);
  }

  @Override
  public void visitOther(AbstractDrawing2D node) {
    Animation[] animations = node.getAnimation();

    if (null != animations) {
      for (Animation animation : animations) {
        ValueAnimator animator = createAnimator(animation);
        animator.setTarget(node);

        animators.add(animator);
      }
    }

    Supplier supplier = node.getMask();
    if (null != supplier) {
      Visual mask = (Visual) supplier.get();
      if (null != mask) {
        visit((AbstractDrawing2D) mask);
      }
    }
  }

  public ValueAnimator[] collectAnimators(Node node) {
    // Only startTime is reset here; endTime keeps whatever value the previous walk left.
    animators.clear();

    startTime = 0;
    if (node instanceof Track) {
      visitTrack((Track) node);
    } else if (node instanceof AbstractDrawing2D) {
      visit((AbstractDrawing2D) node);
    }

    return animators.toArray(new ValueAnimator[0]);
  }

  /**
   * Saves the window and replaces it. Start accumulates the track's start time, and end becomes
   * the saved outer start plus the track's out point. The saved values are restored afterwards, so
   * sibling tracks see the same outer window.
   */
  public final void visitTrack(Track track) {
    float startTime = this.startTime;
    float endTime = this.endTime;
    this.startTime += track.getStartTime();
    this.endTime = startTime + track.getOutPoint();

    for (Node node : track.getChildNodes()) {
      if (node instanceof AbstractDrawing2D) {
        visit((AbstractDrawing2D) node);
      } else if (node instanceof Track) {
        visitTrack((Track) node);
      }
    }

    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * Requires non-empty time and value arrays, with values at least as long as times. If the last
   * time is not 1, a final keyframe at fraction 1 repeats the last value. For example, times {0,
   * 0.5} and values {10, 20} give keyframes (0,10), (0.5,20) and (1,20).
   */
  public static PropertyValuesHolder createPropertyValuesHolder(Animation animation) {
    float[] times = animation.time;
    float[] values = animation.value;

    final float lastTime = times[times.length - 1];

    boolean needFinal = lastTime != 1;
    Keyframe[] keyframes = new Keyframe[times.length + (needFinal ? 1 : 0)];

    for (int i = 0; i < times.length; ++i) {
      keyframes[i] = Keyframe.ofFloat(times[i], values[i]);
    }

    if (needFinal) {
      keyframes[times.length] = Keyframe.ofFloat(1, values[times.length - 1]);
    }

    return PropertyValuesHolder.ofKeyframe(animation.key, keyframes);
  }

  public ValueAnimator createAnimator(Animation animation) {
    PropertyValuesHolder propertyValuesHolder = createPropertyValuesHolder(animation);
    PropertyValuesHolder[] holders = new PropertyValuesHolder[]{propertyValuesHolder};

    ValueAnimator animator = new ObjectAnimator();

    // Seconds become milliseconds. With startTime 2 and endTime 5, delay is 2000 ms and duration
    // is 5000 - 2000 = 3000 ms; the casts to long drop any fraction.
    float duration = endTime;

    duration *= 1000;
    float delay = startTime * 1000;

    animator.setStartDelay((long) delay);
    animator.setDuration((long) (duration - delay));

    animator.setInterpolator(new LinearInterpolator());
    ((ObjectAnimator) animator).setValues(holders);

    return animator;
  }
}
