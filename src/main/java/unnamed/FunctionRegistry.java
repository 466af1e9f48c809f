/*
 * Keeps four name-keyed tables of callbacks and dispatches calls to them by name: no-argument
 * actions, actions with a parameter, functions that return a value, and functions that take a
 * parameter and return a value. Each register method stores the task under its key only when the
 * given fragment is an IRecordBaseContainer; otherwise it does nothing. Either way it returns the
 * registry, so calls can be chained. A task must be registered before it is called; an unknown
 * name prints a FunctionException stack trace and gives null or no action, and nothing is thrown
 * to the caller.
 */
package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.container.base.function.FunctionException;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;

import java.util.HashMap;

public class FunctionRegistry {
    public HashMap<String, NamedTask> actionHandlers = new HashMap<>();
    public HashMap<String, ParamTask> paramActionHandlers = new HashMap<>();
    public HashMap<String, ResultTask2> functionHandlers = new HashMap<>();
    public HashMap<String, ResultTask> paramFunctionHandlers = new HashMap<>();

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static FunctionRegistry INSTANCE;
    public static FunctionRegistry getInstance() {
        if (INSTANCE == null) INSTANCE = new FunctionRegistry();
        return (FunctionRegistry) INSTANCE;
    }

    /**
     * A second task with the same key replaces the first, because HashMap.put overwrites the
     * entry; the other register methods behave the same way.
     */
    public FunctionRegistry registerAction(Fragment fragment, NamedTask task) {
        if (fragment instanceof IRecordBaseContainer) this.actionHandlers.put(task.key, task);
        return this;
    }

    public FunctionRegistry registerParamFunction(Fragment fragment, ResultTask task) {
        if (fragment instanceof IRecordBaseContainer) this.paramFunctionHandlers.put(task.key, task);
        return this;
    }

    public FunctionRegistry registerParamAction(Fragment fragment, ParamTask task) {
        if (fragment instanceof IRecordBaseContainer) this.paramActionHandlers.put(task.key, task);
        return this;
    }

    public FunctionRegistry registerFunction(Fragment fragment, ResultTask2 task) {
        if (fragment instanceof IRecordBaseContainer) this.functionHandlers.put(task.key, task);
        return this;
    }

    /**
     * A null or empty name returns null at once. When resultClass is given, the task's result is
     * cast to it, so a mismatched type throws ClassCastException; when resultClass is null an
     * unchecked cast is used, and a mismatch only shows up where the caller uses the value.
     */
    public <T> T callFunction(String name, Class<T> resultClass) {
        if (TextUtils.isEmpty(name)) return null;
        if (this.paramActionHandlers != null) {
            ResultTask2 task = (ResultTask2)this.functionHandlers.get(name);
            if (task == null) try {
                throw new FunctionException(" has no this function:" + name);
            } catch (FunctionException e) {
                e.printStackTrace();
            } else return resultClass != null ? resultClass.cast(task.compute()) : (T)task.compute();
        }
        return null;
    }

    /**
     * Same lookup, missing-name handling and casting as callFunction, but the task is found among
     * the parameterised functions and param is passed to its process method.
     */
    public <T, P> T callParamFunction(String name, P param, Class<T> resultClass) {
        if (TextUtils.isEmpty(name)) return null;
        if (this.paramActionHandlers != null) {
            ResultTask task = (ResultTask)this.paramFunctionHandlers.get(name);
            if (task == null) try {
                throw new FunctionException(" has no this function:" + name);
            } catch (FunctionException e) {
                e.printStackTrace();
            } else return resultClass != null ? resultClass.cast(task.process(param)) : (T)task.process(param);
        }
        return null;
    }

    /**
     * Runs the named no-argument task if it is present; otherwise the error is printed and the
     * call returns normally.
     */
    public void invokeAction(String name) {
        if (TextUtils.isEmpty(name)) return;
        if (this.actionHandlers != null) {
            NamedTask task = (NamedTask)this.actionHandlers.get(name);
            if (task != null) task.execute();
            if (task == null) try {
                throw new FunctionException(" has no this function:" + name);
            } catch (FunctionException e) {
                e.printStackTrace();
            }
        }
    }

    public <P> void invokeParamAction(String name, P param) {
        if (TextUtils.isEmpty(name)) return;
        if (this.paramActionHandlers != null) {
            ParamTask task = (ParamTask)this.paramActionHandlers.get(name);
            if (task != null) {
                task.execute(param);
                return;
            } else {
                try {
                    throw new FunctionException(" has no this function:" + name);
                } catch (FunctionException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
