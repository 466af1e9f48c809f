package unnamed;

/**
 * 选择监听器
 */
public interface SelectionListener {

    /**
     * 选择变化的回调
     * @param code 选择的索引
     */
    void onItemSelected(int code);

    /**
     * 取消选择的回调
     */
    void onCancel();
}
