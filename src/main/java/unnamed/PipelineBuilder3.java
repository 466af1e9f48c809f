/*
 * Collects log steps and hooks, then builds a logger from them. build copies the base
 * LogInterceptorChain, adds each step as an interceptor and then each hook as a handler in the
 * order they were added. It then wraps the copy with the tag formatted from source in an
 * SdkLoggerAdapter.
 */
package unnamed;

import java.util.ArrayList;

public class PipelineBuilder3 {

    public LogInterceptorChain factory;

    public ArrayList<LogHandler> steps;

    public ArrayList<LogPrinter> hooks;

    public Object source;

    public TagFormatter resolver;

    public PipelineBuilder3(LogInterceptorChain factory, Object source, TagFormatter resolver) {
        this.steps = new ArrayList<>();
        this.hooks = new ArrayList<>();
        this.factory = factory;
        this.source = source;
        this.resolver = resolver;
    }

    public PipelineBuilder3 addStep(LogHandler step) {
        this.steps.add(step);
        return this;
    }

    public PipelineBuilder3 addHook(LogPrinter hook) {
        this.hooks.add(hook);
        return this;
    }

    /**
     * Build the Logger
     */
    public Logger4 build() {
        // Additions go to the copy rather than to factory itself, and each build call starts a new
        // copy.
        LogInterceptorChain copy = this.factory.copy();
        for (LogHandler step : this.steps) {
            copy.addInterceptor(step);
        }

        for (LogPrinter hook : this.hooks) {
            copy.addHandler(hook);
        }

        return new SdkLoggerAdapter(this.resolver.formatTag(this.source), copy);
    }
}
