package ch.e2e.builder.base.project;

import ch.e2e.dom.DomUtilities;

import java.io.File;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads what the ProjectSerializer writes back into a project: the project file set with setProjectFile and
 * the project's workspace file.
 */
public class ProjectReader {

	/**
	 * Shared by all reads: read takes whichever file was set last.
	 */
	private static File projectFile;

	/** The types of the values the serializer writes as their text: only these are built with a String constructor. */
	private static final List<Class<?>> TEXT_TYPES = Arrays.<Class<?>>asList(String.class, Boolean.class, Byte.class, Short.class,
			Integer.class, Long.class, Float.class, Double.class, BigInteger.class, BigDecimal.class);

	private ProjectReader() {
	}

	/**
	 * Sets the project file the next read takes; the serializer sets the file it has just written.
	 */
	static void setProjectFile(File file) {
		projectFile = file;
	}

	/**
	 * Reads the project file and then the workspace file, where they exist, into the project. Each child of
	 * &lt;project&gt; is a module ("generic" included), each of its children a value named by its key.
	 */
	static void read(E2EBuilderProject project) throws ProjectInstantiationException {
		read(project, projectFile, false);
		// The workspace file is read second, so a key in both files ends up with the workspace
		// value and the workspace flag.
		read(project, project.getProjectWorkspaceFile(), true);
	}

	private static void read(E2EBuilderProject project, File file, boolean workspace) throws ProjectInstantiationException {
		if (file.isFile()) {
			try {
				for (Element module : children(DomUtilities.parse(file, false, false, false).getDocumentElement())) {
					ProjectSettingObjectMap values = project.getSettings().get(module.getTagName());
					// A module not yet in the settings gets a new map, so values of modules
					// without defaults are kept too.
					if (values == null) {
						values = new ProjectSettingObjectMap();
						project.getSettings().put(module.getTagName(), values);
					}
					for (Element value : children(module)) {
						values.put(value.getTagName(), new ProjectSettingObject(readValue(value, project.getProjectHome()), workspace));
					}
				}
			} catch (Exception ex) {
				throw new ProjectInstantiationException("Could not read the project file '" + file + "': " + ex, ex);
			}
		}
	}

	/**
	 * Builds a value from its element: arrays from the child elements, a ComplexProjectValue with its Element
	 * constructor, a File resolved against the project home, one of the TEXT_TYPES with its String constructor.
	 * Any other class named in the file is neither initialized nor constructed: the file is not read.
	 */
	private static Object readValue(Element element, File home) throws Exception {
		// false: the class is loaded but its static initializers are not run.
		Class<?> type = Class.forName(element.getAttribute("type"), false, ProjectReader.class.getClassLoader());
		if (type.isArray()) {
			List<Element> items = children(element);
			// The element type comes from the declared array type; each item carries its own type
			// attribute.
			Object array = Array.newInstance(type.getComponentType(), items.size());
			for (int i = 0; i < items.size(); i++) {
				Array.set(array, i, readValue(items.get(i), home));
			}
			return array;
		}
		// Such classes need a public constructor taking the Element.
		if (ComplexProjectValue.class.isAssignableFrom(type)) {
			return type.getConstructor(Element.class).newInstance(element);
		}
		if (type == File.class) {
			// Relative paths are taken from the project home, e.g. home /p and text ../x give /x.
			return home.toPath().resolve(element.getTextContent()).normalize().toFile();
		}
		if (!TEXT_TYPES.contains(type)) {
			throw new ClassCastException(type.getName() + " is not a type of a project value");
		}
		// For Boolean, any text other than "true" (ignoring case) gives false.
		return type.getConstructor(String.class).newInstance(element.getTextContent());
	}

	private static List<Element> children(Element parent) {
		List<Element> result = new ArrayList<Element>();
		// Only element children count; whitespace text and comments between them are skipped.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				result.add((Element) node);
			}
		}
		return result;
	}
}
