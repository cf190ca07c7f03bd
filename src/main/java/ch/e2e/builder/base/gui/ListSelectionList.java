/*
 * A JList whose mouse handling turns a double-click into a click on the given button, and a
 * right-button release on an item into selecting that item and calling a popup action for it. The
 * popup action starts as a ListSelectionPopupAction, whose doAction does nothing, until
 * setPopupAction replaces it.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A Selection list to handle popup menu.
 * 
 * @see ch.e2e.builder.base.gui.ListSelectionPopupAction
 */
public class ListSelectionList extends JList {
	private ListMouseAdapter mouseAdapter;
	
	public ListSelectionList(ListModel dataModel, JButton buttonAction, E2EBuilderModule module) {
		super(dataModel);
		mouseAdapter = new ListMouseAdapter(buttonAction, module);
		addMouseListener(mouseAdapter);
	}
	
	public void setPopupAction(ListSelectionPopupAction popupAction) {
		this.mouseAdapter.popupAction = popupAction;
	}
	
	private class ListMouseAdapter extends MouseAdapter {
		private JButton buttonAction;
		private E2EBuilderModule module;
		private ListSelectionPopupAction popupAction;
		
		public ListMouseAdapter(JButton buttonAction, E2EBuilderModule module) {
			this.buttonAction = buttonAction;
			this.module = module;
			this.popupAction = new ListSelectionPopupAction();
		}

		/*
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {
			// handle double-click
			if ( e.getClickCount() == 2) {
				// doClick fires the button's action listeners as if it had been pressed.
				buttonAction.doClick();
			}
		}
		
		/*
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {
			// locationToIndex returns the nearest cell even for a point below the last item, so
			// isInRange checks that the point lies inside that cell.
			int index = locationToIndex(e.getPoint());
			// Checking BUTTON3 as well catches the right button on platforms where the popup
			// trigger comes with the press rather than the release.
			if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
				if (isInRange(index, e.getPoint())) {
					if (index != -1) {
						// The item is selected first so getSelectedValue hands the clicked item to
						// the popup action.
						setSelectedIndex(index);
						popupAction.doAction(getSelectedValue(), ListSelectionList.this, e.getPoint(), module);
					}
				}
			}
		}
		
		private boolean isInRange(int index, Point point) {
			Rectangle bounds = getCellBounds(index, index);
			return bounds != null && point.x >= bounds.x &&
					point.x <= bounds.x + bounds.width &&
					point.y >= bounds.y &&
					point.y <= bounds.y + bounds.height;
		}
	}
}
