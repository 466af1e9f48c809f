/*
 * Pipeline step that hands the pipeline and graph to its RecorderSession together with the stored
 * RecorderCreateInfo, returning the int that execute yields; anything execute throws propagates.
 */
package unnamed;

import com.taobao.tixel.api.media.RecorderCreateInfo;

public final class RecorderStep implements NodeEventListener {
	public final RecorderSession recorder;
	public final RecorderCreateInfo createInfo;

	public RecorderStep(RecorderSession recorder, RecorderCreateInfo createInfo) {
		this.recorder = recorder;
		this.createInfo = createInfo;
	}

	@Override
	public int schedule(Pipeline pipeline, PipelineGraph graph) throws Throwable {
		return this.recorder.execute(pipeline, graph, this.createInfo);
	}
}
