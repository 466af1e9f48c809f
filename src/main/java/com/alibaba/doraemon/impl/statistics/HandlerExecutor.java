/*
 * Runs Runnables on a dedicated HandlerThread, buffering anything posted before its looper is
 * ready and replaying the buffer once onLooperPrepared creates the Handler. Delayed posts are also
 * wrapped in DelayTask records that hold a wall-clock due time and sit in a priority queue ordered
 * by that time, while the Handler schedules them by uptime with the original runnable as the
 * message token. correctTaskDelay recomputes each pending task's uptime deadline from its
 * wall-clock due time and reposts it, so overdue tasks run at once. Handler creation, the buffer
 * and the quit flag are changed under the executor's monitor.
 */
package com.alibaba.doraemon.impl.statistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import unnamed.Errors;

public class HandlerExecutor {
	/**
	 * Null until onLooperPrepared runs, and stays null if doExit came first; callers test it to
	 * choose between posting and buffering.
	 */
	Handler handler;
    /**
     * Created lazily by doPostDelay; its head is the pending task with the earliest executeTime.
     */
    private PriorityBlockingQueue<DelayTask> messageQueue;
	/**
	 * Set only when doExit runs before the handler exists, so the looper quits as soon as it is
	 * prepared.
	 */
	private boolean isQuite = false;
	public class DelayTask implements Runnable{
		protected long executeTime;
		private Runnable task;
		private boolean isExecuted = false;
		private String name;
		public DelayTask(Runnable runnable,long delay,String name) {
			// Wall clock, not uptime: a delay of 600000 posted at wall time T gives T+600000,
			// which correctTaskDelay compares with currentTimeMillis.
			executeTime = System.currentTimeMillis()+delay;
			task = runnable;
			this.name = name;
		}
		
		public String name(){
			return name;
		}
		
		@Override
		public void run() {
			try {
                // A failed removal is only printed, and the task still runs.
                messageQueue.remove(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Keeps the same DelayTask object from running its task twice.
			if(!isExecuted){
				isExecuted = true;
				if(task!=null)
					task.run();
			}
		}
	}
	
	/**
	 * SystemClock.uptimeMillis stops during deep sleep while currentTimeMillis keeps going, so a
	 * task scheduled by uptime can fall behind its wall-clock due time.
	 */
	public void correctTaskDelay() {
		// Tasks that are already overdue are reposted to run immediately
		while (messageQueue!=null && handler != null) {
			 DelayTask peek = messageQueue.peek();
			 if(peek==null)return;
			 if(peek.executeTime<=System.currentTimeMillis()){
				 DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
				 builder.append(peek.name()).append(" task has correct to run ").append(peek.executeTime).append(" now ").append(System.currentTimeMillis());
	             DoraemonLog.outLogError("HandlerExecutor", builder.toString());
				 // Polling drops the overdue head so the loop moves on to the next one.
				 messageQueue.poll();
				 handler.removeCallbacksAndMessages(peek.task);
				 // Reposted with its runnable as token, so remove(runnable) can still cancel it.
				 handler.postAtTime(peek, peek.task, SystemClock.uptimeMillis());
			 }else {
				break;
			}
		}
		if(messageQueue!=null && handler != null){
			DelayTask[] array = messageQueue.toArray(new DelayTask[messageQueue.size()]);
			for (DelayTask delayTask : array) {
				if(delayTask!=null){
					handler.removeCallbacksAndMessages(delayTask.task);
					// Remaining delay comes from the wall clock: a task due 5000 ms from now is
					// posted at uptime now+5000.
					handler.postAtTime(delayTask, delayTask.task, SystemClock.uptimeMillis()+delayTask.executeTime-System.currentTimeMillis());
				}
			}
		}
	}

	HandlerThread thread;
	private List<Runnable> runnableBuffer;
    public HandlerExecutor(String name) {
        thread = new HandlerThread(name) {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                synchronized (HandlerExecutor.this) {
                    if (!isQuite) {
                        handler = new Handler(this.getLooper());
                        if(runnableBuffer==null)return;
                        for (Runnable runnable : runnableBuffer) {
							if(runnable instanceof DelayTask){
								// A task buffered with delay 1000 and replayed 300 ms later gets
								// uptime+700; an overdue one gets a past time and runs at once.
								handler.postAtTime(runnable, ((DelayTask) runnable).task, SystemClock.uptimeMillis() + ((DelayTask)runnable).executeTime - System.currentTimeMillis());
							}else{
								handler.post(runnable);
							}
						}
                    }else this.getLooper().quit();
                }
            }
        };
        thread.start();
    }
    
    /**
     * Quits now if the looper is running; otherwise leaves the flag for onLooperPrepared.
     */
    public void doExit(){
    	synchronized (HandlerExecutor.this) {
    		if(handler!=null)handler.getLooper().quit();
		    else isQuite = true;
        }
    }

    public void doPost(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
            return;
        }
        // Re-checking under the lock means a handler created meanwhile receives the runnable
        // instead of a buffer that was already replayed.
        synchronized (HandlerExecutor.this) {
            if (handler != null) {
                handler.post(runnable);
                return;
            }
            if (runnableBuffer == null) {
                runnableBuffer = new ArrayList<Runnable>();
            }
            runnableBuffer.add(runnable);
        }
    }
    
    public void doPostDelay(Runnable runnable,long delay){
    	if(messageQueue==null)
    		synchronized (this) {
    			if(messageQueue==null)messageQueue = new PriorityBlockingQueue<DelayTask>(10, new Comparator<DelayTask>() {
					@Override
					public int compare(DelayTask lhs, DelayTask rhs) {
						// Earlier executeTime sorts first.
						return (int) (lhs.executeTime - rhs.executeTime);
					}
				});
			}
    	// The class name is used only in the correction log.
    	DelayTask task = new DelayTask(runnable, delay,runnable.getClass().getName());
    	messageQueue.add(task);
    	if (handler != null) {
            handler.postAtTime(task, runnable ,SystemClock.uptimeMillis() + delay);
            return;
        }
    	
        synchronized (HandlerExecutor.this) {
            if (handler != null) {
                handler.postAtTime(task, runnable , SystemClock.uptimeMillis() + delay);
                return;
            }
            if (runnableBuffer == null) {
                runnableBuffer = new ArrayList<Runnable>();
            }
            // onLooperPrepared later posts it with its remaining delay.
            runnableBuffer.add(task);
        }
    }

	public void doShutdown() {
		doExit();
	}

	public Handler getHandler() {
		return handler;
	}
	
	public HandlerThread getHandlerThread(){
		return thread;
	}

	/**
	 * Matches queued DelayTasks by identity of the wrapped runnable, then drops handler messages
	 * whose token is that runnable.
	 */
	public void remove(Runnable runnable) {
		if(messageQueue != null){
			 try {
		            Iterator<DelayTask> iterator = messageQueue.iterator();
		            while (iterator.hasNext()) {
		            	DelayTask t = iterator.next();
		                if (t != null && t.task == runnable) {
		                    iterator.remove();
		                    if(handler == null && runnableBuffer != null) {
		                        synchronized (HandlerExecutor.this) {
		                        	runnableBuffer.remove(t);
		                        }
		                    }
		                }
		            }
		        } catch (Exception e) {
		        	// In running mode 4 the error is only printed; in any other mode it goes to
		        	// Errors.rethrow and the cleanup below is skipped.
		        	if (4 == Doraemon.getRunningMode()) {
		                e.printStackTrace();
		            } else {
		                Errors.rethrow(e);
		                return;
		            }
		        }
	        if (handler != null) {
	            handler.removeCallbacksAndMessages(runnable);
	            return;
	        }
	        synchronized (HandlerExecutor.this) {
	            if (handler != null) {
	                handler.removeCallbacksAndMessages(runnable);
	            }
	            if (runnableBuffer == null) {
	                runnableBuffer = new ArrayList<Runnable>();
	            }
	            // Removes a plain runnable buffered by doPost; its DelayTasks were already dropped
	            // above.
	            runnableBuffer.remove(runnable);
	        }
		}
	}
}
