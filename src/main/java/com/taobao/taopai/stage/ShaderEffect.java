/*
 * Binds a shader effect to at most one ShaderEffectElement: attach claims it only while unowned,
 * and evaluateOwned and detach act only for the current owner, reporting any other caller through
 * failWith.
 */
package com.taobao.taopai.stage;

import unnamed.ErrorThrower2;
import unnamed.MessageLogger;

public abstract class ShaderEffect {
  public ShaderEffectElement owner;

  public abstract long evaluate() throws Exception;

  public final void onReset() {
  }

  public ShaderEffectElement getOwner() {
    return owner;
  }

  public final long evaluateOwned(ShaderEffectElement owner) throws Exception {
    if (this.owner == owner) {
      return evaluate();
    } else {
      ErrorThrower2.failWith("not owned by ", owner);
      return 0;
    }
  }

  public final void attach(ShaderEffectElement owner) {
    if (null == this.owner) {
      this.owner = owner;
    } else {
      // A second owner is logged and ignored, and the first keeps the effect.
      MessageLogger.log("already owned by ", this.owner);
    }
  }

  public final void detach(ShaderEffectElement owner) {
    if (this.owner == owner) {
      this.owner = null;
    } else {
      ErrorThrower2.failWith("not owned by ", owner);
    }
  }
}
