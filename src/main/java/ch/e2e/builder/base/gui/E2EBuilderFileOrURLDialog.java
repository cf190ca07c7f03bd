package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.io.E2EFileFilter;
import ch.e2e.builder.base.io.FileService;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.InputTextField;

import com.jidesoft.swing.JideButton;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * common modal <i>E2EBuilder</i> dialog to select a file or URL
 */
public class E2EBuilderFileOrURLDialog extends E2EBuilderDialog {

    // the WSDL import dialog keys
    private static final String FILE_CHOOSER_BUTTON = "wsdl.import.dialog.file.chooser.button";
    private static final String URL_TOOLTIP = "wsdl.import.dialog.url.tooltip";
    private static final String FILE_CHOOSER_TOOLTIP = "wsdl.import.dialog.file.chooser.tooltip";

    // the URL item
    private InputTextField urlItem;

    // the default URL
    private URL defaultUrl;

    // the file chooser title
    private String fileChooserTitle;

    // the file chooser subtitle
    private String fileChooserSubtitle;

    // the file filter
    private E2EFileFilter[] fileFilter;

    /**
     * creates a new <i>E2EBuilderFileOrURLDialog</i> object.
     * @param title               - {@link String} the dialog title
     * @param internalTitle       - {@link String} the dialog internal title
     * @param subtitle            - {@link String} the dialog subtitle
     * @param fileChooserTitle    - {@link String} the file chooser title
     * @param fileChooserSubtitle - {@link String} the file chooser subtitle
     * @param url                 - {@link String} the default url
     * @param fileFilter          - {@link E2EFileFilter} array, the file filters
     */
    public E2EBuilderFileOrURLDialog(String title,
                                     String internalTitle,
                                     String subtitle,
                                     String fileChooserTitle,
                                     String fileChooserSubtitle,
                                     String url,
                                     E2EFileFilter[] fileFilter) {
        // Option type 3 is passed through to ModalDialog unchanged.
        super(title, internalTitle, subtitle, 3);
        this.fileChooserTitle = fileChooserTitle;
        this.fileChooserSubtitle = fileChooserSubtitle;
        this.fileFilter = fileFilter;
        createGUI(url);
    }

    /**
     * Returns the selected {@link URL}
     * @return {@link URL}
     * @throws MalformedURLException
     */
    public URL getUrl() throws MalformedURLException {
        // The text is tried as a local path first and parsed as a URL only when no readable file
        // exists there. A readable path becomes a file: URL, while an http address stays as typed.
        // Text that is neither throws MalformedURLException.
        File file = new File(urlItem.getText());
        return file.canRead() ? file.toURI().toURL() : new URL(urlItem.getText());
    }

    /**
     * Returns the selected {@link File}, or <code>null</code> if it is not readable
     * @return {@link File}
     */
    public File getFile() {
        // Returns null for any text that is not a readable file, including a URL.
        File file = new File(urlItem.getText());
        return file.canRead() ? file : null;
    }

    /**
     * @see ModalDialog#showDialog()
     */
    @Override
    public int showDialog() {
        String url = urlItem.getText();
        // OK is enabled only while the field is non-empty, using the same rule as the input
        // listener.
        setOkButtonEnabled(url != null && !url.isEmpty());
        urlItem.setContent(url);
        try {
            // defaultUrl is where the file chooser starts: the current entry, or the folder named
            // by the system property ch.e2e.builder.base.repository when the field is empty. If
            // parsing fails, the exception is ignored and defaultUrl keeps its previous value,
            // which is null on the first show.
            defaultUrl = ((url != null && !url.isEmpty()) ? getUrl() :
                          new File(System.getProperty("ch.e2e.builder.base.repository"))
                                          .toURI()
                                          .toURL());
        } catch (MalformedURLException e) {
        }
        return super.showDialog();
    }

    /**
     * Creates the panel GUI
     * @param url - {@link String} the default URL
     */
    private void createGUI(String url) {
        // create panel
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(20,
                20,
                20,
                20));

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(5, 0, 5, 0);
        panel.add(urlComponent(url), c);
        // "Before" is the string value of BorderLayout.LINE_START.
        add(panel, "Before");
    }

    private JComponent urlComponent(String url) {
        JPanel urlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // Sized to 50 columns.
        urlItem = new InputTextField(50);
        urlItem.setText(url);
        // Updates the OK button on every edit, so it can never be pressed with an empty field.
        urlItem.addInputFieldListener(new InputFieldListener() {
            @Override
            public void inputFieldChanged(InputFieldEvent e) {
                String url = urlItem.getText();
                setOkButtonEnabled(url != null && !url.isEmpty());
            }
        });
        urlPanel.add(urlItem);
        urlPanel.add(new ChooserButton(E2EBuilderTranslator.getTranslation(FILE_CHOOSER_BUTTON, "...")));
        urlPanel.setToolTipText(E2EBuilderTranslator.getTranslation(URL_TOOLTIP));
        return urlPanel;
    }

    /**
     * button that opens a file chooser and puts the selected file
     * into the URL item
     */
    private class ChooserButton extends JideButton {

        private ChooserButton(String text) {
            super(text);
            setOpaque(true);
            setRolloverEnabled(false);
            setToolTipText(E2EBuilderTranslator.getTranslation(FILE_CHOOSER_TOOLTIP));
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    File defaultFile = null;
                    // Only a file: URL can seed the chooser. Any other protocol, or no URL at all,
                    // starts it in the repository folder. If the URI cannot be converted,
                    // defaultFile stays null.
                    if (defaultUrl != null && "file".equals(defaultUrl.getProtocol())) {
                        try {
                            defaultFile = new File(defaultUrl.toURI());
                        } catch (URISyntaxException e1) {
                        }
                    } else {
                        defaultFile = new File(System.getProperty("ch.e2e.builder.base.repository"));
                    }
                    File file = FileService.selectFile(defaultFile, fileFilter, fileChooserTitle, fileChooserSubtitle);
                    // A cancelled chooser returns null and leaves both the field and defaultUrl
                    // unchanged. A chosen file becomes the starting point for the next time.
                    if (file != null) {
                        urlItem.setContent(file.getPath());
                        try {
                            defaultUrl = file.toURI().toURL();
                        } catch (MalformedURLException e1) {
                        }
                    }
                }
            });
        }
    }
}
