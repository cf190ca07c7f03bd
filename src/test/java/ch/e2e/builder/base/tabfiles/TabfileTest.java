/*
 * Writes tab files, reads them back through RuntimeTabfile, appends rows and prints again, then
 * joins two files into one XML file. A second test reads hand-written files with a blank line and
 * a header ending in a space. The builder is started once for the class, and line ends follow its
 * tabfile_system property.
 */
package ch.e2e.builder.base.tabfiles;

import static org.junit.Assert.*;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.StartedBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TabfileTest {
	/**
	 * Each Tabfile gets a clone, so this array stays as the expected header in the assertions
	 * whatever a Tabfile does with its own array.
	 */
	private static final String[] COLUMNS = { "#name", "kind", "size" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), "UTF-8");
	}

	@BeforeClass
	public static void start() throws Exception {
		StartedBuilder.start();
		// The expected texts below end each line with \r\n, matching this windows setting.
		E2EBuilder.getInstance().getProperties().setProperty("tabfile_system", "windows");
	}

	@Test
	public void tabFilesAreWrittenReadBackAppendedAndWrittenAsXml() throws Exception {
		File dir = folder.getRoot();
		Tabfile classes = new Tabfile(dir, "classes", COLUMNS.clone());
		classes.appendRow(new String[] { "Order", "class", "12" });
		classes.appendRow(new String[] { "OrderLineItem", "association", "3" });
		classes.print();
		// Each column but the last is padded to its longest entry plus one space: 13+1=14 for the
		// names and 11+1=12 for the kinds. The header is padded on the right, while "class" sits
		// at the right end of its 12 places.
		assertEquals("#name         kind        size\r\nOrder               class 12\r\nOrderLineItem association 3\r\n",
				read("classes.tab"));

		// Dates the file 10 s back, so the later print gives it a clearly newer modification time
		// and a reread of the file would show in rows.
		new File(dir, "classes.tab").setLastModified(System.currentTimeMillis() - 10000);
		RuntimeTabfile readBack = new RuntimeTabfile(dir, "classes");
		assertArrayEquals(COLUMNS, readBack.getColumnNames().getEntries());
		List<?> rows = readBack.getRows();
		assertArrayEquals(new String[] { "OrderLineItem", "association", "3" }, ((Tabfile.Row) rows.get(1)).getEntries());
		readBack.appendRow(new String[] { "Invoice", "class", "5" });
		readBack.print();
		readBack.getColumnNames();
		// The two rows read plus the appended Invoice make 3, counted in the list fetched before
		// the print.
		assertEquals("its own print is not read again", 3, rows.size());

		Tabfile texts = new Tabfile(dir, "texts", new String[] { "#key", "text" });
		texts.appendRow(new String[] { "greeting", "Hello World" });
		texts.print();
		RuntimeTabfile textsBack = new RuntimeTabfile(dir, "texts");
		textsBack.getColumnNames();
		assertArrayEquals(new String[] { "greeting", "Hello World" }, ((Tabfile.Row) textsBack.getRows().get(0)).getEntries());

		Tabfile more = new Tabfile(dir, "more", COLUMNS.clone());
		more.appendRow(new String[] { "Customer", "class", "7" });
		more.print();
		// With true, print writes XML, as the assertions on all.tab show.
		RuntimeTabfile xml = new RuntimeTabfile(dir, "all", true);
		xml.append(new File(dir, "classes.tab"));
		xml.append(new File(dir, "more.tab"));
		xml.print();
		// Whitespace between tags is dropped, so indentation of the output does not matter.
		String written = read("all.tab").replaceAll(">\\s+<", "><").trim();
		// The '#' of the header is left out of the element name, and rows keep the order of the
		// appended files.
		assertTrue(written, written.contains("<Tabfile><Row><name>Order</name><kind>class</kind><size>12</size></Row>"));
		assertTrue(written, written.endsWith("<Row><name>Customer</name><kind>class</kind><size>7</size></Row></Tabfile>"));
	}

	@Test
	public void anEmptyLineAndAHeaderEndingInASpaceAreRead() throws Exception {
		// The blank line is skipped, so Item is row 1, not row 2.
		Files.write(new File(folder.getRoot(), "gap.tab").toPath(), "#name  kind  size\nOrder  class 12\n\nItem   assoc 3\n".getBytes("UTF-8"));
		// Despite the trailing space, the header still yields exactly three column names.
		Files.write(new File(folder.getRoot(), "trail.tab").toPath(), "#name  kind  size \nOrder  class 12\n".getBytes("UTF-8"));
		RuntimeTabfile gap = new RuntimeTabfile(folder.getRoot(), "gap");
		gap.getColumnNames();
		assertArrayEquals(new String[] { "Item", "assoc", "3" }, ((Tabfile.Row) gap.getRows().get(1)).getEntries());
		RuntimeTabfile trail = new RuntimeTabfile(folder.getRoot(), "trail");
		assertArrayEquals(COLUMNS, trail.getColumnNames().getEntries());
		assertArrayEquals(new String[] { "Order", "class", "12" }, ((Tabfile.Row) trail.getRows().get(0)).getEntries());
	}
}
