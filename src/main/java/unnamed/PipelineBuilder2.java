/*
 * Builds the FileStore, a DependencyContainer, from a PipelineConfig supplied through setConfig;
 * calling build with no config goes through StateChecks.fail.
 */
package unnamed;

public final class PipelineBuilder2 {
	public PipelineConfig config;

	public PipelineBuilder2(BuilderAccessMarker marker) {
	}

	public PipelineBuilder2() {
	}

	public PipelineBuilder2(int unused) {
	}

	public final PipelineBuilder2 setConfig(PipelineConfig config) {
		this.config = config;
		return this;
	}

	/**
	 * The config is read at build time, so the last setConfig wins.
	 */
	public final FileStore build() {
		PipelineConfig config = this.config;
		if (config != null) {
			return new DependencyContainer(config, null);
		}
		// Reports the missing config; does not return normally
		StateChecks.fail(String.valueOf(PipelineConfig.class.getCanonicalName()).concat(" must be set"));
		return null;
	}
}
