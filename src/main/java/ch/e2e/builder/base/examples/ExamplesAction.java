/*
 * Installs example projects chosen in a dialog. Each entry is copied to a temporary zip and
 * extracted under an installation folder, and the first example can then be opened as a project.
 * The chosen folder is stored in the application properties under examples.installation.folder and
 * becomes the next default. One lazily created instance is shared through getInstance.
 */
package ch.e2e.builder.base.examples;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.gui.E2EBuilderInfoDialog;
import ch.e2e.builder.base.project.event.OpenRecentProjectEvent;
import ch.e2e.event.EventController;
import ch.e2e.io.FileUtilities;
import ch.e2e.io.ZipUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ExamplesAction
{
	private static final List<String> excludedEntries = Arrays.asList("META-INF", "META-INF/", "META-INF/MANIFEST.MF");
	private static ExamplesAction action;
	
	private ExamplesAction()
	{
	}
	
	public static ExamplesAction getInstance()
	{
		if (action == null)
		{
			action = new ExamplesAction();
		}
		return action;
	}
	
	public void extractExamples()
	{		
		ExtractExamplesDialog extractExamplesDialog = new ExtractExamplesDialog();
		File examplesFolder = E2EBuilder.getInstance().getProperties().getFile("examples.installation.folder", new File("C:/xUML Documentation"));
		List<ExampleEntry> examples = extractExamplesDialog.selectExamples(examplesFolder);
		// A null or empty selection ends here without changing the stored folder.
		if (examples != null && examples.size() > 0)
		{
			boolean openAfterInstallation = extractExamplesDialog.isOpenAfterInstallation();
			examplesFolder = extractExamplesDialog.getExamplesInstallationFolder();
			extractExamples(examples, examplesFolder, openAfterInstallation);
		}
	}
	
	public void extractExamples(List<ExampleEntry> examples, File examplesFolder, boolean openAfterInstallation)
	{
		E2EBuilder.getInstance().getProperties().setProperty("examples.installation.folder", examplesFolder);
		for (ExampleEntry example : examples)
		{
			// The zip is unpacked into the parent folder of the entry's path, e.g.
			// 'a/demo_1.2.zip' into '<folder>/a'.
			File examplesInstallationFolder = new File(examplesFolder, example.getPath()).getParentFile();
			if (!examplesInstallationFolder.exists())
			{
				examplesInstallationFolder.mkdirs();
			}
			
			File tmpFile = null;
			try
			{
				// The finally block deletes this file whether extraction succeeds or fails.
				tmpFile = File.createTempFile(example.getName(), "zip");

				FileUtilities.copy(example.getInputStream(), new FileOutputStream(tmpFile));
				ZipUtilities.extract(tmpFile, examplesInstallationFolder, excludedEntries);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				E2EBuilderInfoDialog.error("Could not install the example '" + example.getExampleName() + "': " + e.getMessage());
				// the first example is opened: not if it was not installed
				openAfterInstallation = openAfterInstallation && example != examples.get(0);
			}
			finally
			{
				if (tmpFile != null)
				{
					tmpFile.delete();
				}
			}
		}
		
		if (openAfterInstallation)
		{
			// Opens '<folder>/a/demo' for the first example; a failure on a later example does not
			// stop this.
			File projectFolder = new File(examplesFolder, examples.get(0).getExampleName());
			EventController.fire(new OpenRecentProjectEvent(projectFolder.getAbsolutePath()));
		}
	}
}
