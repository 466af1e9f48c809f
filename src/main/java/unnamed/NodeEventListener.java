package unnamed;

/**
 * A media pipeline's scheduler (DefaultMediaPipeline.setScheduler): while the pipeline starts and
 * runs it is handed the pipeline and its graph to build or advance; returns 0 when done.
 */
public interface NodeEventListener {
    int schedule(Pipeline pipeline, PipelineGraph graph) throws Throwable;
}
