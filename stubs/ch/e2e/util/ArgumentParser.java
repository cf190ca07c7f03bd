// Replacement of the maker's library (ch.e2e.util): written from its callers in E2E Builder.
package ch.e2e.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Command-line options written -name followed by its values (the arguments up to the next -option).
 * An option may repeat: -manifest a.mf -manifest b.mf gives the values a.mf and b.mf.
 */
public class ArgumentParser
{
	private final Map<String, ArrayList<String>> options = new HashMap<>();

	/**
	 * @throws IllegalArgumentException if a value comes before the first option
	 */
	public ArgumentParser(String[] args) {
		ArrayList<String> values = null;
		for (String arg : args) {
			if (arg.startsWith("-") && arg.length() > 1) {
				values = options.get(arg.substring(1));
				if (values == null) {
					values = new ArrayList<>();
					options.put(arg.substring(1), values);
				}
			}
			else if (values == null)
				throw new IllegalArgumentException("Argument '" + arg + "' is not preceded by an option -name");
			else
				values.add(arg);
		}
	}

	public boolean isSet(String name) {
		return options.containsKey(name);
	}

	/**
	 * @return the values of all occurrences of the option, in order; empty if it is not set.
	 */
	public ArrayList<String> getArgumentValues(String name) {
		return options.getOrDefault(name, new ArrayList<>());
	}
}
