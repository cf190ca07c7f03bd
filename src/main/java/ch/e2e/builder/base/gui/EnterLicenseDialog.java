package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.io.E2EFileFilter;
import ch.e2e.builder.base.io.FileService;
import ch.e2e.builder.base.licensing.LicenseReader;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.io.FileUtilities;
import ch.e2e.swing.InputTextArea;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 *  Dialog where the user can type licensing information,
 *  or chose a textfile from where the licensing information is read.
 */
public class EnterLicenseDialog extends E2EBuilderDialog {
    
    /** the dialog */
    private static EnterLicenseDialog dialog;

    /** the input for license data */
    private InputTextArea licenseData;

    /** the input for the file containing the licensing information */
    private FileInputField fileField;

    /**
     *  Constructor. Creates a new <code>EnterLicenseDialog</code>. 
     */
    public EnterLicenseDialog() {
        super(E2EBuilderTranslator.getTranslation("enter.license.title", "enter.license.title"),
              E2EBuilderTranslator.getTranslation("enter.license.internaltitle","enter.license.internaltitle"),
              E2EBuilderTranslator.getTranslation("enter.license.subtitle", "enter.license.subtitle"),
              3);
        createGui();
    }

    /**
     *  Opens a <code>EnterLicenseDialog</code> and returns the licensing information.
     *  
     *  @return the licensing information or <code>null</code> if the dialog 
     *          was canceled
     */
    public static String getLicense() {
        // Created lazily and then reused, so the text area and file field keep their contents
        // between calls.
        if (dialog == null) {
            dialog = new EnterLicenseDialog();
        }
        // OK is disabled on every open, even when the area still holds text from a previous call.
        // It is re-enabled only by an input change.
        dialog.setOkButtonEnabled(false);

        String license = null;
        if (dialog.showDialog() == 1) {
            // The typed or loaded text is passed through LicenseReader. The result is written back
            // so the area shows what was returned.
            license =
            	LicenseReader.getLicenseData(new StringReader(dialog.licenseData.getText()));
            dialog.licenseData.setText(license);
        }
        return license;
    }

    /**
     * Creates the dialog's layout.
     */
    private void createGui() {
        setLayout(new BorderLayout(5, 3));
        setBorder(new EmptyBorder(5, 5, 5, 5));

        // create and add the file input component at the top
        add(createFileInput(), BorderLayout.NORTH);

        JPanel center = new JPanel(new BorderLayout());
        center.add(ComponentFactory.createLabel("enter.license.label.licensedata"), BorderLayout.NORTH);

        // create and add the licensedata input component
        licenseData = new InputTextArea(10, 50);
        licenseData.addInputFieldListener(new InputFieldListener() {
            public void inputFieldChanged(InputFieldEvent unused) {
                dataChanged();
            }});

        // Added without a BorderLayout constraint, which BorderLayout treats as CENTER, below the
        // label in NORTH.
        center.add(new JScrollPane(licenseData,
                                   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                   1);
        // Added without a constraint, so it takes CENTER under the file input in NORTH.
        add(center, 1);
    }

    /**
     *  Builds the <code>JPanel</code> containing the License file input 
     *  components. 
     *  
     *  @return  the JPanel containing the input components
     */
    private JPanel createFileInput() {

        JPanel fileInputPanel = new JPanel(new BorderLayout(5, 0));
        fileInputPanel.add(ComponentFactory.createLabel("enter.license.label.licensefile"), BorderLayout.WEST);
        fileField = new FileInputField();
        // The path can only be set through the browse button.
        fileField.setEditable(false);
        fileInputPanel.add(fileField, BorderLayout.CENTER);
        JButton browse = ComponentFactory.createButton("enter.license.button.browse");
        fileInputPanel.add(browse, BorderLayout.EAST);
        browse.addActionListener(new BrowseAction());

        return fileInputPanel;
    }

    /**
     * Callbackmethod used by the <code>InputTextArea</code>. 
     * Enables/Disables the OK Button of the dialog depending on whether the component 
     * contains text or not. 
     */
    private void dataChanged() {
        setOkButtonEnabled((licenseData.getText().length() > 0));
    }

    /**
     *  <code>ActionListener</code> which opens the file browse dialog,
     *  reads the selected textfile and displays its content in the 
     *  <code>InputTextArea</code> of the dialog.  
     */
    private class BrowseAction implements ActionListener {

        /** the filechooser's title */
        private String title =
            E2EBuilderTranslator.getTranslation("enter.license.browse.title", "enter.license.browse.title");

        /** the filechoosers subtitle */
        private String subtitle =
            E2EBuilderTranslator.getTranslation("enter.license.browse.subtitle", "enter.license.browse.subtitle");

        E2EFileFilter fileFilter;
        
        /**
         * constructor
         */
        protected BrowseAction() {
            fileFilter = new TextFileFilter();
        }
        
        /**
         * Lets the user select a license file and loads its content.
         */
		public void actionPerformed(ActionEvent event) {
            // With an empty field this is new File("").getParentFile(), so startDir can be null.
            File startDir = fileField.getContent().getParentFile();
            File file = FileService.selectFile(startDir,
                    new E2EFileFilter[]{fileFilter}, title, subtitle);

            if (file != null) {
                // The path is shown before the file is read. A failed read leaves the new path
                // next to the old license text and only prints the stack trace.
                fileField.setContent(file);
                StringWriter license = new StringWriter();
                try {
                	FileUtilities.copy(new FileReader(file), license);
                    licenseData.setText(license.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } 
		}
	}

    /**
     *  Filefilter which matches textfiles. 
     */
    private class TextFileFilter extends E2EFileFilter {

    	/** the filter's description */
        private String description =
            E2EBuilderTranslator.getTranslation("enter.license.textfile.extension.description");

        public TextFileFilter() {}

        public boolean accept(File f) {
            // The extension test ignores case, so "LICENSE.TXT" matches. Directories are accepted
            // so the user can navigate into them.
            return (f.getName().toLowerCase().endsWith(".txt") || f.isDirectory());
        }

        public String getDescription() {
            return description;
        }

        public String getDefaultExtension() {
            // The extension is given without a leading dot.
            return "txt";
        }

    }
}
