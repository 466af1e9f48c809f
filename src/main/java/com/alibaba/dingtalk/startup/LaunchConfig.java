package com.alibaba.dingtalk.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.LaunchStep;
import unnamed.ProcessType;

/**
 * The launch framework's settings, set by the app before a launch: the context, the switches it
 * reads (GrayUtils), the step that makes a project's task executor (LaunchProject.launch), where a
 * finished run's summary goes, and the process types it tells apart by name (ProcessUtils2).
 */
public class LaunchConfig {

    /** Reads a boolean switch of a config group. */
    public interface ConfigProvider {
        boolean getBoolean(String group, String key, boolean defaultValue);
    }

    /** Takes the summary of a finished launch run. */
    public interface SummaryReporter {
        void report(LaunchSummary summary);
    }

    /** Where the framework's notes go; IdleChecker asks for it when the idle wait cannot start. */
    public interface Logger {
        void log(String tag, String message);
    }

    public static Context context;

    /** No config source set: every switch keeps its default. */
    public static ConfigProvider configProvider = new ConfigProvider() {
        @Override
        public boolean getBoolean(String group, String key, boolean defaultValue) {
            return defaultValue;
        }
    };

    /** Set by the app; LaunchProject.launch needs it. */
    public static LaunchStep taskExecutorFactory;

    public static SummaryReporter summaryReporter = new SummaryReporter() {
        @Override
        public void report(LaunchSummary summary) {
            logger.log("LaunchSummary", summary.getName() + " cost=" + summary.getCostTime()
                    + " finished=" + summary.isFinished() + " pending=" + summary.getPendingNames()
                    + " tasks=" + summary.getTaskCosts());
        }
    };

    public static Logger logger = new Logger() {
        @Override
        public void log(String tag, String message) {
            android.util.Log.i(tag, message);
        }
    };

    public static final List<ProcessType> processTypes = new ArrayList<>();

    static {
        processTypes.add(ProcessType.MAIN);
    }

    public static Context getContext() {
        return context;
    }

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static LaunchStep getTaskExecutorFactory() {
        return taskExecutorFactory;
    }

    public static SummaryReporter getSummaryReporter() {
        return summaryReporter;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static List<ProcessType> getProcessTypes() {
        return processTypes;
    }
}
