/*
 * Sends status messages from modules to the main application frame; nothing is shown while no
 * frame exists, and the source module is not used.
 */
package ch.e2e.builder.base.application;

import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.gui.E2EBuilderFrame;
import ch.e2e.builder.base.module.E2EBuilderModule;

public class E2EBuilderStatusHandler
        extends StatusHandler {

  public E2EBuilderStatusHandler() {
    super();
  }

  @Override
  public void showStatus(E2EBuilderModule sourceModule, String message, String section) {
    E2EBuilderFrame frame = (E2EBuilderFrame) E2EBuilder.getInstance().getApplicationFrame();

    if (frame != null) {
      frame.showStatus(message, section);
    }
  }

}
