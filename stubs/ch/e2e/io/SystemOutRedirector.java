// Replacement of the maker's library (ch.e2e.io): written from its callers in E2E Builder.
package ch.e2e.io;

import java.io.PrintStream;

/**
 * Copies System.out to added destinations.
 */
public final class SystemOutRedirector extends StreamRedirector
{
	private static final SystemOutRedirector instance = new SystemOutRedirector();

	private SystemOutRedirector() {
		super(System.out);
	}

	public static SystemOutRedirector getInstance() {
		return instance;
	}

	@Override
	void setSystemStream(PrintStream stream) {
		System.setOut(stream);
	}
}
