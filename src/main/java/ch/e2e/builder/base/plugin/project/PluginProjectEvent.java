package ch.e2e.builder.base.plugin.project;

import java.util.EventObject;

/**
 * Event used to send to {@link PluginProjectEventListener }
 *
 *
 */
public class PluginProjectEvent extends EventObject {
  private Object project;
  /**
   * Creates a new PluginProjectEvent.
   *
   * @param source      The object which created the event
   * @param project       The project of the event
   */
  public PluginProjectEvent(Object source, Object project) {
    // EventObject throws IllegalArgumentException for a null source.
    super(source);
    // The project is stored unchecked and may be null.
    this.project = project;
  }
  /**
   * Returns the changed project.
   *
   * @return Project the project
   */
  public Object getProject() {
    return project;
  }
}
