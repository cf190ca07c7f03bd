/*
 * Works ResourceEditor's table dialog on a properties file and on a map. Cells are set through the
 * table model, rows are removed and added through the dialog's buttons, and the result is checked
 * in the written file or in the edited map. The second test reopens the editor to check that a
 * selection past the end of a shorter map is dropped, using the table found at the first opening.
 */
package ch.e2e.builder.base.gui;

import static ch.e2e.builder.base.gui.ShowingDialog.*;
import static org.junit.Assert.*;

import ch.e2e.builder.base.application.StartedBuilder;

import java.awt.Dialog;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceEditorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		StartedBuilder.start();
	}

	@Test
	public void editedPropertiesFileIsWritten() throws Exception {
		File file = folder.newFile("demo.properties");
		Files.write(file.toPath(), "color=red\nold=gone\nsize=10\n".getBytes("UTF-8"));
		FutureTask<Boolean> edited = open(() -> ResourceEditor.editResources(file, "Edit", "", ""));
		Dialog editor = titled("Edit");
		JTable table = all(editor, JTable.class).get(0);
		// Row 0 is color, so its value becomes blue; selecting row 1, old, marks that row for
		// Remove.
		edt(() -> { table.getModel().setValueAt("blue", 0, 1); table.setRowSelectionInterval(1, 1); });
		press(editor, "Remove");
		press(editor, "Add...");
		Dialog entry = titled("New Entry");
		assertFalse("an empty key is refused", button(entry, "OK").isEnabled());
		// Field 0 holds the key and field 1 the value of the new entry.
		edt(() -> { all(entry, JTextField.class).get(0).setText("shape"); all(entry, JTextField.class).get(1).setText("round"); });
		press(entry, "OK");
		// After old is removed and shape added the model has three rows, 0 to 2, so row 3 must
		// read null.
		assertNull("no row past the last", table.getModel().getValueAt(3, 0));
		press(editor, "OK");
		assertTrue(result(edited));

		Properties written = new Properties();
		written.load(new FileReader(file));
		// old is gone, color is changed, size is kept and shape is added.
		assertEquals(Map.of("color", "blue", "size", "10", "shape", "round"), written);
	}

	@Test
	public void editedMapKeepsTheEdits() throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("alpha", "1");
		map.put("beta", "2");
		FutureTask<Boolean> edited = open(() -> ResourceEditor.editResources(map, "Edit map", "", ""));
		Dialog editor = titled("Edit map");
		JTable table = all(editor, JTable.class).get(0);
		// alpha is row 0 and beta row 1, so beta is the row removed.
		edt(() -> { table.getModel().setValueAt("one", 0, 1); table.setRowSelectionInterval(1, 1); });
		press(editor, "Remove");
		// typed into the cell, then OK clicked without Enter
		edt(() -> { table.editCellAt(0, 1); ((JTextField) table.getEditorComponent()).setText("uno"); });
		press(editor, "OK");
		assertTrue(result(edited));
		assertEquals(Map.of("alpha", "uno"), map);

		// opened again with a shorter map: the last row selected before is gone
		map.put("beta", "2");
		map.put("gamma", "3");
		edited = open(() -> ResourceEditor.editResources(map, "Edit map", "", ""));
		editor = titled("Edit map");
		// The table found at the first opening is used again, as the editor is expected to show
		// the same table; with three entries, row 2 exists.
		edt(() -> table.setRowSelectionInterval(2, 2));
		press(editor, "Cancel");
		assertFalse(result(edited));
		Map<Object, Object> shorter = new HashMap<Object, Object>(Map.of("delta", "4"));
		edited = open(() -> ResourceEditor.editResources(shorter, "Edit map", "", ""));
		editor = titled("Edit map");
		// With one entry the old row-2 selection would point past the end, so the reopened dialog
		// must show no selection.
		assertEquals(0, table.getSelectedRowCount());
		press(editor, "Cancel");
		assertFalse(result(edited));
	}
}
