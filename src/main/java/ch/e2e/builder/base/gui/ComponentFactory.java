/*
 * Builds translated Swing menus, menu items, labels, checkboxes, radio buttons, buttons and titled
 * borders, and records each one in a static registry grouped by module. Each factory method takes
 * the module name from the module's info (null when no module is given), looks up the text with
 * getTranslation, builds the component and stores it under its key with getModuleComponents. Menu
 * texts carry extra semicolon-separated fields for the mnemonic and, on items, the accelerator.
 * The registry lives as long as the class, and a later component with the same module and key
 * replaces the earlier one.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.InputCheckBox;
import ch.e2e.util.StringTools;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ComponentFactory {

	/**
	 * Maps a module name ("E2EBUILDER_BASE" for no module) to a map from key to the last component
	 * created for that key; entries are never removed here.
	 */
	private static HashMap<String, HashMap<String, Object>> modules = new HashMap<String, HashMap<String, Object>>();

	public static JMenu createMenu(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		// The translation is read as "text;mnemonic;accelerator"; e.g. "File;F" gives a menu
		// titled File with mnemonic 'F'. When no tokens come back, the title is empty.
		String[] tokens = StringTools.split(translation, ";");
		JMenu item = new JMenu((tokens.length == 0) ? "" : tokens[0]);
		// a menu takes no accelerator (JMenu throws an Error for one): a third token is left out
		if (tokens.length > 1) {
			// Only the first character of the mnemonic token is used; an empty token sets no
			// mnemonic.
			if (tokens[1].length() > 0)
				item.setMnemonic(tokens[1].charAt(0));
		}
		HashMap<String, Object> components = getModuleComponents(name);
		// put replaces any component stored earlier under the same key for this module.
		components.put(key, item);
		return item;
	}

	public static JMenuItem createMenuItem(String key, E2EBuilderModule module) {
		return createMenuItem(key, null, module);
	}

	public static JMenuItem createMenuItem(String key, Icon icon, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		String[] tokens = StringTools.split(translation, ";");
		JMenuItem item = new JMenuItem((tokens.length == 0) ? "" : tokens[0], icon);
		if (tokens.length > 1) {
			if (tokens[1].length() > 0)
				item.setMnemonic(tokens[1].charAt(0));
			// The accelerator is set only with exactly three tokens: "Open;O;control O" gives text
			// Open, mnemonic 'O' and Ctrl+O, while a fourth token skips it. KeyStroke.getKeyStroke
			// returns null for text it cannot parse, which leaves no accelerator.
			if (tokens.length == 3) {
				if (tokens[2].length() > 0) {
					item.setAccelerator(KeyStroke.getKeyStroke(tokens[2]));
				}
			}
		}
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, item);
		return item;
	}

	public static JCheckBoxMenuItem createCheckBoxMenuItem(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		String[] tokens = StringTools.split(translation, ";");
		// Same token rules as createMenuItem, but without an icon.
		JCheckBoxMenuItem item = new JCheckBoxMenuItem((tokens.length == 0) ? "" : tokens[0]);
		if (tokens.length > 1) {
			if (tokens[1].length() > 0)
				item.setMnemonic(tokens[1].charAt(0));
			if (tokens.length == 3) {
				if (tokens[2].length() > 0) {
					item.setAccelerator(KeyStroke.getKeyStroke(tokens[2]));
				}
			}
		}
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, item);
		return item;
	}

	public static JLabel createLabel(String key) {
		// The cast selects the String overload, since a bare null would match both
		// createLabel(String, String) and createLabel(String, E2EBuilderModule).
		return createLabel(key, (String)null);
	}

	public static JLabel createLabel(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		return createLabel(key, name);
	}

	/**
	 * Labels, checkboxes, radio buttons, buttons and borders use the whole translation as text, so
	 * a semicolon in it shows literally.
	 */
	public static JLabel createLabel(String key, String module) {
		String translation = getTranslation(key, module);
		JLabel label = new JLabel(translation);
		HashMap<String, Object> components = getModuleComponents(module);
		components.put(key, label);
		return label;
	}

	public static InputCheckBox createCheckBox(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		InputCheckBox checkbox = new InputCheckBox(translation);
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, checkbox);
		return checkbox;
	}

	public static JRadioButton createRadioButton(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		JRadioButton radioButton = new JRadioButton(translation);
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, radioButton);
		return radioButton;
	}

	public static JButton createButton(String key, E2EBuilderModule module) {
		String moduleName = (module == null) ? null : module.getModuleInfo().getName();
		return createButton(key, moduleName);
	}

	public static JButton createButton(String key) {
		return createButton(key, (String)null);
	}

	public static JButton createButton(String key, String moduleName) {
		String translation = getTranslation(key, moduleName);
		JButton button = new JButton(translation);
		HashMap<String, Object> components = getModuleComponents(moduleName);
		components.put(key, button);
		return button;
	}

	public static TitledBorder createTitledBorder(String key, E2EBuilderModule module) {
		String name = (module == null) ? null : module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		TitledBorder border = new TitledBorder(translation);
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, border);
		return border;
	}

	public static TitledBorder createTitledBorder(String key, Border border, E2EBuilderModule module) {
		// Unlike the other overloads, module must not be null here, since its info is read
		// directly.
		String name = module.getModuleInfo().getName();
		String translation = getTranslation(key, name);
		TitledBorder result = new TitledBorder(border, translation);
		HashMap<String, Object> components = getModuleComponents(name);
		components.put(key, result);
		return result;
	}

	private static String getTranslation(String key, String module) {
		String translation;
		if (module == null) {
			// The key is passed as the second argument to both lookups; no module uses the base
			// translation, otherwise the module-scoped one.
			translation = E2EBuilderTranslator.getTranslation(key, key);
		} else {
			translation = E2EBuilderTranslator.getModuleTranslation(module, key, key);
		}
		return translation;
	}

	private static HashMap<String, Object> getModuleComponents(String module) {
		// Components without a module share one bucket; a module whose name is exactly
		// "E2EBUILDER_BASE" shares it too.
		String name = (module == null) ? "E2EBUILDER_BASE" : module;
		HashMap<String, Object> components = modules.get(name);
		// The bucket for a module is created on first use.
		if (components == null) {
			components = new HashMap<String, Object>();
			modules.put(name, components);
		}
		return components;
	}
}
