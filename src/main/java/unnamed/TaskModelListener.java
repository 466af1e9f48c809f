/*
 * Single-method callback contract that receives one TaskModel per call.
 */
package unnamed;

import com.taobao.taopai.business.bean.upload.TaskModel;

public interface TaskModelListener {
    void onTaskModel(TaskModel taskModel);
}
