/*
 * A sync task whose handlers and executor live in static fields, so every instance shares them.
 * registerHandler files one handler under each data type its type filter lists, in a concurrent
 * map that getHandlers returns. A later handler for the same type replaces the earlier one.
 * getExecutor builds a TaskThreadGroup named "synca-down-task", with 6 as its second argument, on
 * first use and returns that same object to every task.
 */
package unnamed;

import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Sync task that hands synced data to the handlers registered per data type.
 */
public class HandlerSyncTask extends SyncTask{
	
	/**
	 * Set lazily in getExecutor, which reads and writes it under the class lock so only one
	 * executor is built.
	 */
	public static Executor downTaskExecutor = null;
	public static final Map<Integer, SyncDataHandler<Object>> handlers = new ConcurrentHashMap<Integer, SyncDataHandler<Object>>();

	public HandlerSyncTask(AbstractSyncInfoManager infoManager, SyncInfo syncInfo){
		super(infoManager, syncInfo);
	}

	/**
	 * The flags value is not used, so this matches the two-argument constructor.
	 */
	public HandlerSyncTask(AbstractSyncInfoManager infoManager, SyncInfo syncInfo, int flags){
		super(infoManager, syncInfo);
	}
	
	public static void registerHandler(SyncDataHandler<Object> handler){
		// A null handler is ignored; otherwise it overwrites any handler already mapped to its
		// types.
		if(handler != null){
			 for(Integer dataType : handler.getTypeFilter().getTypes()){
				 handlers.put(dataType, handler);
			}
		}
	}
	
	 @Override
	 public Executor getExecutor() {
	        synchronized (HandlerSyncTask.class) {
	            if (downTaskExecutor == null) {
	            	downTaskExecutor = new TaskThreadGroup("synca-down-task", 6);
	            }

	            return downTaskExecutor;
	        }
	    }
	 
	 @Override
	 public Map<Integer, SyncDataHandler<Object>> getHandlers(){
		 return handlers;
	 }	

}
