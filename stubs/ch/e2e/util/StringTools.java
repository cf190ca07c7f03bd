// Replacement of the maker's library (ch.e2e.util): written from its callers in E2E Builder.
package ch.e2e.util;

import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class StringTools
{
	private StringTools() {
	}

	/**
	 * Replaces every placeholder ${name} in text by value. The name may hold spaces and dots,
	 * as in ${module title} or ${application.name}.
	 */
	public static String replaceProperty(String text, String name, String value) {
		return text.replace("${" + name + "}", value);
	}

	public static String removeAllSpaces(String text) {
		return text.replaceAll("\\s", "");
	}

	/**
	 * Splits text at each delimiter, keeping empty tokens: "a;;b" gives "a", "", "b". An empty text gives no token.
	 */
	public static String[] split(String text, String delimiter) {
		return text.isEmpty() ? new String[0] : text.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * Escapes &amp; &lt; &gt; and &quot; so that the text can be shown in HTML.
	 */
	public static String replaceHtmlEntities(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Pads text with spaces on the right to the given length.
	 */
	public static String appendSpaces(String text, int length) {
		return text + " ".repeat(Math.max(0, length - text.length()));
	}

	/**
	 * Pads text with spaces on the left to the given length.
	 */
	public static String prependSpaces(String text, int length) {
		return " ".repeat(Math.max(0, length - text.length())) + text;
	}
}
