package unnamed;

public interface ValueMapper<I, O> {
    /**
     * 将输入值映射为输出值
     *
     * @param input 输入值
     * @return 映射后的输出值
     */
    O apply(I input);
}
