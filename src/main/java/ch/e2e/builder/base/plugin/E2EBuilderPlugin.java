package ch.e2e.builder.base.plugin;

	/**
	 * Marker interface for plugins.
	 */
	public interface E2EBuilderPlugin {}
