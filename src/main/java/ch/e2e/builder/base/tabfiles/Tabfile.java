package ch.e2e.builder.base.tabfiles;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.util.StringTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Tabfile. A Tabfile is basically a table, like many kinds of other files.
 */
public class Tabfile  {

    private static String lineSeparator = "\n";

    static {
        // Runs on class load, so the application instance must exist before Tabfile is first used;
        // any value other than "unix" gives CRLF.
        String system = E2EBuilder.getInstance().getProperties()
                .getString("tabfile_system", "unix");
        lineSeparator = system.equals("unix") ? "\n" : "\r\n";
    }

    protected File file;
    private Row columnNames;
    private ArrayList<Row> rows = new ArrayList<Row>();

    protected long lastModified;

    /**
     * Constructs a Tabfile.
     * @param dir the directory to the file.
     * @param name the name of the Tabfile.
     * @param columnNames the column names of the table.
     */
    public Tabfile(File dir, String name, String[] columnNames) {
        this(dir, name, new Row(columnNames));
    }

    /**
     * Constructor.
     * @param dir the directory to the file
     * @param name the name of the Tabfile
     * @param columnNames the column names of the table
     */
    protected Tabfile(File dir, String name, Row columnNames) {
        this(dir, name);
        this.columnNames = columnNames;
    }

    /**
     * Constructor.
     * @param dir the directory to the file
     * @param name the name of the Tabfile
     */
    protected Tabfile(File dir, String name) {
        // A missing file yields 0 here, so hasChanged becomes true as soon as the file appears.
        file = new File(dir, name + ".tab");
        lastModified = file.lastModified();
    }

    /**
     * Deletes the file.
     * @return true if the file was deleted
     */
    public boolean delete() {
        return file.delete();
    }

    /**
     * Append a row to the tab file.
     * @param entries the new entry
     */
    public void appendRow(String[] entries) {
        appendRow(new Row(entries));
    }

    /**
     * Append a row to the tab file.
     * @param row the new entries
     */
    public void appendRow(Row row) {
        // Rows equal entry by entry are stored once; each append scans the whole list.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /**
     * Returns the name of the file.
     * @return the file name
     */
    public String getName() {
        return file.getName();
    }

    /**
     * Get rows.
     * @return the tabs file rows
     */
    public ArrayList getRows() {
        // The live list, not a copy.
        return rows;
    }

    /**
     * Get column names.
     * @return the column names
     */
    public Row getColumnNames() {
        return columnNames;
    }

    /**
     * Print tab file
     */
    public void print() throws IOException {
        FileOutputStream out = null;

        // Get all rows from array
        Row[] rowArray = new Row[rows.size()];
        rows.toArray(rowArray);

        // Reformat to match the longest entry
        formatOutput(rowArray);

        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            writeRow(columnNames, out);
            for (Row row : rowArray) {
                writeRow(row, out);
            }
        } finally {
            // Flush and close errors are ignored; write errors still propagate.
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (Exception ex) { }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) { }
        }
        // Records this write so hasChanged stays false until someone else writes the file.
        lastModified = file.lastModified();
    }

    /**
     * Returns true if the file has changed.
     *
     * @return true if changed
     */
    public boolean hasChanged() {
        // True only when the file is strictly newer than the last known write.
        return lastModified < file.lastModified();
    }

    /**
     * Sets the column names.
     * @param columnNames the new column names
     */
    protected void setColumnNames(Row columnNames) {
        this.columnNames = columnNames;
    }

    // Pads all entries of the column at the given index to the given length
    private void formatColumn(Row[] rowArray, int index, int maxLength) {

        columnNames.entries[index] =
                StringTools.appendSpaces(columnNames.entries[index], maxLength);

        for (Row currentRow : rowArray) {
            // Rows shorter than the column are left alone; nulls in padded columns become ""
            // before padding.
            if (index < currentRow.entries.length) {
                if (currentRow.entries[index] == null) {
                    currentRow.entries[index] = "";

                }

                // The second-to-last column is right-aligned; all other padded columns are
                // left-aligned.
                if (index == currentRow.entries.length - 2) {
                    // Add spaces in front of this entry.
                    currentRow.entries[index] = StringTools.prependSpaces(
                            currentRow.entries[index], maxLength);

                } else {
                    currentRow.entries[index] = StringTools.appendSpaces(
                            currentRow.entries[index], maxLength);
                }
            }
        }
    }

    // Pads every column but the last to its longest entry
    private void formatOutput(Row[] rowArray) {
        // Only tables with more than two columns are aligned
        if (columnNames.entries.length > 2 && rowArray.length > 0) {

            // -1 Because the last column doesn't have to have the same length
            // in all rows.
            for (int i = 0; i < rowArray[0].entries.length - 1; i++) {
                int maxLength = getMaxLength(rowArray, i);

                formatColumn(rowArray, i, maxLength);
            }
        }
    }

    // Returns the maximum length of the entries in the column at a given
    // index.
    private int getMaxLength(Row[] rowArray, int index) {
        // Widths start from the header, so a column is never narrower than its name.
        int maxLength = columnNames.entries[index].length();
        int currentLength = -1;

        for (Row currentRow : rowArray) {
            if (currentRow.entries.length > index
                && currentRow.entries[index] != null) {
                currentLength = currentRow.entries[index].length();
                if (maxLength < currentLength) {
                    maxLength = currentLength;
                }
            }
        }

        return maxLength;
    }

    // Write a row to file.
    private void writeRow(Row row, FileOutputStream out) throws IOException {
        int length = row.entries.length;
        for (int i = 0; i < length; i++) {

            if (i > 0) {
                // One space between entries on top of the padding, so a written column spans its
                // width plus one.
                out.write(' ');
            }
            out.write(row.entries[i].getBytes("UTF-8"));
        }
        out.write(lineSeparator.getBytes("UTF-8"));
    }

    /**
     * Row class.
     */
    public static class Row {
        private String[] entries;

        /**
         * Constructs a row with multiple entries
         * @param entries the entries
         */
        protected Row(String[] entries) {
            // The array is kept, not copied; later changes by the caller show through.
            this.entries = entries;
        }

        /**
         * Get entries.
         * @return the entries
         */
        public String[] getEntries() {
            return entries;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object other) {
            // Any non-Row argument, including null, throws instead of returning false; a null
            // entry in this row throws as well.
            String[] otherEntries = ((Row) other).entries;
            if (entries.length != otherEntries.length) {
                return false;

            } else {
                for (int i = 0; i < entries.length; i++) {
                    if (!entries[i].equals(otherEntries[i])) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
