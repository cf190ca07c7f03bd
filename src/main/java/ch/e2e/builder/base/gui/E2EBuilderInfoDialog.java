/*
 * Shows one-off modal message dialogs for information, warnings and errors, with a read-only text
 * area for the message. Each static helper builds a fresh dialog through getInfoDialog and sets
 * the title, internal title, subtitle and icon for its kind. It then packs, shows, clears the text
 * and puts back the parent frame read at the start. The parent comes from the application's dialog
 * parent: a JFrame gets the frame constructor, and any other value is cast to JDialog.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class E2EBuilderInfoDialog
    extends ModalDialog
    implements E2EBuilderIcons, DialogStrings {

  /**
   * These error defaults are read from the translator once, when the class loads. Later
   * translation changes don't affect them.
   */
  private static final String title         = E2EBuilderTranslator.getTranslation("dialog.error.title");
  private static final String internalTitle = E2EBuilderTranslator.getTranslation("dialog.error.internaltitle", "");
  private static final String subtitle      = E2EBuilderTranslator.getTranslation("dialog.error.subtitle", "");
  private JTextArea           textArea;

  //
  // private constructors
  //

  private E2EBuilderInfoDialog(JFrame parent) {
    // The info title strings are translated here. The shared helpers then overwrite them with the
    // texts for their dialog kind.
    super(parent, E2EBuilderTranslator.getTranslation("dialog.info.title"),
          E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""),
          E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""),
          DIALOG_INFO_ICON, 1);
    init();
  }

  private E2EBuilderInfoDialog(JDialog parent) {
    super(parent, E2EBuilderTranslator.getTranslation("dialog.info.title"),
          E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""),
          E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""),
          DIALOG_INFO_ICON, 1);
    init();
  }

  /**
   * The locale is set after the GUI is built, so it stays English whatever the default locale is.
   */
  private void init() {
    createGui();
    setLocale(Locale.ENGLISH);
  }

  /**
   * This constructor attaches the dialog to an application dialog instead of the global dialog
   * parent.
   */
  private E2EBuilderInfoDialog(E2EBuilderDialog owner) {
    super(owner, E2EBuilderTranslator.getTranslation("dialog.info.title"),
          E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""),
          E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""),
          DIALOG_INFO_ICON, 1);
    createGui();
    setLocale(Locale.ENGLISH);
  }

  //
  // static instantiation
  //
  public static E2EBuilderInfoDialog getInstance() {
    return getInfoDialog();
  }


  /**
   * Builds a new dialog each call, as getInfoDialog does, and picks the constructor from the
   * current dialog parent's type.
   */
  public static E2EBuilderInfoDialog newInstance() {
    E2EBuilderInfoDialog dlg;
    Window parent = E2EBuilder.getInstance().getDialogParent();
    if (parent instanceof JFrame) {
      dlg = new E2EBuilderInfoDialog((JFrame)parent);
    } else {
      dlg = new E2EBuilderInfoDialog((JDialog)parent);
    }
    return dlg;

  }

  public static E2EBuilderInfoDialog newInstance(E2EBuilderDialog owner) {
    return new E2EBuilderInfoDialog(owner);
  }

  /**
   * The error title, internal title and subtitle all use the translated defaults.
   */
  public static void error(String message) {
    error(title, internalTitle, subtitle, message);
  }


  public static void error(String internalTitle,
                           String subtitle,
                           String message) {
    error(title, internalTitle, subtitle, message);
  }


  /**
   * Every error helper ends here, always with the error icon.
   */
  public static void error(String title,
                           String internalTitle,
                           String subtitle,
                           String message) {
    // The application's parent frame is read first and set back to this value at the end.
    Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
    E2EBuilderInfoDialog dlg = getInfoDialog();

    dlg.setTitleLogo(DIALOG_ERROR_ICON);
    dlg.setTitle(title);
    dlg.setInternalTitle(internalTitle);
    dlg.setSubtitle(subtitle);

    // The text area is filled before pack, so the dialog is sized to fit the message.
    dlg.textArea.setText(message);
    dlg.pack();
    dlg.showDialog();
    // Clearing after showDialog returns leaves no message text in the dialog.
    dlg.textArea.setText("");
    E2EBuilder.getInstance().setParentFrame(parentFrame);
  }

  /**
   * The dialog's info texts and icon are set here even though the constructor already used them,
   * matching the pattern of the other helpers.
   */
  public static void info(String message) {
    Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
    E2EBuilderInfoDialog dlg = getInfoDialog();
    dlg.setTitle(E2EBuilderTranslator.getTranslation("dialog.info.title"));
    dlg.setInternalTitle(E2EBuilderTranslator.getTranslation("dialog.info.internaltitle", ""));
    dlg.setSubtitle(E2EBuilderTranslator.getTranslation("dialog.info.subtitle", ""));
    dlg.setTitleLogo(DIALOG_INFO_ICON);
    dlg.textArea.setText(message);
    dlg.pack();
    dlg.showDialog();
    dlg.textArea.setText("");
    E2EBuilder.getInstance().setParentFrame(parentFrame);
  }

  public static void info(String title,
                          String internalTitle,
                          String subtitle,
                          String message) {
    Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
    E2EBuilderInfoDialog dlg = getInfoDialog();

    dlg.setTitleLogo(DIALOG_INFO_ICON);
    dlg.setTitle(title);
    dlg.setInternalTitle(internalTitle);
    dlg.setSubtitle(subtitle);
    dlg.textArea.setText(message);
    dlg.pack();
    dlg.showDialog();
    dlg.textArea.setText("");
    E2EBuilder.getInstance().setParentFrame(parentFrame);
  }

  /**
   * A null or non-frame parent goes to the JDialog constructor. A null cast there doesn't fail.
   */
  public static E2EBuilderInfoDialog getInfoDialog() {
    E2EBuilderInfoDialog dlg;
    Window parent = E2EBuilder.getInstance().getDialogParent();
    if (parent instanceof JFrame) {
      dlg = new E2EBuilderInfoDialog((JFrame)parent);
    } else {
      dlg = new E2EBuilderInfoDialog((JDialog)parent);
    }
    return dlg;
  }

  /**
   * The warning title, internal title, subtitle and icon all come from the "dialog.warning" keys.
   */
  public static void warning(String message) {
    Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
    E2EBuilderInfoDialog dlg = getInfoDialog();
    dlg.setTitle(E2EBuilderTranslator.getTranslation("dialog.warning.title"));
    dlg.setInternalTitle(E2EBuilderTranslator.getTranslation("dialog.warning.internaltitle", ""));
    dlg.setSubtitle(E2EBuilderTranslator.getTranslation("dialog.warning.subtitle", ""));
    dlg.setTitleLogo(DIALOG_WARNING_ICON);
    dlg.textArea.setText(message);
    dlg.pack();
    dlg.showDialog();
    dlg.textArea.setText("");
    E2EBuilder.getInstance().setParentFrame(parentFrame);
  }

  /**
   * The window title always comes from the warning translation key. Only the internal title and
   * subtitle come from the caller.
   */
  public static void warning(String internalTitle,
                             String subtitle,
                             String message) {
    Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
    E2EBuilderInfoDialog dlg = getInfoDialog();
    dlg.setTitleLogo(DIALOG_WARNING_ICON);
    dlg.setTitle(E2EBuilderTranslator.getTranslation("dialog.warning.title"));
    dlg.setInternalTitle(internalTitle);
    dlg.setSubtitle(subtitle);
    dlg.textArea.setText(message);
    dlg.pack();
    dlg.showDialog();
    dlg.textArea.setText("");
    E2EBuilder.getInstance().setParentFrame(parentFrame);
  }

  /**
   * Creates the read-only text area that shows the message
   */
  private void createGui() {
    // The text area's margins are 15 pixels on each side, and its background matches the dialog's.
    // Scroll bars appear only when a long message needs them.
    setLayout(new BorderLayout());

    textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setOpaque(false);
    textArea.setAlignmentX(LEFT_ALIGNMENT);
    textArea.setBorder(new EmptyBorder(15,15,15,15));
    textArea.setBackground(getBackground());
    add(new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                       ),
        BorderLayout.CENTER
       );
  }
}
