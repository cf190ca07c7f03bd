/*
 * Fills a project with one value of each kind, serializes it, and requires a second project object
 * on the same folder to return equal values. The workspace key must stay out of the main project
 * file. A second test hand-writes a project file whose value names an arbitrary class. Reading it
 * must throw ProjectInstantiationException and never call that class's constructor.
 */
package ch.e2e.builder.base.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * What ProjectSerializer writes, a new project on the same folder reads back: each value type, and the
 * workspace values from the workspace file.
 */
public class ProjectSerializerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyValueTypeIsReadBack() throws Exception {
		File home = new File(folder.getRoot(), "P");
		HashMap<String, ProjectSettingObjectWSChecker> checkers = new HashMap<>();
		// Keys of module M that start with "ws." count as workspace values; both project objects
		// get the same checker, so writing and reading split the keys alike.
		checkers.put("M", key -> key.startsWith("ws."));
		// Value i goes under key "k"+i, so the Point, at index 10, carries key "k10" to match the
		// element name it writes; one File lies inside home and one outside it.
		Object[] values = { "a text", "", true, 7, 2.5, 8L, new File(home, "src/main"), folder.getRoot(),
				new String[] { "x", "y" }, new File[] { new File(home, "lib") }, new Point("k10", 3, 4) };
		E2EBuilderProject project = new E2EBuilderProject(home, checkers);
		assertTrue(project.isNew());
		for (int i = 0; i < values.length; i++) {
			project.set("M", "k" + i, values[i]);
		}
		project.setGenericValue("version", "1.1");
		project.set("M", "ws.open", "Main.java");
		ProjectSerializer.serialize(project);

		E2EBuilderProject read = new E2EBuilderProject(home, checkers);
		assertFalse(read.isNew());
		for (int i = 0; i < values.length; i++) {
			Object value = read.get("M", "k" + i, (Object) null);
			// deepEquals compares the arrays element by element, and the Point by its equals.
			assertTrue(i + ": " + value, Objects.deepEquals(values[i], value));
		}
		assertEquals("1.1", read.getGenericValue("version", ""));
		assertEquals("1.1", new ProjectFile(home).getVersion());
		String projectFile = new String(Files.readAllBytes(project.getProjectFile().toPath()), "UTF-8");
		// The file inside home is written relative to it as "src/main", and the workspace value is
		// not in the project file.
		assertTrue(projectFile, projectFile.contains(">src/main</k6>") && !projectFile.contains("Main.java"));
		assertEquals("Main.java", read.get("M", "ws.open", ""));
		assertTrue(read.getSettings().get("M").getProjectSettingObject("ws.open").getWorkspace());
		assertFalse(read.getSettings().get("M").getProjectSettingObject("k0").getWorkspace());
	}

	@Test
	public void aClassTheSerializerDoesNotWriteIsNotConstructed() throws Exception {
		File home = folder.newFolder("Q");
		// One value whose type attribute names Made, a class outside the value types.
		Files.write(new File(home, ".e2ebuilder").toPath(),
				("<project><M><k type=\"" + Made.class.getName() + "\">x</k></M></project>").getBytes("UTF-8"));
		try {
			new E2EBuilderProject(home, new HashMap<>());
			fail("read");
		} catch (ProjectInstantiationException expected) {
		}
		// A count of 0 shows that Made's constructor never ran before reading failed.
		assertEquals(0, Made.count);
	}

	/** A class that is not a project value type, with a String constructor. */
	public static class Made {
		static int count;

		public Made(String text) {
			count++;
		}
	}

	/** A value written as its own element. */
	public static class Point implements ComplexProjectValue {
		/**
		 * key is only the element name; equals and hashCode use just x and y, so Point(3,4) hashes
		 * to 3*31+4=97 whatever its key.
		 */
		private final String key;
		private final int x, y;

		Point(String key, int x, int y) {
			this.key = key;
			this.x = x;
			this.y = y;
		}

		/**
		 * Rebuilds a Point from its element: the tag name becomes the key, and the x and y
		 * attributes are parsed as ints.
		 */
		public Point(Element element) {
			this(element.getTagName(), Integer.parseInt(element.getAttribute("x")), Integer.parseInt(element.getAttribute("y")));
		}

		/**
		 * The type attribute holds the class name, which is how the reader picks this class for
		 * the element.
		 */
		public Element toElement(Document doc) {
			Element element = doc.createElement(key);
			element.setAttribute("type", getClass().getName());
			element.setAttribute("x", String.valueOf(x));
			element.setAttribute("y", String.valueOf(y));
			return element;
		}

		public boolean equals(Object other) {
			return other instanceof Point && Arrays.equals(new int[] { x, y }, new int[] { ((Point) other).x, ((Point) other).y });
		}

		public int hashCode() {
			return x * 31 + y;
		}
	}
}
