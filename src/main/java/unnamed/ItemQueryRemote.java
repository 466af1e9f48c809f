package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * @brief 元素查询远端调用接口
 */
public interface ItemQueryRemote extends IInterface {
    /**
     * 获取唯一索引
     */
    public String getId() throws RemoteException;
    /**
     * 获取元素是否处于激活状态
     */
    public boolean isActive() throws RemoteException;
    /**
     * 设置元素的激活状态
     */
    public boolean setActive(boolean isActive) throws RemoteException;
}
