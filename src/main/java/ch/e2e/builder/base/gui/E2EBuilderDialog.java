package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.swing.ModalDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * common modal <i>E2EBuilder</i> dialog
 */
public class E2EBuilderDialog extends ModalDialog {

    // the dialog result
    private int result;

    /**
     * creates a new <i>E2EBuilderDialog</i> object.
     * @param title - {@link String} the dialog title
     * @param internalTitle - {@link String} the dialog internal title
     * @param subtitle - {@link String} the dialog subtitle
     * @param optionType - <code>int</code> the option type
     */
    public E2EBuilderDialog(String title, String internalTitle, String subtitle, int optionType) {
        this(title, internalTitle, subtitle, optionType, true);
    }

    /**
     * creates a new <i>E2EBuilderDialog</i> object.
     * @param title - {@link String} the dialog title
     * @param internalTitle - {@link String} the dialog internal title
     * @param subtitle - {@link String} the dialog subtitle
     * @param optionType - <code>int</code> the option type
     * @param modal - <code>boolean</code> is modal or not
     */
    public E2EBuilderDialog(String title, String internalTitle, String subtitle, int optionType, boolean modal) {
        // The owner is the application's parent frame as it is when the dialog is constructed.
        super(E2EBuilder
                        .getInstance()
                        .getParentFrame(),
                title,
                internalTitle,
                subtitle,
                null,
                optionType, false, modal);
        // The locale is fixed to English whatever the JVM default is.
        setLocale(Locale.ENGLISH);

    }

    /**
     * creates a new <i>E2EBuilderDialog</i> object.
     * @param owner - {@link Dialog} the dialog owner
     * @param title - {@link String} the dialog title
     * @param internalTitle - {@link String} the dialog internal title
     * @param subtitle - {@link String} the dialog subtitle
     * @param optionType - <code>int</code> the option type
     */
    public E2EBuilderDialog(Dialog owner, String title, String internalTitle, String subtitle, int optionType) {
        super(owner, title, internalTitle, subtitle, null, optionType, false);
        setLocale(Locale.ENGLISH);
    }

    /**
     * creates a new <i>E2EBuilderDialog</i> object.
     * @param parent - {@link Frame} the dialog parent
     * @param title - {@link String} the dialog title
     * @param internalTitle - {@link String} the dialog internal title
     * @param subtitle - {@link String} the dialog subtitle
     * @param optionType - <code>int</code> the option type
     */
    public E2EBuilderDialog(Frame parent, String title, String internalTitle, String subtitle, int optionType) {
        super(parent, title, internalTitle, subtitle, null, optionType, false);
        setLocale(Locale.ENGLISH);
    }

    /**
     * The anonymous Runnable below cannot reach this class's super.showDialog(), because super
     * there would mean the Runnable's superclass. This helper gives it access.
     */
    private int superShowDialog() {
        return super.showDialog();
    }

    /**
     * @see ModalDialog#showDialog()
     */
    @Override
    public int showDialog() {
        // Both parents are saved and this dialog becomes the dialog parent, so dialogs opened from
        // inside it are owned by it. Both are restored once it closes.
        Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
        Window dialogParent = E2EBuilder.getInstance().getDialogParent();
        E2EBuilder.getInstance().setDialogParent(this);
        // The dialog must run on the event dispatch thread. From any other thread, invokeAndWait
        // blocks the caller until the dialog has closed.
        if (SwingUtilities.isEventDispatchThread()) {
            result = superShowDialog();
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        result = superShowDialog();
                    }
                });
            } catch (InterruptedException e) {
                // On interruption or an exception inside the dialog, result keeps its last value:
                // 0 on the first show, otherwise the previous answer.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // The parent frame is restored as well, because it may have been changed while this dialog
        // was open.
        E2EBuilder.getInstance().setDialogParent(dialogParent);
        E2EBuilder.getInstance().setParentFrame(parentFrame);
        return result;
    }
}
