package unnamed;

//提供别名的接口类
public interface Aliasable {
	/** 返回别名 */
	String alias();
}
