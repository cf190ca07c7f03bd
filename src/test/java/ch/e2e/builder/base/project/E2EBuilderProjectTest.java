package ch.e2e.builder.base.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class E2EBuilderProjectTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void typedValuesComeBackFromTheProjectAndTheWorkspaceFile() throws Exception {
		HashMap<String, ProjectSettingObjectWSChecker> checkers = new HashMap<String, ProjectSettingObjectWSChecker>();
		checkers.put("m", key -> key.equals("ws"));
		File home = folder.getRoot();
		E2EBuilderProject project = new E2EBuilderProject(home, checkers);
		assertTrue(project.isNew());
		project.setName("P");
		project.set("m", "count", 3);
		project.set("m", "on", true);
		project.set("m", "file", new File(home, "sub/a.txt"));
		project.set("m", "names", new String[] { "a", "b" });
		project.set("m", "ws", "in the workspace");
		ProjectSerializer.serialize(project);
		assertTrue(new String(Files.readAllBytes(project.getProjectWorkspaceFile().toPath())).contains("in the workspace"));

		E2EBuilderProject read = new E2EBuilderProject(home, checkers);
		assertFalse(read.isNew());
		assertEquals("P", read.getName());
		assertEquals(3, read.get("m", "count", 0));
		assertTrue(read.get("m", "on", false));
		assertEquals(new File(home, "sub/a.txt"), read.get("m", "file", (File) null));
		assertArrayEquals(new String[] { "a", "b" }, (Object[]) read.get("m", "names", (Object) null));
		assertEquals("in the workspace", read.get("m", "ws", ""));
		read.removeProperty("m", "count");
		assertFalse(read.hasProperty("m", "count"));
		assertEquals(7, read.get("m", "count", 7));
	}

	@Test
	public void theListenerIsAskedOnlyWhenTheHomeReallyChangesAndItsVetoKeepsTheOldHome() throws Exception {
		File home = folder.getRoot();
		E2EBuilderProject project = new E2EBuilderProject(home, new HashMap<String, ProjectSettingObjectWSChecker>());
		List<PropertyChangeEvent> asked = new ArrayList<PropertyChangeEvent>();
		project.setPropertyChangeListener(event -> {
			asked.add(event);
			throw new PropertyVetoException("no", event);
		});
		project.setProjectHome(new File(home.getPath()));
		assertTrue(asked.isEmpty());
		File other = folder.newFolder("other");
		try {
			project.setProjectHome(other);
			fail("vetoed");
		} catch (PropertyVetoException e) {
			assertEquals("home", asked.get(0).getPropertyName());
		}
		assertEquals(home, project.getProjectHome());
		project.setPropertyChangeListener(asked::add);
		project.setProjectHome(other);
		assertEquals(other, project.getProjectHome());
		assertEquals(other.getPath(), E2EBuilderProject.getProjectFolderName());
	}
}
