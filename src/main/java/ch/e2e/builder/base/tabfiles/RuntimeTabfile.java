/*
 * Reads a space-aligned table from a text file and prints it either in the base tab format or as
 * XML. The last '#' line before the first data line is the header: each word plus its trailing
 * spaces fixes a column width, and data lines are cut by those widths, or at single spaces for two
 * or fewer columns. Rows pass through the base class's duplicate-skipping appendRow, and
 * getColumnNames rereads the file when names are missing or the file changed on disk.
 */
package ch.e2e.builder.base.tabfiles;

import ch.e2e.dom.DomUtilities;
import ch.e2e.io.FileUtilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * A Tabfile that is read from an existing file and can be written as XML.
 */
public class RuntimeTabfile extends Tabfile {

    /**
     * Latest '#' line before the header is fixed; createColumnNames consumes it, leaving the last
     * column name.
     */
    private String lastComment;
    /**
     * Untrimmed header names whose lengths are the column widths; null until the current file's
     * header is parsed.
     */
    private String columnNames[] = null;
    /**
     * Selects XML output in print instead of the base tab format.
     */
    private boolean writeXml = false;

    /**
     * Constructs a RuntimeTabfile.
     * @param runtimeTabfileFolder the path to the generated runtime.
     * @param filename the file name of the runtime.
     */
    public RuntimeTabfile(File runtimeTabfileFolder, String filename) {
        super(runtimeTabfileFolder, filename, (Row) null);
    }

    /**
     * Constructs a RuntimeTabfile.
     * @param runtimeTabfileFolder the path to the generated runtime.
     * @param filename the file name of the runtime.
     * @param writeXml indicates XML output of the content.
     */
    public RuntimeTabfile(File runtimeTabfileFolder, String filename,
            boolean writeXml) {
        super(runtimeTabfileFolder, filename, (Row) null);
        this.writeXml = writeXml;
    }

    /**
     * Get column names.
     * {@inheritDoc}
     */
    @Override
    public Row getColumnNames() {
        // Rereading adds no duplicates, because the base appendRow skips rows equal to existing
        // ones.
        if (super.getColumnNames() == null || hasChanged()) {
            readFile(file);
        }
        return super.getColumnNames();
    }

    /**
     * Adds the rows of the given tab file, if it exists.
     * @param tabfile the tab file to read
     */
    public void append(File tabfile) {
        // Clearing the header lets the next file define its own widths; base column names stay
        // from the first file.
        columnNames = null;
        if (tabfile.exists()) {
            readFile(tabfile);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void print() throws IOException {
        if (writeXml) {
            Row rows[] = new Row[getRows().size()];
            getRows().toArray(rows);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            Document tabfileDoc = DomUtilities.newDocument("Tabfile");
            String elementNames[] = getColumnNames().getEntries();
            // The first name keeps the comment's '#', which cannot start an XML element name;
            // getEntries returns the stored array, so this stripping persists.
            if (elementNames[0].startsWith("#")) {
                elementNames[0] = elementNames[0].substring(1);
            }
            fillDocument(tabfileDoc, rows, elementNames);
            try {
                DomUtilities.serialize(file, tabfileDoc, true,
                    getClass().getClassLoader());
                // Recording the new time keeps hasChanged from reporting this write as an outside
                // change.
                lastModified = file.lastModified();
            } catch (TransformerException tEx) {
                throw new IOException(tEx);
            }
        } else {
            super.print();
        }
    }

    private void fillDocument(Document tabfileDocument, Row rows[],
            String[] elementNames) {
        Element root = tabfileDocument.getDocumentElement();
        for (int i = 0; i < rows.length; i++) {
            appendRow(rows[i], root, tabfileDocument, elementNames);
        }
    }

    private void appendRow(Row row, Element root, Document tabfileDocument,
            String[] elementNames) {
        Element rowElement = tabfileDocument.createElement("Row");
        String values[] = row.getEntries();
        for (int i = 0; i < values.length; i++) {
            // Each value becomes a child element named after the column at the same index, e.g.
            // <Name>Bob</Name>.
            Element value = tabfileDocument.createElement(elementNames[i]);
            Text text = tabfileDocument.createTextNode(values[i]);
            value.appendChild(text);
            rowElement.appendChild(value);
        }
        root.appendChild(rowElement);
    }

    private void readFile(File tabfile) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtilities.copy(new FileInputStream(tabfile), out);
            BufferedReader in = new BufferedReader(new StringReader(out.toString("UTF-8")));
            String line = in.readLine();
            while (line != null) {
                addRow(line);
                line = in.readLine();
            }

        } catch (Exception ex) {
            // Any failure, including a data line too short for the column widths, ends reading
            // here; rows added before it remain.
            ex.printStackTrace();
        }
    }

    private void addRow(String line) {
        // Only the '#' line right before the first data line becomes the header; empty lines, data
        // before any comment and later comments are skipped.
        if (line.startsWith("#") && columnNames == null) {
            lastComment = line;
        } else if (line.length() > 0 && line.charAt(0) != '#'
                && lastComment != null) {
            if (columnNames == null) {
                createColumnNames();
                // Trimmed names go to the base class only when it has none, so for appended files
                // the first header stays.
                if (super.getColumnNames() == null) {
                    String names[] = new String[columnNames.length];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = columnNames[i].trim();
                    }
                    super.setColumnNames(new Tabfile.Row(names));
                }
            }
            appendRow(createRow(line));
        }
    }

    private void createColumnNames() {

        ArrayList names = new ArrayList();

        String title;
        int endIndex;
        // Example: '#Name   Age  City' yields '#Name   ', 'Age  ' and 'City', each word keeping
        // its following spaces.
        int index = lastComment.indexOf(' ');

        while (index != -1) {
            endIndex = findFirstNonSpaceCharacter(lastComment, index);
            if (endIndex == -1) {
                break;
            }
            title = lastComment.substring(0, endIndex);
            names.add(title);
            lastComment = lastComment.substring(endIndex);

            index = lastComment.indexOf(' ');
        }
        names.add(lastComment);

        columnNames = new String[names.size()];
        names.toArray(columnNames);
    }

    private Row createRow(String line) {
        String row[] = new String[columnNames.length];

        // Fields but the last are cut at header widths and trimmed; with the header above, 'Bob
        // 42   Zurich' gives 'Bob', '42', 'Zurich'.
        if (columnNames.length > 2) {
            for (int i = 0; i < columnNames.length - 1; i++) {
                row[i] = line.substring(0, columnNames[i].length()).trim();
                line = line.substring(columnNames[i].length());
            }
            row[columnNames.length - 1] = line;

        } else {
            // Two or fewer columns split at single spaces, the last column taking the rest, so
            // 'key some value' gives 'key' and 'some value'.
            for (int i = 0; i < row.length; i++) {
                int index = line.indexOf(' ');
                if (index == -1 || i == row.length - 1) {
                    row[i] = line;

                } else {
                    row[i] = line.substring(0, index);
                    line = line.substring(index + 1);
                }
            }
        }

        return new Row(row);
    }

    /**
     * Returns the index of the first non-space at or after startIndex, or -1 if only spaces
     * remain.
     */
    private int findFirstNonSpaceCharacter(String line, int startIndex) {
        int length = line.length();
        for (int i = startIndex; i < length; i++) {
            if (line.charAt(i) != ' ') {
                return i;
            }
        }
        return -1;
    }
}
