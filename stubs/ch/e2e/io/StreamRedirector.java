// Replacement of the maker's library (ch.e2e.io): written from its callers in E2E Builder.
package ch.e2e.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replaces a system stream (System.out or System.err) by a stream that copies everything written to the added
 * destinations and, if told, to the original stream. The output of both streams is also kept (the last megabyte)
 * for a console opened later.
 */
public abstract class StreamRedirector
{
	private static final int KEPT_OUTPUT = 1 << 20;
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/** Lock of the redirectors and the kept output. */
	private static final Object lock = new Object();

	private final PrintStream original;
	private final List<OutputStream> destinations = new ArrayList<>();
	private boolean originalStreamEnabled;
	private final PrintStream tee = new PrintStream(new OutputStream() {
		@Override
		public void write(int b) {
			write(new byte[] {(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			copy(b, off, len);
		}
	}, true);

	StreamRedirector(PrintStream original) {
		this.original = original;
	}

	/** Puts stream in place of the system stream. */
	abstract void setSystemStream(PrintStream stream);

	public void addOutputDestination(OutputStream destination) {
		synchronized (lock) {
			destinations.add(destination);
		}
	}

	/**
	 * @param enabled true to put the copying stream in place of the system stream, false to put back the original one
	 */
	public void setEnabled(boolean enabled) {
		setSystemStream(enabled ? tee : original);
	}

	/**
	 * @param enabled whether the output is also written to the original stream
	 */
	public void setOriginalStreamEnabled(boolean enabled) {
		synchronized (lock) {
			originalStreamEnabled = enabled;
		}
	}

	private void copy(byte[] b, int off, int len) {
		synchronized (lock) {
			if (originalStreamEnabled)
				original.write(b, off, len);
			for (OutputStream destination : destinations) {
				try {
					destination.write(b, off, len);
					destination.flush();
				} catch (IOException e) {
					original.println("Cannot copy the output: " + e);
				}
			}
			if (output.size() + len > KEPT_OUTPUT) {
				byte[] kept = output.toByteArray();
				output.reset();
				output.write(kept, kept.length / 2, kept.length - kept.length / 2);
			}
			output.write(b, off, len);
		}
	}

	/**
	 * Adds destination to the System.out and System.err redirectors.
	 * @return the output kept so far, which destination has not received
	 */
	public static String addConsole(OutputStream destination) {
		synchronized (lock) {
			SystemOutRedirector.getInstance().addOutputDestination(destination);
			SystemErrRedirector.getInstance().addOutputDestination(destination);
			return output.toString();
		}
	}
}
