/*
 * BizService that receives the current tick time through onTick.
 */
package unnamed;

public interface TickListener extends BizService {

    void onTick(long currentTickTime);

}
