package ch.e2e.builder.base.project.gui;

import ch.e2e.swing.InputTextField;

import java.lang.reflect.Constructor;

/**
 * The object input field has as text representation the <b>toString</b> of the object.
 * <br/>This field is used when no specific field is specified for a type but is not supported for
 * complex objects.
 */
public class ObjectInputField extends InputTextField {

  private Class type;

  public ObjectInputField(Class type) {
    this.type = type;
  }

  public void setContent(Object value) {
    // value must not be null.
    setText(value.toString());
  }

  public Object getContent() {
    // Builds a new instance from the text through a public String constructor. Any failure becomes
    // a RuntimeException without the original cause.
    try {
      Constructor c = type.getConstructor(String.class);
      return c.newInstance(getText());
    } catch (Exception ex) {
      throw new RuntimeException("Could not create instance of " + type.getName() + " with one String parameter.");
    }
  }

}
