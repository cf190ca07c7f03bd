package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.ModalDialog;
import ch.e2e.swing.MultiLineLabel;
import ch.e2e.swing.RegexTextField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * E2EBuilderInputDialog is a dialog in which the user can input text,
 * make a selection or make one or more choices.
 * The dialog offers static methods to create and show the dialogs in a
 * convenient way.
 * In most cases the application will just call one of the static methods and use
 * the return value to continue processing.
 * If the dialog is cancelled all methods return <code>null</code>.
 *
 */
public class E2EBuilderInputDialog extends ModalDialog
                                 implements E2EBuilderIcons, DialogStrings {

    /**
     * One dialog is cached per dialog parent and reused by every call made with that parent, so
     * each per-call change (extra panel, extra button, button labels, hidden Cancel) has to be
     * undone before the static method returns. Entries are never removed here.
     */
    private static HashMap<Window, E2EBuilderInputDialog>  inputDialogs
            = new HashMap<Window, E2EBuilderInputDialog>();

    private MultiLineLabel messageLabel;
    private ButtonGroup    selectionGroup;
    private RegexTextField userInput;
    private ArrayList<String> selectedCheckboxes;

    /**
     * Creates a new E2EBuilderInputDialog in which the user can make a selection
     * or give text input. <br>
     * The E2EBuilderInputDialog is modal.
     *
     * @param owner the owner
     */
    protected E2EBuilderInputDialog(JFrame owner) {
        // These titles are only initial values, because getInputDialog calls setTitles before
        // every use.
        super(owner,
              E2EBuilderTranslator.getTranslation("dialog.info.title"),
              E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""),
              E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""),
              DIALOG_QUESTION_ICON,
              3,
              false);

        init();
    }

    /**
     * Creates a new E2EBuilderInputDialog in which the user can make a selection
     * or give text input. <br>
     * The E2EBuilderInputDialog is modal.
     *
     * @param owner the owner
     */
    private E2EBuilderInputDialog(JDialog owner) {
        super(owner,
                E2EBuilderTranslator.getTranslation("dialog.info.title"),
                E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""),
                E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""),
                DIALOG_QUESTION_ICON,
                3,
                false);

        init();
    }

    /**
     * Init the dialog
     */
    private void init() {
        // Display always in ENGLISH
        setLocale(Locale.ENGLISH);

        // The content layout is fixed: the message goes NORTH, the input or choice panel goes
        // CENTER, and an optional additional panel goes PAGE_END.
        setLayout(new BorderLayout());

        // Create text component containing the message
        messageLabel = new MultiLineLabel("");
        // The label is created once and reused by every createGui variant, which only change its
        // text.
        messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
    }

    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, null, false);
    }

    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, false);
    }

    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param additionalButton the additional button to show in the dialog
     * @param index the index (position) where to insert the button
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, AbstractButton additionalButton, int index) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, false,
                        additionalButton, index);
    }

    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, boolean ignoreEmptyString) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, ignoreEmptyString, null, -1);
    }

    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     * @param okButtonText the string to use as the label for the OK button
     * @param cancelButtonText the string to use as the label for the Cancel button
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, boolean ignoreEmptyString,
                                  String okButtonText, String cancelButtonText) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, ignoreEmptyString,
                        okButtonText, cancelButtonText, null, -1);
    }


    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     * @param additionalButton the additional button to show in the dialog
     * @param index the index (position) where to insert the button
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, boolean ignoreEmptyString,
                                  AbstractButton additionalButton,
                                  int index) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, ignoreEmptyString,
                        null, null, additionalButton, index);
    }


    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     * @param okButtonText the string to use as the label for the OK button
     * @param cancelButtonText the string to use as the label for the Cancel button
     * @param additionalButton the additional button to show in the dialog
     * @param index the index (position) where to insert the button
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, boolean ignoreEmptyString,
                                  String okButtonText, String cancelButtonText,
                                  AbstractButton additionalButton,
                                  int index) {
        return getInput(message, defaultInput, title, internalTitle, subtitle, pattern, ignoreEmptyString,
                        null, okButtonText, cancelButtonText, additionalButton, index);
    }


    /**
     * Opens an input dialog with the specified message, a textfield with the default
     * input and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param defaultInput the default text in the textfield
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     * @param additionalPanel the additional panel to add to the dialog
     * @param okButtonText the string to use as the label for the OK button
     * @param cancelButtonText the string to use as the label for the Cancel button
     * @param additionalButton the additional button to show in the dialog
     * @param index the index (position) where to insert the button
     *
     * @return the entered string if the user input was approved (clicked OK),
     *         <code>null</code> otherwise
     */
    public static String getInput(String message, String defaultInput,
                                  String title, String internalTitle, String subtitle,
                                  String pattern, boolean ignoreEmptyString,
                                  JPanel additionalPanel, String okButtonText, String cancelButtonText,
                                  AbstractButton additionalButton, int index) {
        // The parent frame is read before the dialog is shown and written back after it closes, so
        // the application's parent frame is the same after this call as before.
        Frame parent = E2EBuilder.getInstance().getParentFrame();
        E2EBuilderInputDialog inputDialog = getInputDialog(title, internalTitle, subtitle);
        String ret = null;

        // createGui calls removeAll, so the additional panel must be added after it, or it would
        // be dropped straight away.
        inputDialog.createGui(message, defaultInput, pattern, ignoreEmptyString);
        if (additionalPanel != null)
            inputDialog.add(additionalPanel, BorderLayout.PAGE_END);

        // The current labels are saved only when an override is given. A null saved text then
        // means "nothing to restore".
        String savedOkButtonText = null;
        if (okButtonText != null) {
            savedOkButtonText = inputDialog.getOkButtonText();
            inputDialog.setOkButtonText(okButtonText);
        }
        String savedCancelButtonText = null;
        if (cancelButtonText != null) {
            savedCancelButtonText = inputDialog.getCancelButtonText();
            inputDialog.setCancelButtonText(cancelButtonText);
        }
        if (additionalButton != null) {
            // An index of -1 appends the button through addButton at position 2; any other index
            // goes to insertButton as given.
            if (index == -1)
                inputDialog.addButton(additionalButton, 2);
            else
                inputDialog.insertButton(additionalButton, index);
        }

        // Refreshes the look and feel of the components that createGui has just rebuilt.
        SwingUtilities.updateComponentTreeUI(inputDialog);

        // Highlight user input
        String text = inputDialog.userInput.getText();
        // An empty field only gets the caret. Otherwise the whole default is selected so that
        // typing replaces it; for "abc" the selection is 0 to 3 with the caret at 3.
        if (text.length() == 0) {
            inputDialog.userInput.setCaretPosition(0);
        } else {
            inputDialog.userInput.setCaretPosition(text.length());
            inputDialog.userInput.setSelectionStart(0);
            inputDialog.userInput.setSelectionEnd(text.length());
        }
        int close = inputDialog.showDialog();
        // Only a close code of 1 counts as approval. Any other result leaves ret null.
        if (close == 1) {
            ret = inputDialog.userInput.getText();
        }
        // The clean-up runs whatever the close result was, so the next caller of the shared dialog
        // starts without this call's panel, button or labels.
        if (additionalPanel != null)
            inputDialog.remove(additionalPanel);
        if (additionalButton != null)
            inputDialog.removeButton(additionalButton);
        if (savedOkButtonText != null) {
            inputDialog.setOkButtonText(savedOkButtonText);
        }
        if (savedCancelButtonText != null) {
            inputDialog.setCancelButtonText(savedCancelButtonText);
        }

        E2EBuilder.getInstance().setParentFrame(parent);
        return ret;
    }

    /**
     * Opens a selection dialog with the specified message, one radio button
     * per selection, and an OK button.
     *
     * @param message the message describing the dialog
     * @param selections the selections
     * @param defaultSelection the default selection
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     *
     * @return the selected string if the user selection was approved
     *         (clicked OK), <code>null</code> otherwise
     */
    public static String getSelection(String message, String[] selections,
                                      String defaultSelection,
                                      String title, String internalTitle, String subtitle) {
        E2EBuilderInputDialog inputDialog = getInputDialog(title, internalTitle, subtitle);
        String ret = null;

        // OK starts enabled because createGui always selects a radio button when at least one
        // selection exists.
        inputDialog.setOkButtonEnabled(true);
        inputDialog.createGui(message, selections, defaultSelection);

        // Set focus on selection, which allows user to change the selection
        // using keyboard
        Enumeration radioButtons = inputDialog.selectionGroup.getElements();
        // The currently selected radio button gets the focus, so the arrow keys change the choice
        // straight away.
        while (radioButtons.hasMoreElements()) {
            JRadioButton radioButton = (JRadioButton) radioButtons.nextElement();
            if (radioButton.isSelected()) {
                radioButton.requestFocus();
            }
        }

        int close = inputDialog.showDialog();
        // createGui hides Cancel for this dialog. It is made visible again after closing because
        // the same dialog instance also serves getInput and getSelections.
        inputDialog.setCancelButtonVisible(true);

        if (close == 1) {
            // The action command is the option text, so the returned value is one of the given
            // selections.
            ret = inputDialog.selectionGroup.getSelection().getActionCommand();
        }
        return ret;
    }

    /**
     * Opens a choice dialog with the specified message, one checkbox per
     * selection, and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param selections the selections
     * @param defaultSelections the default selections
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     *
     * @return the selected strings if the user selection was approved
     *         (clicked OK), <code>null</code> otherwise
     */
    public static String[] getSelections(String message, String[] selections,
                                         String[] defaultSelections,
                                         String title, String internalTitle, String subtitle) {
        return getSelections(message, selections, defaultSelections, title, internalTitle,
                             subtitle, false);
    }

    /**
     * Opens a choice dialog with the specified message, one checkbox per
     * selection, and OK, Cancel buttons.
     *
     * @param message the message describing the dialog
     * @param selections the selections
     * @param defaultSelections the default selections
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @param ignoreEmptySelection <code>true</code>, if an empty selection should not prevent OK button
     *                              from being enabled
     *
     * @return the selected strings if the user selection was approved
     *         (clicked OK), <code>null</code> otherwise
     */
    public static String[] getSelections(String message, String[] selections,
                                         String[] defaultSelections,
                                         String title, String internalTitle, String subtitle,
                                         boolean ignoreEmptySelection) {
        Frame parent = E2EBuilder.getInstance().getParentFrame();
        E2EBuilderInputDialog inputDialog = getInputDialog(title, internalTitle, subtitle);

        // A fresh list is needed before createGui, which adds the preselected defaults to it, and
        // before any checkbox listener can fire.
        inputDialog.selectedCheckboxes = new ArrayList<String>();
        String[] ret = null;

        inputDialog.createGui(message, selections, defaultSelections, ignoreEmptySelection);
        int close = inputDialog.showDialog();

        if (close == 1) {
            // The order of the array follows the list: defaults in selections order first, then
            // boxes in the order they were ticked. It is not the order of selections.
            ret = new String[inputDialog.selectedCheckboxes.size()];
            inputDialog.selectedCheckboxes.toArray(ret);
        }
        E2EBuilder.getInstance().setParentFrame(parent);
        return ret;
    }

    //*** Layout *********************************************************************

    /**
     * Creates the gui for the text input dialog.
     *
     * @param message the message
     * @param textFieldText the default text in the textfield
     * @param pattern the pattern for the input string
     * @param ignoreEmptyString <code>true</code>, if an empty string should not prevent OK button
     *                           from being enabled
     */
    protected void createGui(String message, String textFieldText, String pattern, boolean ignoreEmptyString) {
        // Clears the previous content of the shared dialog, including any additional panel a
        // caller left behind.
        removeAll();

        // Set message text
        messageLabel.setText(message);
        messageLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(messageLabel, BorderLayout.NORTH);

        JPanel center= new JPanel(new BorderLayout());
        center.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        // Create text field with the default response text
        userInput = new RegexTextField(pattern == null ? ".*" : pattern, 30);
        // With ignoreEmptyString, OK stays enabled even for an empty field. Otherwise OK starts
        // disabled and only the listener below can enable it.
        if (ignoreEmptyString)
            setOkButtonEnabled(true);
        else {
            // Disable ok button if text is empty
            setOkButtonEnabled(false);
            userInput.addInputFieldListener(new InputFieldListener() {
                public void inputFieldChanged(InputFieldEvent unused) {
                    setOkButtonEnabled(userInput.getText().length() != 0);
                }
            });
        }
        // The default text is set after the listener is attached. OK then reflects it only if
        // setting the text raises an input event.
        userInput.setText(textFieldText);
        center.add(userInput, BorderLayout.CENTER);

        // Pressing the return key confirms the dialog
        userInput.addActionListener(new ActionListener() {
            // Enter calls okDialog directly rather than going through the OK button.
            public void actionPerformed(ActionEvent unused) {
                okDialog();
            }
        });

        add(center, BorderLayout.CENTER);
    }

    /**
     * Returns the userInput property.
     *
     * @return the users input
     */
    protected RegexTextField getUserInput() {
        return userInput;
    }

    /**
     * Creates custom gui for the input dialog.
     *
     * @param message the message
     * @param selections the selections
     * @param defaultSelections the default selections
     * @param ignoreEmptySelection <code>true</code>, if an empty selection should not prevent OK button
     *                              from being enabled
     */
    private void createGui(String message, String[] selections,
                           String[] defaultSelections, boolean ignoreEmptySelection) {
        // A null defaultSelections means no box is preselected. selections itself must not be
        // null.
        ArrayList<String> defaults = new ArrayList<String>();
        if (defaultSelections != null) {
            defaults.addAll(Arrays.asList(defaultSelections));
        }

        removeAll();

        // Set message text
        messageLabel.setText(message);
        add(messageLabel, BorderLayout.NORTH);

        // Create panel holding the checkboxes
        JPanel choicePanel = new JPanel(new GridLayout(0, 2));
        choicePanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        for (int i = 0; i <  selections.length; i++) {
            String text = selections[i];

            final JCheckBox cb = new JCheckBox(text);
            cb.setActionCommand(text);
            choicePanel.add(cb);
            // Defaults are recorded and ticked before the item listener is attached, so
            // setSelected does not add the same text to selectedCheckboxes a second time.
            if (defaults.contains(text)) {
                selectedCheckboxes.add(text);
                cb.setSelected(true);
            }

            // Disable ok button if no checkbox is selected
            cb.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent unused) {
                    if(cb.isSelected()) {
                        selectedCheckboxes.add(cb.getText());
                    } else {
                        // List.remove drops only the first equal string. Options with duplicate
                        // texts therefore share entries in the list.
                        selectedCheckboxes.remove(cb.getText());
                    }
                    // With ignoreEmptySelection, ticking and unticking never changes the OK state.
                    if (!ignoreEmptySelection) {
                        setOkButtonEnabled((selectedCheckboxes.size() != 0));
                    }
                }
            });
        }
        // Sets the initial OK state from the preselected defaults, because no listener has fired
        // yet.
        if (!ignoreEmptySelection && selectedCheckboxes.size() == 0) {
            setOkButtonEnabled(false);
        } else {
            setOkButtonEnabled(true);
        }

        add(choicePanel, BorderLayout.CENTER);
    }

    /**
     * Creates custom gui for the selection dialog.
     *
     * @param message the message
     * @param selections the selections
     * @param defaultSelection the default selection
     */
    private void createGui(String message,
                           String[] selections, String defaultSelection) {
        removeAll();
        // Set message text
        messageLabel.setText(message);
        add(messageLabel, BorderLayout.NORTH);

        // This dialog offers no cancel. getSelection makes Cancel visible again after the dialog
        // closes.
        setCancelButtonVisible(false);
        // A new group per call, so radio buttons from an earlier call are not in it.
        selectionGroup = new ButtonGroup();

        // Create panel holding the radio buttons
        JPanel choicePanel = new JPanel(new GridLayout(0, 2));
        choicePanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        JRadioButton firstButton = null;
        for (int i = 0; i <  selections.length; i++) {
            String text = selections[i];

            JRadioButton rb = new JRadioButton(text);
            if (i == 0) {
                firstButton = rb;
            }
            rb.setActionCommand(text);
            choicePanel.add(rb);
            // If the default text occurs more than once, only the first match stays selected:
            // ButtonGroup.add deselects a selected button when the group already has a selection.
            if (defaultSelection != null && defaultSelection.equals(text)) {
                rb.setSelected(true);
            }
            selectionGroup.add(rb);
        }

        // Set first button selected if nothing is selected so far
        ButtonModel button = selectionGroup.getSelection();
        if (button == null && firstButton != null) {
            firstButton.setSelected(true);
        }

        add(choicePanel, BorderLayout.CENTER);
    }

    //*** Static dialog retrieval ****************************************************

    /**
     * Returns an input dialog. If none exists, a new one is created.
     *
     * @param title the dialog's title
     * @param internalTitle the dialog's internal title
     * @param subtitle the dialog's subtitle
     * @return the input dialog
     */
    private static E2EBuilderInputDialog getInputDialog(String title, String internalTitle, String subtitle) {
        E2EBuilderInputDialog inputDialog;

        // The cache key is the current dialog parent. It must be a JFrame or a JDialog, because
        // anything that is not a JFrame is cast to JDialog.
        Window parent = E2EBuilder.getInstance().getDialogParent();
        inputDialog = inputDialogs.get(parent);
        if (inputDialog == null) {
            if (parent instanceof JFrame) {
                inputDialog = new E2EBuilderInputDialog((JFrame) parent);
            } else {
                inputDialog = new E2EBuilderInputDialog((JDialog) parent);
            }

            inputDialogs.put(parent, inputDialog);
        }
        // Titles are applied on every call, cached dialog or not. The translated titles passed to
        // the constructor are therefore overwritten before the dialog is first shown.
        inputDialog.setTitles(title, internalTitle, subtitle);
        return inputDialog;
    }

    protected void setTitles(String title, String internalTitle, String subtitle) {
        setTitle(title);
        setInternalTitle(internalTitle);
        setSubtitle(subtitle);
    }
}
