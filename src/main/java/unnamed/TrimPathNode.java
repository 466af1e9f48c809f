/*
 * Lottie content node for a trim-path shape. The constructor copies the trim path's name, hidden
 * flag and type, and takes three Float-valued m30 objects named start, end and offset from it.
 * Each m30 is handed to the layer and is given this node. When the node's onAnimationUpdate runs,
 * it forwards the call to every listener added through addUpdateListener.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.a_2;

import java.util.ArrayList;
import java.util.List;

public class TrimPathNode implements NamedNode, unnamed.AnimationListener2 {
   public final String name;
   public final boolean hidden;
   public final List<unnamed.AnimationListener2> listeners = new ArrayList<>();
   public final ShapeTrimPath.Type type;
   public final m30<?, Float> start;
   public final m30<?, Float> end;
   public final m30<?, Float> offset;

   /**
    * start comes from trimPath.e(), end from trimPath.b() and offset from trimPath.d(), each
    * through a(). All three go to layer.i before this node is passed to each of them.
    */
   public TrimPathNode(a_2 layer, ShapeTrimPath trimPath) {
      this.name = trimPath.c();
      this.hidden = trimPath.g();
      this.type = trimPath.f();
      this.start = trimPath.e().a();
      this.end = trimPath.b().a();
      this.offset = trimPath.d().a();
      layer.i(this.start);
      layer.i(this.end);
      layer.i(this.offset);
      this.start.a(this);
      this.end.a(this);
      this.offset.a(this);
   }

   public void addUpdateListener(unnamed.AnimationListener2 listener) {
      this.listeners.add(listener);
   }

   /**
    * Intentionally empty: this node does not look at neighbouring contents.
    */
   @Override
   public void connect(List<NamedNode> contentsBefore, List<NamedNode> contentsAfter) {
   }

   public m30<?, Float> getEnd() {
      return this.end;
   }

   @Override
   public String getName() {
      return this.name;
   }

   public m30<?, Float> getOffset() {
      return this.offset;
   }

   public m30<?, Float> getStart() {
      return this.start;
   }

   public ShapeTrimPath.Type getType() {
      return this.type;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   /**
    * The loop indexes the list and rereads its size on each pass. A listener added during dispatch
    * is therefore called in the same pass, and no ConcurrentModificationException can arise from
    * that addition.
    */
   @Override
   public void onAnimationUpdate() {
      for (int i = 0; i < this.listeners.size(); i++) {
         this.listeners.get(i).onAnimationUpdate();
      }

   }
}
