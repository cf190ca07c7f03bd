package ch.e2e.builder.base.application;

import java.awt.Frame;

/**
 * Starts the stand-alone E2E Builder in the test's JVM as the README start command does: the stand-in module
 * from its jar under lib/modules (on the test class path) and the second one named by -manifest.
 */
public final class StartedBuilder {
	/**
	 * The last element must stay the -manifest value, because StartTest replaces it.
	 */
	public static final String[] ARGUMENTS = { "-info-manifest", "src/main/manifest/info.mf", "-builder-manifest",
			"src/main/manifest/info.mf", "-manifest", "stubs/modules/demo2.mf" };

	private StartedBuilder() {
	}

	/**
	 * Starts the builder and waits until its frame is showing and the start has ended.
	 *
	 * @return the E2E Builder
	 */
	public static E2EBuilder start() throws InterruptedException {
		return start(ARGUMENTS);
	}

	/**
	 * Starts the builder with these arguments and waits as start() does.
	 */
	public static E2EBuilder start(String[] arguments) throws InterruptedException {
		E2EBuilder.main(arguments);
		// Polls every 100 ms, 300 times, so it waits about 30 seconds for the frame to show.
		for (int i = 0; i < 300; i++) {
			Frame frame = E2EBuilder.getInstance() == null ? null : E2EBuilder.getInstance().getApplicationFrame();
			if (frame != null && frame.isShowing()) {
				// invokeLater does not wait. The 500 ms sleep is what gives the rest of the start
				// time to end.
				javax.swing.SwingUtilities.invokeLater(() -> {});
				Thread.sleep(500);
				return E2EBuilder.getInstance();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the main frame did not show");
	}
}
