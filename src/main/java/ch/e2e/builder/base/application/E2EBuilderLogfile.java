package ch.e2e.builder.base.application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The log file ~/.e2ebuilder/e2ebuilder.log, written anew at each start.
 * Standard output and error are copied to it.
 */
public class E2EBuilderLogfile extends OutputStream {
	private OutputStream file;

	/**
	 * The result of mkdirs is ignored. If the file cannot be opened, file stays null and every
	 * write is silently dropped.
	 */
	public E2EBuilderLogfile() {
		File folder = new File(System.getProperty("user.home"), ".e2ebuilder");
		folder.mkdirs();
		try {
			// FileOutputStream without append truncates the log of the previous run.
			file = new FileOutputStream(new File(folder, "e2ebuilder.log"));
		} catch (IOException e) {
			// without a log file the output only goes to the console
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void write(int b) throws IOException {
		if (file != null) {
			file.write(b);
		}
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) throws IOException {
		if (file != null) {
			file.write(b, off, len);
		}
	}
}
