/*
 * Menu event that is also its own handler: each instance registers itself with EventController
 * under its own class on construction, so it receives fired events of this type.
 */
package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.event.MenuEventObject;

import java.util.EventObject;

	public class ClosePluginFrameEvent extends MenuEventObject implements EventExecuter {
		private ModulePlugin plugin;

		public ClosePluginFrameEvent() {
			super();
			EventController.register(this, this.getClass());
		}

		public void setPlugin(ModulePlugin plugin) {
			this.plugin = plugin;
		}

		@Override
		public void execute(EventObject event) {
			ClosePluginFrameEvent closeEvent = (ClosePluginFrameEvent) event;
			// Only the instance holding the same plugin hides that plugin's frame; the fired event
			// needs setPlugin called first, because equals is called on its plugin.
			if (closeEvent.plugin.equals(plugin)) {
				plugin.getModuleFrame().setVisibility(false);
			}
		}
	}
