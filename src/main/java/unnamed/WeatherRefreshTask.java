package unnamed;

import com.alibaba.android.dingtalkbase.weather.WeatherTask;

public final class WeatherRefreshTask implements Runnable {

    public WeatherRefreshTask() {
    }

    /**
     * Each run delegates to WeatherTask.a(); this task keeps no state of its own.
     */
    @Override
    public final void run() {
        WeatherTask.a();
    }

    public WeatherRefreshTask(int i) {
    }
}
