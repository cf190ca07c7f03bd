package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.QuestionDialog;

import java.awt.Frame;
import java.awt.Window;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog used to ask the user a question.
 */
public class E2EBuilderQuestionDialog extends QuestionDialog implements E2EBuilderIcons, DialogStrings {

    /**
     * One question dialog is cached per dialog parent and never removed. A call therefore works on
     * the dialog that belongs to whichever parent is current at that moment.
     */
    private static HashMap<Window, E2EBuilderQuestionDialog> questionDialogs
            = new HashMap<Window, E2EBuilderQuestionDialog>();

    private E2EBuilderQuestionDialog(JFrame owner) {
        super(owner,  E2EBuilderTranslator.getTranslation("dialog.question.title"),
                3, DIALOG_QUESTION_ICON);
        setLocale(Locale.ENGLISH);
    }

    private E2EBuilderQuestionDialog(JDialog owner) {
        super(owner, E2EBuilderTranslator.getTranslation("dialog.question.title"),
                3, DIALOG_QUESTION_ICON);
        setLocale(Locale.ENGLISH);
    }

    /**
     *  Constructor with owner. 
     */
    private E2EBuilderQuestionDialog(E2EBuilderDialog owner) {
        super(owner, E2EBuilderTranslator.getTranslation("dialog.question.title"), 
                3, DIALOG_QUESTION_ICON);
        setLocale(Locale.ENGLISH);
        
    }

    
    /**
     * Returns the shared QuestionDialog of the current dialog parent.
     * The QuestionDialog should not be cached, but instead always
     * re-retrieved from this method.
     *
     * @return the shared QuestionDialog
     */
    public static E2EBuilderQuestionDialog getInstance() {
        // The result depends on the current dialog parent, which is why callers should fetch the
        // dialog again each time rather than keep it.
        return getQuestionDialog();
    }

    /**
     * Unlike getQuestionDialog, this creates an uncached dialog on every call. The parent must be
     * a JFrame or a JDialog.
     */
    public static E2EBuilderQuestionDialog newInstance() {
        E2EBuilderQuestionDialog questionDialog;
        Window parent = E2EBuilder.getInstance().getDialogParent();

        if (parent instanceof JFrame) {
            questionDialog = new E2EBuilderQuestionDialog((JFrame) parent);
        } else {
            questionDialog = new E2EBuilderQuestionDialog((JDialog) parent);
        }
        questionDialog.setLocale(Locale.ENGLISH);
        return questionDialog;
    }

    /**
     * Creates and returns a QuestionDialog with given owner. 
     * 
     * @param owner the dialog's owner 
     * @return  the newly created  dialog
     */
    public static E2EBuilderQuestionDialog newInstance(E2EBuilderDialog owner) {
       
        return  new E2EBuilderQuestionDialog(owner);
        
    }
    
    /**
     * Open a OkCancel Question QuestionDialog and returns the user's answer.
     *
     * @param question the question
     * @param title the dialog's title
     * @param subtitle the dialog's subtitle
     * @return <code>true</code>, if a question was answered in the
     *         affirmative. False is returned otherwise
     */
    public static boolean doOkCancelQuestion(String title, String subtitle,
                                             String question) {
        // The parent frame is saved and restored around the question, as in E2EBuilderInputDialog.
        Frame parent = E2EBuilder.getInstance().getParentFrame();
        // The type is set before every question because the shared dialog keeps whatever type the
        // previous caller left.
        getQuestionDialog().setType(3);
        boolean ret = getQuestionDialog().doQuestion(title, subtitle, question);
        E2EBuilder.getInstance().setParentFrame(parent);
        return ret;
    }

    /**
     * Open a YesNo Question QuestionDialog and returns the user's answer.
     *
     * @param question the question
     * @param title the dialog's title
     * @param subtitle the dialog's subtitle
     * @return <code>true</code>, if a question was answered in the
     *         affirmative. False is returned otherwise
     */
    public static boolean doYesNoQuestion(String title, String subtitle,
                                          String question) {
        Frame parent = E2EBuilder.getInstance().getParentFrame();
        getQuestionDialog().setType(0);
        boolean ret = getQuestionDialog().doQuestion(title, subtitle, question);
        E2EBuilder.getInstance().setParentFrame(parent);
        return ret;
    }

    /**
     * Return the question dialog
     *
     * @return the question dialog
     */
    public static E2EBuilderQuestionDialog getQuestionDialog() {
        E2EBuilderQuestionDialog questionDialog;
        Window parent = E2EBuilder.getInstance().getDialogParent();

        questionDialog = questionDialogs.get(parent);

        // Any parent that is not a JFrame is cast to JDialog.
        if (questionDialog == null) {
            if (parent instanceof JFrame) {
                questionDialog = new E2EBuilderQuestionDialog((JFrame) parent);
            } else {
                questionDialog = new E2EBuilderQuestionDialog((JDialog) parent);
            }
            questionDialogs.put(parent, questionDialog);
        }
        return questionDialog;
    }

	/**
	 * Returns the maximum width of the dialog.
	 *
	 * @return the maximum width
	 */
	public int getMaximumWidth() {
		// Caps the dialog's width at 450.
		return 450;
	}
    
	/**
	 * Validates the dialog, ignoring NullPointerExceptions thrown during validation.
	 */
	@Override
	public void validate() {
		// A NullPointerException from validation is printed rather than rethrown. The rest of that
		// validation pass does not run.
		try {
			super.validate();
		} 
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
}
