package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.gui.E2EBuilderDialog;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.ProjectConstants;
import ch.e2e.builder.base.project.ProjectSetting;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <br>Title: ProjectDialog
 * <br>Description: This is the dialog for editing and creating projects.
 *         The dialog is build up of tabbed panes for the different modules
 *         and panes to edit the general project settings.
 */
public class ProjectDialog extends E2EBuilderDialog
    implements  ProjectConstants, InputFieldListener {

  /**
   * The general settings panel
   */
  protected GeneralProjectSettingsPanel generalSettingsPanel;

  /**
   * Keyed by module name. "generic" is always present and is used by ActionButtonAction.
   */
  protected HashMap<String, ModulePanel> modulePanels = new HashMap<String, ModulePanel> ();

  /**
   * The project
   */
  protected E2EBuilderProject project;

  private JideTabbedPane tabbedPane;

  private Window parent;

  /**
   * Constructor
   * @param builderModules builderModules
   * @param title title
   * @param internalTitle internalTitle
   * @param subtitle subtitle
   */
  public ProjectDialog(Iterator<E2EBuilderModule> builderModules, String title,
                       String internalTitle, String subtitle) {
    super(title, internalTitle, subtitle, 3);
    createGui(builderModules);
  }

  /**
   * Get the parent
   * @return Container
   */
  public Container getParent () {
    return parent;
  }

  /**
   * Set the parent
   * @param parent Window
   */
  public void setParent (Window parent) {
    this.parent = parent;
  }

  /**
   * Show this dialog to edit the project.
   * @param project E2EBuilderProject
   * @param module E2EBuilderModule
   * @return boolean
   */
  public boolean editProject (E2EBuilderProject project, E2EBuilderModule module) {
    this.project = project;
    fillProjectInfo();
    // The project name can't be changed while editing
    generalSettingsPanel.setNameFieldEditable(false);
    setStartPane(module);
    // True only when showDialog returns 1.
    return showDialog() == 1;
  }

  public boolean doOnOk () {
    boolean result;
    try {
      // And assign the editings
      fillProject();
      result = true;
      // The panels' doOnOk runs only after fillProject succeeded. A veto partway through leaves
      // the values already written in the project.
      generalSettingsPanel.doOnOk();
      for (ModulePanel modulePanel : modulePanels.values()) {
        modulePanel.doOnOk();
      }
    } catch (PropertyVetoException pvEx) {
      result = false;
    }
    return result;
  }

  public boolean doOnCancel () {
    generalSettingsPanel.doOnCancel();
    for (ModulePanel modulePanel : modulePanels.values()) {
      modulePanel.doOnCancel();
    }
    return true;
  }

  public void inputFieldChanged (InputFieldEvent e) {
    // OK is enabled only if every module panel is complete. The check stops at the first
    // incomplete one, and the general settings panel is not consulted here.
    boolean okButtonEnabled = true;
    Iterator<ModulePanel> modules = modulePanels.values().iterator();
    ModulePanel modulePanel;
    while (modules.hasNext() && okButtonEnabled) {
      modulePanel = modules.next();
      okButtonEnabled = modulePanel.isComplete();
    }
    // And enable or disable the ok button
    setOkButtonEnabled(okButtonEnabled);
  }

  /**
   * Sets the start pane for the dialog.
   * @param module E2EBuilderModule
   */
  protected void setStartPane (E2EBuilderModule module) {
    // With no module, or one without a panel, the general info tab at index 0 is shown.
    if (module == null) {
      tabbedPane.setSelectedIndex(0);
    } else {
      String name = module.getName();
      ModulePanel panel = modulePanels.get(name);
      if (panel == null) {
        tabbedPane.setSelectedIndex(0);
      } else {
        tabbedPane.setSelectedComponent(panel);
      }
    }
  }

  // Methods used to fill this wizard with the contents of a project
  /**
   * Fill the fields of all the dialog contents with the contents of the
   * project.
   */
  private void fillProjectInfo () {
    generalSettingsPanel.fillProjectInfo(project);
    for (ModulePanel modulePanel : modulePanels.values()) {
      modulePanel.fillProjectInfo(project);
    }
  }

  void fillProject () throws PropertyVetoException {
    // Fill all values in the gui to the project
    generalSettingsPanel.fillProject(project);
    for (ModulePanel modulePanel : modulePanels.values()) {
      modulePanel.fillProject(project);
    }
  }

  /**
   * Create the gui
   *
   * @param builderModules Iterator
   */
  private void createGui (Iterator<E2EBuilderModule> builderModules) {
    this.setLayout(new BorderLayout());
    tabbedPane = new JideTabbedPane();
    generalSettingsPanel = new GeneralProjectSettingsPanel (this);
    // Tab order is general info first, then generic, then modules in iterator order.
    tabbedPane.addTab(getTranslation("project.info"), generalSettingsPanel);
    String name = "generic";
    ModulePanel genericPanel = new ModulePanel (name, "ch.e2e.builder.base.", projectEntries);
    tabbedPane.addTab(getTranslation(name), genericPanel);
    generalSettingsPanel.addProjectFolderChangedListener(genericPanel);
    modulePanels.put(name, genericPanel);
    genericPanel.addInputFieldListener(this);
    while (builderModules.hasNext()) {
      E2EBuilderModule next = builderModules.next();
      ProjectSetting[] projectEntries = next.getProjectSettings();
      // Modules without settings get no tab and no panel.
      if (projectEntries.length > 0) {
        // The prefix is the module's package name followed by a dot.
        ModulePanel modulePanel = new ModulePanel (next.getName(), next.getClass().getPackage().getName() + '.',
                                                   projectEntries);
        modulePanels.put(next.getName(), modulePanel);
        generalSettingsPanel.addProjectFolderChangedListener(modulePanel);
        tabbedPane.addTab(next.getShorttitle(), modulePanel);
        modulePanel.addInputFieldListener(this);
        for (ActionButton button : modulePanel.getActionButtons()) {
          button.getButton().addActionListener(new ActionButtonAction(button));
        }
      }
    }
    this.add(tabbedPane, BorderLayout.CENTER);
    setMinimumWidth(400);
  }

  private static String getTranslation (String key) {
    return E2EBuilderTranslator.getTranslation(key, key);
  }

  private class ActionButtonAction implements ActionListener {

    private ActionButton actionButton;

    public  ActionButtonAction(ActionButton actionButton) {
      this.actionButton = actionButton;
    }

    public void actionPerformed(ActionEvent e) {
      HashMap<String, Object> actualValues = modulePanels.get(actionButton.getAction().getModuleName()).getActualValues();
      // Generic values are added last, so they win over module values with the same key. The
      // action's module name must match a registered panel.
      actualValues.putAll(modulePanels.get("generic").getActualValues());
      actionButton.getAction().doAction(actualValues);
    }
  }

}
