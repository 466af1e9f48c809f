package unnamed;

/**
 * A listener for a live room's function messages and views (LiveInterface.bindFuncView/addFuncListener); nothing in this app implements or notifies one.
 */
public interface FuncListener {
}
