package ch.e2e.builder.base.gui.toolbar;

import ch.e2e.builder.base.event.PrintEvent;
import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.event.ShowAboutBuilderEvent;
import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.gui.menu.PredefinedMenuItems;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.builder.base.project.event.ProjectNewEvent;
import ch.e2e.builder.base.project.event.ProjectOpenEvent;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * The Builder's ToolBar.
 */
public class E2EBuilderToolBar
        extends CommandBar
        implements E2EBuilderIcons, PredefinedMenuItems {

    /** Cache for tool bar buttons. */
    private HashMap<String, JideButton> buttons;


    /**
     * Constructor.
     */
    public E2EBuilderToolBar() {
        // Without a menu bar, the initial states are kept: every button is enabled except print,
        // which starts disabled.
        this(null);
    }

    /**
     * Constructor.
     */
    public E2EBuilderToolBar(E2EBuilderMenuBar menuBar) {
        super("e2ebuilder.toolbar");
        buttons = new HashMap<>();
        setInitSide(1);
        setInitIndex(1);
        setInitSubindex(0);
        setFloatable(true);
        setHidable(false);

        addProjectSection();
        addSeparator();
        addViewSection();
        addSeparator();

        {
            String tooltip = E2EBuilderTranslator.getTranslation("menu.help.about.tooltip");
            addButton(new String[] {"menu.help", "menu.help.about"},
                    ABOUT_ICON,
                    tooltip,
                    new ShowAboutBuilderEvent());
        }

        // Runs after every button exists, so each one is synchronized, and the states from the
        // menu bar replace the print button's initial disabled state.
        if (menuBar != null) {
            setEnabled(menuBar);
        }
    }

    /**
     * Enables/ disables the given menu item at the given position in the menu tree.
     *
     * @param menuPath menu path
     * @param enabled true enables the item, false disables it
     */
    public void setItemEnabled(String[] menuPath, boolean enabled) {
        // Paths without a tool bar button are ignored, so callers can pass any menu path.
        JideButton button = buttons.get(getPathString(menuPath));
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Selects/ deselects the given menu item at the given position in the menu tree.
     *
     * @param menuPath menu path
     * @param selected true selects the item, false deselects it
     */
    public void setItemSelected(String[] menuPath, boolean selected) {
        JideButton button = buttons.get(getPathString(menuPath));
        if (button != null) {
            button.setSelected(selected);
        }
    }

    /**
     * Synchronizes the status of this tool bar with the given menu bar.
     *
     * @param menuBar menu bar
     */
    public void setEnabled(E2EBuilderMenuBar menuBar) {
        for (Map.Entry<String, JideButton> entry : buttons.entrySet()) {
            // Keys end in "/", and split drops the trailing empty element, so
            // "menu.project/menu.project.print/" gives {"menu.project", "menu.project.print"}.
            String[] path = entry.getKey().split("/");

            Boolean enabled = menuBar.isItemEnabled(path);
            // A path the menu bar does not report (null) counts as enabled, so buttons without a
            // matching menu item stay usable.
            entry.getValue().setEnabled((enabled == null) || enabled);

            Boolean selected = menuBar.isItemSelected(path);
            // A null result counts as selected, in the same way as the enabled check above.
            entry.getValue().setSelected((selected == null) || selected);
        }
    }

    /**
     * Builds the project section of the tool bar.
     */
    private void addProjectSection() {
        String tooltip = E2EBuilderTranslator.getTranslation("menu.project.print.tooltip");
        addButton(new String[] {"menu.project", "menu.project.print"},
                PRINT_ICON,
                tooltip,
                new PrintEvent()).setEnabled(false);

        addSeparator();

        tooltip = E2EBuilderTranslator.getTranslation("menu.project.new.tooltip");
        addButton(new String[] {"menu.project", "menu.project.new"},
                PROJECT_NEW_ICON,
                tooltip,
                new ProjectNewEvent());

        tooltip = E2EBuilderTranslator.getTranslation("menu.project.open.tooltip");
        addButton(new String[] {"menu.project", "menu.project.open"},
                PROJECT_OPEN_ICON,
                tooltip,
                new ProjectOpenEvent());

        tooltip = E2EBuilderTranslator.getTranslation("menu.project.preferences.tooltip");
        addButton(new String[] {"menu.project", "menu.project.preferences"},
                PROJECT_PREFERENCES_ICON,
                tooltip,
                new ProjectEditEvent());
    }

    /**
     * Builds the view section of the tool bar.
     */
    private void addViewSection() {
        String tooltip = E2EBuilderTranslator.getTranslation("menu.view.refresh.tooltip");
        addButton(new String[] {"menu.view", "menu.view.refresh"},
                VIEW_REFRESH_ICON,
                tooltip,
                new RefreshEvent());

        tooltip = E2EBuilderTranslator.getTranslation("menu.view.toggle.messageview.tooltip");
        addButton(new String[] {"menu.view", "menu.view.toggle.messageview"},
                VIEW_TOGGLE_MESSAGEVIEW_ICON,
                tooltip,
                new ToggleMessageViewEvent());
    }

    /**
     * Adds a button including the given {@linkplain EventObject}.
     *
     * @param menuPath menu path (used as key in a hash map)
     * @param icon icon to use
     * @param tooltip button's tooltip
     * @param event event to add
     * @return the added button
     */
    private JideButton addButton(String[] menuPath, Icon icon, String tooltip, EventObject event) {
        // The event type decides the button kind: a ToggleMenuEvent gets a toggle button that
        // passes its selection on to the event.
        JideButton button = (event instanceof ToggleMenuEvent) ? new ToggleToolbarButton(icon, (ToggleMenuEvent) event)
                : new ToolbarButton(icon, event);

        String key = getPathString(menuPath);
        button.setToolTipText(tooltip);
        button.setName(key);
        // Adding the same path twice replaces the map entry, but both buttons stay on the bar and
        // only the later one follows setItemEnabled and setItemSelected.
        buttons.put(key, button);

        add(button);
        return button;
    }

    /**
     * Returns the path separated by a "/".
     *
     * @param pathArray path
     * @return path separated by "/"
     */
    private String getPathString(String[] pathArray) {
        // Every element gets a trailing "/", so {"menu.view", "menu.view.refresh"} gives
        // "menu.view/menu.view.refresh/" and an empty array gives "". Lookups only match keys
        // built by this method.
        StringBuffer path = new StringBuffer();

        for (String pathElement : pathArray) {
            path.append(pathElement).append("/");
        }

        return path.toString();
    }


    /**
     * Builder's tool bar button class.
     */
    private class ToolbarButton
            extends JideButton {

        /**
         * Constructor.
         */
        private ToolbarButton(Icon icon, final EventObject event) {
            super(icon);
            // Clicking the button does not take keyboard focus away from the focused component.
            setFocusable(false);

            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The event object given at construction is fired again on every click.
                    EventController.fire(event);
                }
            });
        }
    }

    /**
     * Builder's toggle tool bar button class.
     */
    private class ToggleToolbarButton
            extends JideToggleButton {

        /**
         * Constructor.
         */
        private ToggleToolbarButton(Icon icon, final ToggleMenuEvent event) {
            super(icon);
            setFocusable(false);

            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The state is written before firing, so listeners read the new selection. The
                    // same event instance is reused for every click.
                    event.setState(isSelected());
                    EventController.fire(event);
                }
            });
        }
    }
}
