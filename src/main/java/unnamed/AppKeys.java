package unnamed;

/**
 * Lowercase string keys, compared as plain strings.
 */
public interface AppKeys {

    // 钱包
    String WALLET = "wallet";

    // 圈子
    String QUANZI = "quanzi";

    // 看看
    String KANKAN = "kankan";

    // 邮箱
    String MAIL = "mail";

    // 日历
    String CALENDAR = "calendar";

    // ToDo
    String TODO = "todo";

}
