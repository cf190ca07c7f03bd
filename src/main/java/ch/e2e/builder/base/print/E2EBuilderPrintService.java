package ch.e2e.builder.base.print;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.event.PrintEvent;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.print.PrintService;

import java.util.EventObject;

/**
 * This class listens for print-events and encapsulates
 * PrintService to print the (active) module.
 * 
 */
public class E2EBuilderPrintService {

    private E2EBuilderPrintService() {
        // Listen for print events from user. This is done by
        // listening for PrintEvents.
	EventController.register(new EventExecuter() {
            public void execute(EventObject evt) {
                // The active module is looked up here, outside the try in print, so a failure in
                // this lookup is not caught there.
                print(E2EBuilder.getInstance().getActiveModule().getPrintableObject());
            }
        }, PrintEvent.class);
    }
    
    /**
     * Creates an instance of <code>E2EBuilderPrintService</code>.
     */
    public static void initialize() {
        // Each call registers one more PrintEvent executer. Call it once so that each event prints
        // once.
        new E2EBuilderPrintService();
    }

    private void print(Object printableObject) {
        try {
            PrintService.print(printableObject, 
                    E2EBuilder.getInstance().getApplicationFrame());
        } catch (Exception e) {
            String classname = getClass().getName();
            E2EBuilder.logger.severe("Caught a " + e.getClass().getName() + " in " + classname + ".print");
            // Print failures are logged, not rethrown, so the event executer returns normally.
            E2EBuilder.logger.throwing(classname, "print", e);
        }
    }
}
