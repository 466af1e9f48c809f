/*
 * Holds the query string, a shared CountDownLatch and a result callback for one album-group load
 * run as a Runnable. deliverGroups stores the list and posts onSuccess on the UI thread.
 * notifyError posts onException with code "1" and the stack trace text. releaseLatch lets a thread
 * waiting on the latch go on, and getTotalCount sums the stored groups.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class AlbumGroupLoadTask implements Runnable {

    public List<BaseAlbumGroupModel> groups;
    public final CountDownLatch latch;  //CountDownLatch这个类使一个线程等待其他线程完成各自的工作后再执行
    public final AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> callback;
    public final String queryString;
    public boolean latchReleased = false;


    public AlbumGroupLoadTask(String queryString, CountDownLatch latch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> callback){
        this.queryString = queryString;
        this.latch = latch;
        this.callback = callback;
    }

    public List<BaseAlbumGroupModel> getGroups(){
        return groups;
    }

    public int getTotalCount(){
        if(ListUtils3.isEmpty(groups)){
            return 0;
        }
        int result =0;
        for(BaseAlbumGroupModel item : groups){
            // Null entries are skipped; e.g. counts 3, null and 5 give 8.
            if(item== null) continue;
            result += item.getAlbumGroupCount();
        }
        return result;
    }

    public void releaseLatch(){
        // latchReleased keeps repeated calls from counting the shared latch down more than once.
        if (!latchReleased) {
            latch.countDown();
            latchReleased = true;
        }
    }

    public void notifyError(final Exception e){
        CallbackUtils.runOnUiThread(() ->
                callback.onException("1", Log.getStackTraceString(e))
        );
    }

    public void deliverGroups(List<BaseAlbumGroupModel> list){
        this.groups = list;
        CallbackUtils.runOnUiThread(() -> callback.onSuccess(list));
    }
}
