package ch.e2e.builder.base.licensing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 *
 * Extracts methods to read the license data
 *
 */
public class LicenseReader {

	/**
	 * The first line and the last line are skipped. Lines are joined with no separator, so input
	 * with fewer than three lines gives "". If an IOException occurs, whatever was read so far is
	 * returned.
	 */
	public static String getLicenseData(Reader reader) {
		StringWriter license = new StringWriter();

		BufferedReader in = new BufferedReader(reader);
		try {

			String line = in.readLine();
			line = in.readLine(); // At second line appears the licence data
			String nextLine = in.readLine();
			while (nextLine != null) {
				license.append(line);
				line = nextLine;
				nextLine = in.readLine();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return license.toString();
	}
}
