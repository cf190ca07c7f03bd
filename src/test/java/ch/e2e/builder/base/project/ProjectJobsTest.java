/*
 * Runs the project jobs against one builder started for the whole class, so each method starts
 * from the project state the previous method left. The jobs start by firing events that run later
 * on the event thread, and buttons are clicked the same way, so a modal dialog never blocks the
 * test thread. The test then polls: showing() waits for a window of a class and waitFor() for a
 * condition, each for about ten seconds. A file found through find() is always located among the
 * components of a window found this way.
 */
package ch.e2e.builder.base.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.E2EBuilderStandalone;
import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.gui.E2EBuilderInfoDialog;
import ch.e2e.builder.base.gui.E2EBuilderQuestionDialog;
import ch.e2e.builder.base.gui.FileInputField;
import ch.e2e.builder.base.io.E2EBuilderFileChooser;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.project.event.ClearRecentProjectsEvent;
import ch.e2e.builder.base.project.event.OpenRecentProjectEvent;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.project.event.ProjectNewEvent;
import ch.e2e.builder.base.project.event.ProjectOpenEvent;
import ch.e2e.builder.base.project.gui.GeneralProjectSettingsPanel;
import ch.e2e.builder.base.project.gui.NewProjectDialog;
import ch.e2e.builder.base.project.gui.ProjectDialog;
import ch.e2e.builder.base.project.gui.ProjectWizardPanel;
import ch.e2e.builder.base.project.gui.RenameDialog;
import ch.e2e.builder.base.resource.E2EBuilderProperties;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.io.FileUtilities;
import ch.e2e.swing.InputIntegerField;
import ch.e2e.swing.ModalDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The project jobs as the menu items start them (their events), in order: new, open, recent, edit, module API,
 * rename and its veto. The builder runs with its own user home, which also holds the projects folder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProjectJobsTest {
	/**
	 * The projects folder; its parent serves as user.home.
	 */
	private static File dir;
	private static ProjectPool pool;

	@BeforeClass
	public static void start() throws Exception {
		// Deletes the previous run's home so that recent projects and settings start empty.
		// user.home is set before the builder starts, so the builder finds its files there.
		dir = new File("target/test-home/project-jobs/projects").getAbsoluteFile();
		if (dir.getParentFile().exists()) {
			FileUtilities.deleteDirectory(dir.getParentFile());
		}
		System.setProperty("user.home", dir.getParent());
		pool = StartedBuilder.start().getProjectPool();
	}

	@Test
	public void a_newProjectIsWrittenAndOpened() throws Exception {
		// An empty folder First is opened first, so the new project has a predecessor in the
		// recent list, checked at index 1 below.
		File first = new File(dir, "First");
		first.mkdirs();
		fire(new OpenRecentProjectEvent(first.getPath()));
		waitFor(() -> pool.getActualProject() != null && first.equals(pool.getActualProject().getProjectHome()));
		fire(new ProjectNewEvent());
		NewProjectDialog dialog = showing(NewProjectDialog.class);
		edt(() -> {
			text(dialog, GeneralProjectSettingsPanel.projectNameFieldName).setText("Alpha");
			// The author field is taken as the first field whose class is exactly JTextField, so
			// no subclass matches.
			find(dialog, JTextField.class).stream().filter(f -> f.getClass() == JTextField.class).findFirst().get().setText("Ann");
			depthField(dialog).setText("7");
		});
		click(dialog, dialog.getOkButtonText());
		File alpha = new File(dir, "Alpha");
		// The recent list holds the newest entry first: Alpha at index 0 and First at index 1.
		waitFor(() -> recent().length > 1 && recent()[0].equals(alpha.getPath()));
		assertEquals(first.getPath(), recent()[1]);
		assertTrue(E2EBuilder.getInstance().getApplicationFrame().getTitle().endsWith(": Alpha"));
		// A fresh project object on the folder reads what was saved to disk, not the open
		// instance.
		E2EBuilderProject written = new E2EBuilderProject(alpha, new HashMap<>());
		assertFalse(written.isNew());
		assertEquals("Ann", written.getAuthor());
		assertEquals(7, written.get("Demo", "demo.depth", 0));
		// demo.models defaults to the models folder inside the project, and that folder was
		// created.
		assertEquals(new File(alpha, "models"), written.get("Demo", "demo.models", (File) null));
		assertTrue(new File(alpha, "models").isDirectory());
	}

	@Test
	public void b_openShowsProjectFoldersAsProjectsAndReadsThemBack() throws Exception {
		fire(new OpenRecentProjectEvent(new File(dir, "First").getPath()));
		waitFor(() -> pool.getActualProject().getName().equals("First"));
		fire(new ProjectOpenEvent());
		E2EBuilderFileChooser chooser = showing(E2EBuilderFileChooser.class);
		// Only the list on screen is used; the wait covers the two entries loading.
		JList<?> list = find(chooser, JList.class).stream().filter(Component::isShowing).findFirst().get();
		waitFor(() -> list.getModel().getSize() == 2);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			File file = (File) list.getModel().getElementAt(i);
			// Project folders come back as ProjectFile entries, so the name to show is their
			// parent's.
			shown.add(file instanceof ProjectFile ? "project " + file.getParentFile().getName() : "folder " + file.getName());
		}
		assertEquals("[folder First, project Alpha]", shown.toString());
		// The ProjectFile for Alpha selects the list element that is equal to it.
		edt(() -> list.setSelectedValue(new ProjectFile(new File(dir, "Alpha")), false));
		click(chooser, chooser.getOkButtonText());
		waitFor(() -> pool.getActualProject().getName().equals("Alpha"));
		assertEquals("Ann", pool.getActualProject().getAuthor());
		assertEquals(7, pool.getActualProject().get("Demo", "demo.depth", 0));
	}

	@Test
	public void c_recentProjectsReopenClearAndOpenAtStartup() throws Exception {
		// A recent entry for a missing folder shows an error dialog instead of opening a project.
		fire(new OpenRecentProjectEvent(new File(dir, "Gone").getPath()));
		E2EBuilderInfoDialog error = showing(E2EBuilderInfoDialog.class);
		assertTrue(find(error, JTextComponent.class).get(0).getText().contains("Gone' does not exist anymore."));
		click(error, error.getOkButtonText());
		fire(new ClearRecentProjectsEvent());
		waitFor(() -> recent().length == 0);
		// The open-at-startup toggle writes "false" and then "true" to openproject. With it true,
		// setInitialProject opens a new project object on the same home.
		for (boolean state : new boolean[] { false, true }) {
			ToggleMenuEvent toggle = new ToggleMenuEvent();
			toggle.setState(state);
			fire(toggle);
			waitFor(() -> String.valueOf(state).equals(new E2EBuilderProperties(E2EBuilderStandalone.E2EBUILDER_STANDALONE_PACKAGE_PREFIX).getProperty("openproject")));
		}
		E2EBuilderProject before = pool.getActualProject();
		edt(pool::setInitialProject);
		waitFor(() -> pool.getActualProject() != before);
		assertEquals(before.getProjectHome(), pool.getActualProject().getProjectHome());
	}

	@Test
	public void d_editShowsTheValuesStoresNotifiesAndSaves() throws Exception {
		List<String> heard = new ArrayList<>();
		// A dynamic proxy records every listener call as the method name plus the author of the
		// event's project, so the test can wait for projectSettingsChange.
		demo().addProjectListener((ProjectListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ProjectListener.class },
				(proxy, method, args) -> heard.add(method.getName() + " " + ((ProjectEvent) args[0]).getProject().getAuthor())));
		fire(new ProjectEditEvent());
		ProjectDialog dialog = showing(ProjectDialog.class);
		JTabbedPane tabs = find(dialog, JTabbedPane.class).get(0);
		assertEquals(4, tabs.getTabCount());
		assertEquals("Alpha", text(dialog, GeneralProjectSettingsPanel.projectNameFieldName).getText());
		assertEquals("7", depthField(dialog).getText());
		edt(() -> depthField(dialog).setText("9"));
		click(dialog, dialog.getOkButtonText());
		waitFor(() -> heard.contains("projectSettingsChange Ann"));
		// The value 9 is read back from disk, which shows that OK both stored the value and saved
		// the project.
		assertEquals(9, new E2EBuilderProject(new File(dir, "Alpha"), new HashMap<>()).get("Demo", "demo.depth", 0));
	}

	@Test
	public void e_moduleProjectApiUsesTheOpenProject() throws Exception {
		// The module API reads the open project's values under the module name Demo: 9 from the
		// edit test, then the 12 set here.
		assertEquals(9, demo().getProjectProperty("demo.depth", 0));
		demo().setProjectProperty("demo.depth", 12);
		demo().setGenericProjectProperty("ignore.caught.errors", true);
		assertEquals(12, pool.getActualProject().get("Demo", "demo.depth", 0));
		assertTrue(demo().isIgnoreCaughtErrors());
	}

	@Test
	public void f_renameMovesTheProjectFolder() throws Exception {
		// rename() leaves the project dialog open, and its OK carries out the move.
		rename("Beta");
		ProjectDialog dialog = showing(ProjectDialog.class);
		click(dialog, dialog.getOkButtonText());
		File beta = new File(dir, "Beta");
		waitFor(() -> !dialog.isShowing());
		assertTrue(new File(beta, ".e2ebuilder").isFile());
		assertFalse(new File(dir, "Alpha").exists());
		assertEquals(beta, pool.getActualProject().getProjectHome());
		assertEquals(beta.getPath(), E2EBuilder.getInstance().getProperties().getString("lastproject"));
	}

	@Test
	public void g_noToTheOverwriteQuestionVetoesTheRename() throws Exception {
		// A non-empty folder Taken already exists, so renaming to it asks whether to overwrite.
		File taken = new File(dir, "Taken/file.txt");
		taken.getParentFile().mkdirs();
		Files.write(taken.toPath(), new byte[1]);
		rename("Taken");
		ProjectDialog dialog = showing(ProjectDialog.class);
		click(dialog, dialog.getOkButtonText());
		E2EBuilderQuestionDialog question = showing(E2EBuilderQuestionDialog.class);
		click(question, question.getCancelButtonText());
		waitFor(() -> !question.isShowing());
		// An empty task on the event thread lets pending work finish before the test checks that
		// nothing moved.
		edt(() -> { });
		assertTrue(dialog.isShowing());
		assertEquals(new File(dir, "Beta"), pool.getActualProject().getProjectHome());
		assertTrue(new File(dir, "Beta/.e2ebuilder").isFile());
		assertArrayEquals(new String[] { "file.txt" }, taken.getParentFile().list());
		// Cancel closes the dialog so the next test starts with no dialog open.
		click(dialog, dialog.getCancelButtonText());
	}

	@Test
	public void h_okKeepsAFolderBrowsedFromWhereItsParentWasMissing() throws Exception {
		fire(new ProjectEditEvent());
		ProjectDialog dialog = showing(ProjectDialog.class);
		JTabbedPane tabs = find(dialog, JTabbedPane.class).get(0);
		Container demo = (Container) tabs.getComponentAt(tabs.indexOfTab("Demo"));
		File models = new File(dir, "Beta/deep/models");
		// The models path lies two levels below Beta, and its parent "deep" does not exist yet.
		edt(() -> find(demo, FileInputField.class).get(0).setText(models.getPath()));
		// The browse button opens a modal chooser, so it is clicked later; cancelling the chooser
		// must keep the typed path, and OK then creates the folder.
		SwingUtilities.invokeLater(find(demo, JButton.class).stream().filter(b -> ProjectWizardPanel.folderInputPanelBrowseButtonName.equals(b.getName())).findFirst().get()::doClick);
		E2EBuilderFileChooser chooser = showing(E2EBuilderFileChooser.class);
		click(chooser, chooser.getCancelButtonText());
		waitFor(() -> !chooser.isShowing());
		click(dialog, dialog.getOkButtonText());
		waitFor(() -> !dialog.isShowing());
		assertTrue(models.isDirectory());
	}

	/**
	 * Opens the settings, presses the translated Rename button, types the name, confirms, and
	 * waits until the rename dialog closes; the project dialog stays open for the caller.
	 */
	private static void rename(String name) throws Exception {
		fire(new ProjectEditEvent());
		ProjectDialog dialog = showing(ProjectDialog.class);
		click(dialog, E2EBuilderTranslator.getTranslation("button.rename", "button.rename"));
		RenameDialog rename = showing(RenameDialog.class);
		edt(() -> find(rename, JTextField.class).get(0).setText(name));
		click(rename, rename.getOkButtonText());
		waitFor(() -> !rename.isShowing());
	}

	private static E2EBuilderModule demo() {
		return E2EBuilder.getInstance().getActiveModule();
	}

	private static String[] recent() {
		return E2EBuilder.getInstance().getProperties().getStringArray("recentprojects");
	}

	/**
	 * The first InputIntegerField on the tab titled Demo, which the tests use for demo.depth.
	 */
	private static InputIntegerField depthField(ProjectDialog dialog) {
		JTabbedPane tabs = find(dialog, JTabbedPane.class).get(0);
		return find((Container) tabs.getComponentAt(tabs.indexOfTab("Demo")), InputIntegerField.class).get(0);
	}

	/**
	 * Finds the text field with this component name; get() throws NoSuchElementException when none
	 * matches.
	 */
	private static JTextField text(Container container, String name) {
		return find(container, JTextField.class).stream().filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/**
	 * Collects every descendant of the type depth first, including both a match and the
	 * descendants of that match.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	private static void click(ModalDialog dialog, String text) throws Exception {
		// Only a showing button with exactly this text is pressed, so buttons on hidden panels are
		// skipped.
		AbstractButton button = find(dialog, AbstractButton.class).stream().filter(b -> text.equals(b.getText()) && b.isShowing()).findFirst().get();
		// invokeLater rather than invokeAndWait: the click may open a modal dialog, which would
		// block until it closes.
		SwingUtilities.invokeLater(button::doClick);
	}

	private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		// Polls up to 100 times at 100 ms intervals, about ten seconds, then fails with the class
		// name.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					// Waits another 200 ms after a match, so the window is ready before the caller
					// uses it.
					Thread.sleep(200);
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(type.getSimpleName() + " did not show");
	}

	private static void fire(EventObject event) {
		// Not awaited, because the job may show a modal dialog.
		SwingUtilities.invokeLater(() -> EventController.fire(event));
	}

	private static void edt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Stops early when the condition holds; the final assert evaluates the condition once
		// more, so it fails only if the condition is still false after about ten seconds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
