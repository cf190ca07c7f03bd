/*
 * Each test starts the builder as a separate JVM that runs this class's main in one mode, and
 * checks the child's merged output and exit status, since the builder ends with System.exit. A
 * fresh temporary folder per test is passed as user.home. The two runs of one test therefore share
 * the files the first run leaves, such as module properties and the log. Dialogs are answered from
 * a side thread that prints their text, so the error a run shows ends up in its output.
 */
package ch.e2e.builder.base.application;

import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.event.CloseEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.demo.DemoModule;
import ch.e2e.resource.Properties;
import ch.e2e.event.EventController;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the builder in child processes (it ends with System.exit) that share one user home.
 */
public class RestartTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void theLastModuleAndTheModulePropertiesAreBackOnTheNextStartAndTheOutputIsLogged() throws Exception {
		// The first start shows Demo Module with no stored value. After the switch and the close,
		// the second start must come back on Second Demo Module with remembered=yes.
		String first = run("switch");
		assertTrue(first, first.contains("active=Demo Module remembered=null") && first.endsWith("exit 0"));
		String second = run("show");
		assertTrue(second, second.contains("active=Second Demo Module remembered=yes"));
		// The log in the .e2ebuilder folder must hold the printed line and a license warning.
		String log = new String(Files.readAllBytes(new File(home.getRoot(), ".e2ebuilder/e2ebuilder.log").toPath()));
		assertTrue(log, log.contains("active=Second Demo Module") && log.contains("WARNING: No valid license"));
	}

	@Test
	public void withoutAModuleTheProgramShowsTheErrorAndExits() throws Exception {
		String output = run("none");
		// Any status but 0 passes.
		assertTrue(output, output.contains("No module was found.") && !output.endsWith("exit 0"));
	}

	@Test
	public void aModuleFailingAtTheStartShowsTheErrorAndExits() throws Exception {
		String output = run("failing");
		// A failing module must make the child end with status 255.
		assertTrue(output, output.contains("IllegalStateException: cannot start") && output.endsWith("exit 255"));
	}

	private String run(String mode) throws Exception {
		// For "none" the class path drops each entry containing lib/modules, so no module jar is
		// found.
		String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(entry -> !mode.equals("none") || !entry.contains("lib/modules"))
				.collect(Collectors.joining(File.pathSeparator));
		File output = new File(home.getRoot(), mode + ".out");
		// stderr is merged into stdout, and both go to the mode's .out file in the temporary home.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + home.getRoot(), "-cp", classPath, getClass().getName(), mode)
				.redirectErrorStream(true).redirectOutput(output).start();
		// A child still running after 60 seconds is killed, and the waitFor below then gives its
		// status.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		// The trimmed output followed by the status, e.g. "active=Demo Module remembered=null exit
		// 0", so endsWith checks the status.
		return new String(Files.readAllBytes(output.toPath())).trim() + " exit " + process.waitFor();
	}

	/**
	 * The child process: "switch" starts, switches the module tab, stores a module property and closes as
	 * Project > Exit does; "show" starts and closes; "none" starts without a module and presses the OK of the
	 * dialog that comes; "failing" does so with a second module that fails when the main frame is built.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("none")) {
			// Started before main, so the thread is already polling when the dialog comes.
			new Thread(RestartTest::pressOk).start();
			// The info manifest is passed for both flags, and no module manifest is named.
			E2EBuilder.main(new String[] { "-info-manifest", "src/main/manifest/info.mf", "-builder-manifest",
					"src/main/manifest/info.mf" });
			return;
		}
		if (args[0].equals("failing")) {
			// A clone, so the shared arguments stay unchanged; its last element becomes the path
			// of a manifest written here for FailingModule.
			String[] arguments = StartedBuilder.ARGUMENTS.clone();
			arguments[arguments.length - 1] = System.getProperty("user.home") + "/failing.mf";
			Files.write(Paths.get(arguments[arguments.length - 1]), ("Module-Class: " + FailingModule.class.getName()
					+ "\nModule-Name: Demo2\nModule-Version: 1\n").getBytes());
			new Thread(RestartTest::pressOk).start();
			E2EBuilder.main(arguments);
			return;
		}
		E2EBuilder builder = StartedBuilder.start();
		E2EBuilderModule module = builder.getActiveModule();
		System.out.println("active=" + module.getTitle() + " remembered=" + module.getProperties().getProperty("remembered"));
		if (args[0].equals("switch")) {
			// 1 - index switches between tabs 0 and 1.
			JideTabbedPane tabs = StartTest.find(builder.getApplicationFrame(), JideTabbedPane.class).get(0);
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1 - tabs.getSelectedIndex()));
			// Stored on the module shown after the switch; the second run expects it back.
			builder.getActiveModule().getProperties().setProperty("remembered", "yes");
		}
		SwingUtilities.invokeAndWait(() -> EventController.fire(new CloseEvent()));
	}

	/**
	 * A demo module that throws when asked for its overview window; it is loaded as Demo2 through
	 * the manifest written in main.
	 */
	public static class FailingModule extends DemoModule {
		public FailingModule(ModuleInfo moduleInfo, Properties properties, String modulePackagePrefix) {
			super(moduleInfo, properties, modulePackagePrefix);
		}

		@Override
		public JComponent getOverviewWindow() {
			throw new IllegalStateException("cannot start");
		}
	}

	/**
	 * Polls every 100 ms until a JDialog is showing, prints the text of its first JTextArea and
	 * clicks the dialog's default button on the event thread. It stops at the first such dialog or
	 * on interruption.
	 */
	private static void pressOk() {
		while (true) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					System.out.println(StartTest.find(window, JTextArea.class).get(0).getText());
					SwingUtilities.invokeLater(((JDialog) window).getRootPane().getDefaultButton()::doClick);
					return;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
