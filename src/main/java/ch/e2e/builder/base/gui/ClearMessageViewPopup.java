/*
 * Keeps one shared right-click menu for the message view, built when the class loads. Its single
 * translated "clear" item fires a ClearMessageViewEvent through EventController, and showPopup
 * displays that same instance at the given point.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.event.ClearMessageViewEvent;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ClearMessageViewPopup extends JPopupMenu {

    // initialize instance
    private static ClearMessageViewPopup popup = new ClearMessageViewPopup();

    // constructor
    private ClearMessageViewPopup() {
        // clear all
        String clear = E2EBuilderTranslator.getTranslation("popup.messageview.clear");
        JMenuItem item = new JMenuItem(clear, E2EBuilderIcons.CLEAR_ICON);
        add(item);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The popup only announces the request; whatever listens for ClearMessageViewEvent
                // does the clearing.
                EventController.fire(new ClearMessageViewEvent());
            }
        });
    }

    /**
     * Every call reuses the one instance; x and y are relative to the given component, as
     * JPopupMenu.show expects.
     */
    public static void showPopup(Component component, int x, int y) {
        popup.show(component, x, y);
    }

}
