package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.ParentApplication;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.MultiLineLabel;

import java.awt.BorderLayout;
import java.util.EventObject;

import javax.swing.border.EmptyBorder;

/**
 * This class is intended to create the E2EBuilderFramework module
 * specific <i>About</i> box
 * <br/>
 */
public class E2EBuilderAboutBox implements EventExecuter {

    // the dialog
    private AboutBox aboutBox;

    // the parent application
    private ParentApplication parentApplication;

    /**
     * creates a new <i>E2EBuilderAboutBox</i> object.
     * @param parentApplication - {@link ParentApplication} the parent
     *                                             application
     */
    public E2EBuilderAboutBox(ParentApplication parentApplication) {
        // Only stores the parent; no dialog is built until the first event arrives.
        this.parentApplication = parentApplication;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(EventObject event) {
        // The dialog is built on the first event and reused afterwards, so the license label is
        // added only once and not stacked on each call.
        if (aboutBox == null) {
            // initialize the dialog
            aboutBox = new AboutBox(parentApplication);

            MultiLineLabel apacheLicense =
                    new MultiLineLabel("This product includes software developed by the\n"
                            + "Apache Software Foundation (http://www.apache.org/).");
            apacheLicense.setBorder(
                    new EmptyBorder(10,
                            0,
                            0,
                            0));
            // The notice goes in SOUTH, below the module information.
            aboutBox.add(apacheLicense, BorderLayout.SOUTH);
        }
        // show dialog
        aboutBox.showModuleInfo();
    }
}
