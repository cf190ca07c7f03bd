// Replacement of the maker's library (ch.e2e.io): written from its callers in E2E Builder.
package ch.e2e.io;

import java.io.PrintStream;

/**
 * Copies System.err to added destinations.
 */
public final class SystemErrRedirector extends StreamRedirector
{
	private static final SystemErrRedirector instance = new SystemErrRedirector();

	private SystemErrRedirector() {
		super(System.err);
	}

	public static SystemErrRedirector getInstance() {
		return instance;
	}

	@Override
	void setSystemStream(PrintStream stream) {
		System.setErr(stream);
	}
}
