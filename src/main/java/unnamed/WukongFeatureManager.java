/*
 * Lazily created singleton implementing FeatureFlags. Some flags return fixed values, and the rest
 * are read from an optional delegate installed with setDelegate. Those delegated flags return
 * false when no delegate is set, and also when the delegate throws, in which case the message is
 * logged through TraceUtil. The delegate field is volatile, so a delegate set on one thread is
 * seen by callers on others.
 */
package unnamed;

import com.alibaba.wukong.im.base.TraceUtil;

/**
 * Feature开关管理
 */
public class WukongFeatureManager implements FeatureFlags {

  public static final String TAG = "WukongFeatureManager";
  public volatile FeatureFlags delegate;
  /**
   * Volatile so that double-checked locking in getInstance publishes a fully constructed instance.
   */
  public static volatile WukongFeatureManager INSTANCE;

  public WukongFeatureManager() {
  }

  /**
   * The unsynchronized check skips locking once the instance exists; the second check inside the
   * lock stops two threads from both creating one.
   */
  public static WukongFeatureManager getInstance() {
    if (INSTANCE == null) {
      synchronized (WukongFeatureManager.class) {
        if (INSTANCE == null) {
          INSTANCE = new WukongFeatureManager(0);
        }
      }
    }
    return INSTANCE;
  }

  @Override
  public boolean isDefaultOn() {
    // default on
    return true;
  }

  @Override
  public boolean isDefaultOff() {
    // default off
    return false;
  }

  /**
   * Fixed value, whatever delegate is set.
   */
  @Override
  public boolean isAlwaysOn() {
    return true;
  }

  @Override
  public boolean isAlwaysEnabled() {
    return true;
  }

  @Override
  public boolean isEnabledByDefault() {
    return true;
  }

  /**
   * Unlike the other delegated flags, this one does not catch exceptions thrown by the delegate.
   */
  @Override
  public boolean isDelegated() {
    if (delegate != null) {
      return delegate.isDelegated();
    }
    return false;
  }

  public void setDelegate(FeatureFlags delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean isDoraemonThreadMonitor() {
    // The field is read twice, once in the check and once in the call; a setDelegate(null) between
    // them makes the call throw NullPointerException, which the catch turns into false.
    if (delegate != null) {
      try {
        return this.delegate.isDoraemonThreadMonitor();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isDoraemonThreadMonitor value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean isConvTitleTrimEnabled() {
    if (delegate != null) {
      try {
        return this.delegate.isConvTitleTrimEnabled();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isConvTitleTrimEnabled value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean isDbOperateOpt() {
    if (delegate != null) {
      try {
        return this.delegate.isDbOperateOpt();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isDbOperateOpt value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean isSingleChatDBWeakDepend() {
    if (delegate != null) {
      try {
        return this.delegate.isSingleChatDBWeakDepend();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isSingleChatDBWeakDepend value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean isResetUnreadCountWhenNonLastMsg() {
    if (delegate != null) {
      try {
        return this.delegate.isResetUnreadCountWhenNonLastMsg();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isResetUnreadCountWhenNonLastMsg value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean isRetryInsertMsgToDb() {
    if (delegate != null) {
      try {
        return this.delegate.isRetryInsertMsgToDb();
      } catch (Throwable t) {
        TraceUtil.d(TAG,"Failed get isRetryInsertMsgToDb value, error=" + t.getMessage());
        return false;
      }
    }
    return false;
  }

  /**
   * Constructor used by getInstance.
   */
  public WukongFeatureManager(int unused) {
  }
}
