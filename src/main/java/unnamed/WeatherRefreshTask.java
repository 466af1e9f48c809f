package unnamed;

import com.alibaba.android.dingtalkbase.weather.WeatherTask;

public final class WeatherRefreshTask implements Runnable {

    public WeatherRefreshTask() {
    }

    /**
     * Each run delegates to WeatherTask.refreshWeather(); this task keeps no state of its own.
     */
    @Override
    public final void run() {
        WeatherTask.refreshWeather();
    }

    public WeatherRefreshTask(int i) {
    }
}
