// Replacement of the maker's library (ch.e2e.util): written from its callers in E2E Builder.
package ch.e2e.util;

/**
 * Checks the version of the running Java.
 */
public final class VersionChecker
{
	private VersionChecker() {
	}

	/**
	 * @param minimumVersion such as 1.4.1
	 * @return true if the property java.version (1.8.0_302, 17.0.2, 21 ...) is at least minimumVersion.
	 */
	public static boolean checkVersion(String minimumVersion) {
		String[] actual = System.getProperty("java.version").split("\\D+");
		String[] minimum = minimumVersion.split("\\D+");
		for (int i = 0; i < minimum.length; i++) {
			int a = i < actual.length && !actual[i].isEmpty() ? Integer.parseInt(actual[i]) : 0;
			int m = Integer.parseInt(minimum[i]);
			if (a != m)
				return a > m;
		}
		return true;
	}
}
