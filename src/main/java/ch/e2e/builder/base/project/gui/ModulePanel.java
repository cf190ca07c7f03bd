package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.gui.FileInputField;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.ProjectAction;
import ch.e2e.builder.base.project.ProjectEntry;
import ch.e2e.builder.base.project.ProjectSetting;
import ch.e2e.builder.base.project.event.ProjectFolderChangedEvent;
import ch.e2e.builder.base.project.event.ProjectFolderChangedListener;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.io.FileUtilities;
import ch.e2e.swing.InputCheckBox;
import ch.e2e.swing.InputComboBox;
import ch.e2e.swing.InputDoubleField;
import ch.e2e.swing.InputIntegerField;
import ch.e2e.swing.InputRadioButton;
import ch.e2e.swing.InputTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The ModulePanel is the graphical user interface, the gui of one module in the
 * project wizard.
 * <br>Title: ModulePanel
 * <br>Description: This is the gui panel for the module project settings for the project wizard.
 *         It contains GUI components like input fields representing the project settings
 *         and project actions as well as labels.
 */
public class ModulePanel extends ProjectWizardPanel
    implements ProjectFolderChangedListener, InputFieldListener {

  /**
   * The fields
   */
  private HashMap<String, Input> fields = new HashMap<String, Input> ();
  /**
   * The moduleName
   */
  private String moduleName;
  /**
   * The modulePrefix
   */
  private String modulePrefix;
  /**
   * The group-buttons
   */
  private HashMap<String, ButtonGroup> buttonGroups = new HashMap<String, ButtonGroup> ();
  /**
   * A references on all required fields
   */
  private ArrayList<InputField> requiredFields= new ArrayList<InputField> ();

  /**
   * The inputField-listener
   */
  private InputFieldListener inputListener;

  /**
   * One ActionButton per visible ProjectAction, in creation order. It is filled by createGui and
   * is never null after construction.
   */
  private ArrayList<ActionButton> actionButtons;

  /**
   * Constructor
   * @param moduleName moduleName
   * @param modulePrefix modulePrefix
   * @param projectEntries projectEntries
   */
  public ModulePanel(String moduleName, String modulePrefix, ProjectSetting[] projectEntries) {
    super();
    this.moduleName = moduleName;
    this.modulePrefix = modulePrefix;
    // moduleName must be set before createGui, because every label and button is translated with
    // it.
    createGui(projectEntries);
  }

  /**
   * Add a input field listener
   * @param inputListener InputFieldListener
   */
  public void addInputFieldListener (InputFieldListener inputListener) {
    // The multicaster chains listeners, so several can be registered. inputListener stays null
    // until the first one is added.
    this.inputListener = InputFieldEventMulticaster.addListener(inputListener, this.inputListener);
  }

  /**
   * Remove a input field listener
   * @param inputListener InputFieldListener
   */
  public void removeInputFieldListener (InputFieldListener inputListener) {
    this.inputListener = InputFieldEventMulticaster.removeListener(inputListener, this.inputListener);
  }

  /**
   * Returns true when the first required field that is empty has not been found. Text components
   * need non-empty text, check boxes must be ticked, and any other field needs non-null content.
   * With no required fields the result is true.
   */
  public boolean isComplete () {
    boolean result = true;
    int length = requiredFields.size();
    for (int i = 0; i < length && result; i++) {
      InputField inputField = requiredFields.get(i);
      if (inputField instanceof JTextComponent) {
        result = ((JTextComponent) inputField).getText().length() > 0;
      } else if (inputField instanceof InputCheckBox) {
        result = ((InputCheckBox) inputField).isSelected();
      } else {
        result = inputField.getContent() != null;
      }
    }
    return result;
  }

  /**
   * Only required fields register this panel, so only their changes reach the dialog. A listener
   * must have been added first; ProjectDialog does this right after construction.
   */
  public void inputFieldChanged (InputFieldEvent e) {
    inputListener.inputFieldChanged(e);
  }


  /**
   * Fill the input fields with the values of the project
   * @param project E2EBuilderProject
   */
  void fillProjectInfo (E2EBuilderProject project) {
    // Keys are entry names. The project falls back to the stored default when it has no value for
    // this module and key.
    for (String key : fields.keySet()) {
      Input input = fields.get(key);
      input.inputField.setContent(project.get(moduleName, key, input.defaultValue));
    }
  }

  /**
   * Fill the defaults
   * @param projectHome File
   */
  public void fillDefaults (File projectHome) {
    // A relative file default is resolved against projectHome. For example, "lib" with home
    // /work/p becomes /work/p/lib. Every FileInputField is assumed to have a File default.
    for (String key : fields.keySet()) {
      Object defaultValue = null;
      Input input = fields.get(key);
      if (input.inputField instanceof FileInputField) {
        File defaultFile = (File) input.defaultValue;
        if (defaultFile.isAbsolute()) {
          defaultValue = defaultFile;
        } else {
          defaultValue = new File (projectHome, defaultFile.getPath());
        }
      } else {
        defaultValue = input.defaultValue;
      }
      input.inputField.setContent(defaultValue);
    }
  }


  /**
   * Fill the project with the actual values of the input fields.
   * @param project E2EBuilderProject
   * @throws PropertyVetoException if one of the inputfields isn't allowed to set to
   *                               the project
   */
  public void fillProject (E2EBuilderProject project) throws PropertyVetoException {
    for (String key : fields.keySet()) {
      Input input = fields.get(key);
      project.set(moduleName, key, input.inputField.getContent());
    }
  }

  /**
   * Rewrites only file fields whose text lies under the old project folder. Other fields keep
   * their values.
   */
  public void projectFolderChanged (ProjectFolderChangedEvent event) {
    for (String key : fields.keySet()) {
      Input input = fields.get(key);
      if (input.inputField instanceof FileInputField) {
        checkFolderField((FileInputField) input.inputField, event.getNewPath(),
                         event.getOldPath());
      }
    }
  }

  public ArrayList<ActionButton> getActionButtons () {
    return actionButtons;
  }

  /**
   * Returns the actual values of the project settings. It can differ from the
   * values in the project!
   * @return actual project settings
   */
  public HashMap<String, Object> getActualValues () {
    // These values come from the fields only; the project is not touched. An ObjectInputField may
    // throw here if its text cannot be converted.
    HashMap<String, Object> result = new HashMap<String, Object> ();
    for (String key : fields.keySet()) {
      Input input = fields.get(key);
      result.put(key, input.inputField.getContent());
    }
    return result;
  }

  private void checkFolderField (FileInputField inputField, File newHome, File oldHome) {
    String oldHomeStr = oldHome.getAbsolutePath();
    // This is a plain text prefix test on the absolute old path. For example, old /a/p, text
    // /a/p/lib and new /b/q give /b/q/lib.
    if (inputField.getText().startsWith(oldHomeStr)) {
      File oldFile = new File (inputField.getText());
      String relativePath = FileUtilities.getRelativePath(oldFile, oldHome);
      File newFile = new File (newHome, relativePath);
      inputField.setText(newFile.getAbsolutePath());
    }
  }

  /**
   * Create a GUI to edit the project settings of this module
   * @param projectSettings ProjectSetting[]
   */
  private void createGui(ProjectSetting[] projectSettings) {
    // Must exist before the first addButton call below.
    actionButtons = new ArrayList<ActionButton> ();
    this.setLayout(new GridBagLayout());
    GridBagConstraints c = createGridBagConstraints();
    for (ProjectSetting setting : projectSettings) {
      ProjectEntry[] entries = setting.getProjectEntries();
      for (int i = 0; i < entries.length; i++) {
        if (entries[i].isVisible()) {
          // The same constraints object is reused for every entry. Values not set per entry, such
          // as anchor and weighty, carry over to later entries.
          c.fill = entries[i].getFill();
          c.weightx = entries[i].getWeightx();
          if (entries[i] instanceof ProjectAction) {
            addButton((ProjectAction) entries[i], c);
          } else {
            // Only the final entry of the final setting counts as last. If that entry is
            // invisible, no row gets the extra height.
            boolean last = setting == projectSettings[projectSettings.length - 1] && i == entries.length - 1;
            addInputField(entries[i], last, c);
          }
        }
      }
    }
  }

  private void addButton (ProjectAction action, GridBagConstraints c) {
    JButton button = ComponentFactory.createButton(action.getName(), moduleName);
    // REMAINDER ends the grid row after the button; 1 keeps the next component on the same row.
    c.gridwidth = action.isFieldRemainder() ? GridBagConstraints.REMAINDER : 1;
    c.anchor = action.getAnchor();
    this.add(button, c);
    actionButtons.add(new ActionButton(action, button));
  }

  private void addInputField (ProjectEntry projectEntry, boolean last, GridBagConstraints c) {
    InputField field = addInputField(this, c, this.moduleName, projectEntry, last);
    // Keyed by entry name, so a later entry with the same name replaces the earlier Input. The
    // earlier component stays on the panel.
    fields.put(projectEntry.getName(), new Input(field, projectEntry));
    if (projectEntry.isRequired()) {
      requiredFields.add(field);
      // Registered only for required fields, so only they trigger a completeness recheck.
      field.addInputFieldListener(this);
    }
  }

  private GridBagConstraints createGridBagConstraints() {
    // Layout
    GridBagConstraints c = new GridBagConstraints();
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.weighty = 0.0;
    // 5 pixels top, left and right, and none at the bottom.
    c.insets = new Insets(5, 5, 0, 5);
    c.anchor = GridBagConstraints.NORTHWEST;
    return c;
  }

  /**
   * Adds to a panel the nessessary input components to display a input field
   * concerning to the entry type.
   * @param panel JPanel
   * @param c GridBagConstraints
   * @param module String
   * @param entry ProjectEntry
   * @param last boolean
   * @return InputField
   */
  private InputField addInputField (JPanel panel, GridBagConstraints c,
                                    String module, ProjectEntry entry, boolean last) {
    InputField field;
    Object defaultValue = entry.getDefaultValue();
    c.gridwidth = entry.isNameRemainder() ? GridBagConstraints.REMAINDER : 1;
    // A Vector value takes precedence over the default's type. The combo box gets a clone of the
    // constraints, so its gridwidth and weighty changes do not reach later entries. All other
    // branches change the shared constraints.
    if (entry.getValue() instanceof Vector) {
      field = new InputComboBox((Vector) entry.getValue());
      addInputField(panel, field, (GridBagConstraints) c.clone(), entry, module, last);
    } else if (defaultValue instanceof File) {
      FileInputField fileInput = addFileInputField(panel, c, entry.getName(), module, last);
      fileInput.setHorizontalAlignment(entry.getHorizontalAlignment());
      field = fileInput;
    } else if  (defaultValue instanceof Integer) {
      field = new InputIntegerField(Integer.MIN_VALUE, Integer.MAX_VALUE);
      ((InputIntegerField) field).setHorizontalAlignment(entry.getHorizontalAlignment());
      addInputField(panel, field, c, entry, module, last);
    } else if (defaultValue instanceof Double) {
      // The lower bound is -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive
      // double, not the most negative.
      field = new InputDoubleField(-Double.MAX_VALUE, Double.MAX_VALUE);
      ((InputDoubleField) field).setHorizontalAlignment(entry.getHorizontalAlignment());
      addInputField(panel, field, c, entry, module, last);
    } else if (defaultValue instanceof Boolean) {
      field = createBooleanEntry(panel, c, module, entry, last);
    } else if (defaultValue instanceof String){
      field = new InputTextField();
      ((InputTextField) field).setHorizontalAlignment(entry.getHorizontalAlignment());
      addInputField(panel, field, c, entry, module, last);
    } else {
      // Requires a non-null default. Reading the content back needs a public constructor of that
      // class taking one String.
      field = new ObjectInputField(entry.getDefaultValue().getClass());
      ((ObjectInputField) field).setHorizontalAlignment(entry.getHorizontalAlignment());
      addInputField(panel, field, c, entry, module, last);
    }
    field.setEditable(entry.isEditable());
    return field;
  }

  /**
   * Add a check box or radio button entry to the panel
   * @param panel JPanel
   * @param c GridBagConstraints
   * @param module String
   * @param entry ProjectEntry
   * @param last boolean
   * @return InputField
   */
  private InputField createBooleanEntry (JPanel panel, GridBagConstraints c, String module,
                                         ProjectEntry entry, boolean last) {
    AbstractButton button;

    String label = getModuleTranslation(module, entry.getName() + ".label");
    String group =entry.getGroup();
    // Entries with the same group name share one ButtonGroup, so at most one of those radio
    // buttons is selected. A radio button starts from its default; a check box starts unticked
    // until filled.
    if (group != null) {
      ButtonGroup bg = buttonGroups.get(group);
      if (bg == null) {
        bg = new ButtonGroup();
        buttonGroups.put(group, bg);
      }
      button = new InputRadioButton(label, ((Boolean) entry.getDefaultValue()).booleanValue());
      bg.add(button);
    } else {
      button = new InputCheckBox(label);
    }
    if (last) {
      c.weighty = 1;
    }
    panel.add(button, c);
    // Both InputRadioButton and InputCheckBox are used as InputField here.
    return (InputField) button;
  }

  private FileInputField addFileInputField (JPanel panel, GridBagConstraints c, String entryName,
                                   String module, boolean last) {
    JLabel label = ComponentFactory.createLabel(entryName + ".label", module);
    String title = getModuleTranslation(module, entryName + ".chooser.title");
    String subtitle = getModuleTranslation(module, entryName + ".chooser.subtitle");
    return createFolderInput(label, title, subtitle, panel, c, last);
  }

  /**
   * Adds the label and the field to the panel
   * @param panel JPanel
   * @param field InputField
   * @param c GridBagConstraints
   * @param entry ProjectEntry
   * @param module String
   * @param last boolean
   */
  private void addInputField (JPanel panel, InputField field, GridBagConstraints c,
                              ProjectEntry entry, String module, boolean last) {
    String key = entry.getName() + ".label";
    // The key doubles as the fallback text, so a missing translation shows the key itself.
    String label = E2EBuilderTranslator.getModuleTranslation(module, key, key);
    c.gridwidth = entry.isNameRemainder() ? GridBagConstraints.REMAINDER : 1;
    panel.add(new JLabel(label), c);
    //Make the last row fill whole height.
    if (last) {
      c.weighty = 1;
    }
    c.gridwidth = entry.isFieldRemainder() ? GridBagConstraints.REMAINDER : 1;
    // A non-filling text field that ends the row is wrapped in its own GridBagLayout panel. The
    // field keeps its preferred width while the wrapper stretches across the row. panel is this in
    // every call here.
    if (field instanceof JTextField && c.fill == GridBagConstraints.NONE &&
        c.gridwidth == GridBagConstraints.REMAINDER) {
      JPanel helpPanel = new JPanel(new GridBagLayout());
      helpPanel.add((JTextField) field, c);
      GridBagConstraints help = new GridBagConstraints();
      help.insets = new Insets(0, 0, 0, 0);
      help.fill = GridBagConstraints.HORIZONTAL;
      help.anchor = c.anchor;
      help.gridwidth = GridBagConstraints.REMAINDER;
      help.weightx = 1;
      this.add(helpPanel, help);
    } else {
      panel.add((JComponent) field, c);
    }
  }

  /**
   * Pairs a field with the default used by fillProjectInfo and fillDefaults.
   */
  private class Input {

    private ProjectSetting projectSetting;

    private InputField inputField;

    private Object defaultValue;

    private Input (InputField inputField, ProjectSetting projectSetting) {
      this.inputField = inputField;
      this.projectSetting = projectSetting;
      // The default comes from the first entry returned by getProjectEntries.
      defaultValue = projectSetting.getProjectEntries()[0].getDefaultValue();
    }
  }
}
