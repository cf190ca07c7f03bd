// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A window that floats above its owner frame; closing it hides it.
 */
public class FloatingFrame extends JDialog {

	public FloatingFrame(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
}
