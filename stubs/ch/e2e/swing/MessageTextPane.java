// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.swing.event.MessageActionEvent;
import ch.e2e.swing.event.MessageActionListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A scrolling, read-only view of messages, one after the other, each shown as its text (String.valueOf).
 * A StyledMessage is shown in its colours, after its icon.
 * A double click on a message sends a MessageActionEvent for it.
 */
public class MessageTextPane extends JScrollPane {
	private final JTextPane text = new JTextPane();
	/** The messages by the document offset they start at. */
	private final ConcurrentSkipListMap<Integer, Object> messages = new ConcurrentSkipListMap<Integer, Object>();
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * @param viewName the name of the view, which becomes the component's name
	 * @param mouseListener gets the mouse events of the text
	 */
	public MessageTextPane(String viewName, MouseListener mouseListener) {
		setName(viewName);
		text.setEditable(false);
		text.addMouseListener(mouseListener);
		text.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Map.Entry<Integer, Object> entry = messages.floorEntry(text.viewToModel2D(e.getPoint()));
				if (e.getClickCount() == 2 && entry != null) {
					MessageActionEvent event = new MessageActionEvent(MessageTextPane.this, entry.getValue());
					for (MessageActionListener listener : listeners.getListeners(MessageActionListener.class)) {
						listener.doMessageAction(event);
					}
				}
			}
		});
		setViewportView(text);
	}

	public void addMessageActionListener(MessageActionListener listener) {
		listeners.add(MessageActionListener.class, listener);
	}

	/**
	 * Appends the message on a line of its own and scrolls to it; a StyledMessage in its colours, after its icon.
	 */
	public void appendMessage(Object message) {
		Document document = text.getDocument();
		SimpleAttributeSet style = new SimpleAttributeSet();
		try {
			messages.put(document.getLength(), message);
			if (message instanceof StyledMessage) {
				StyledMessage styled = (StyledMessage) message;
				if (styled.getIcon() != null) {
					SimpleAttributeSet icon = new SimpleAttributeSet();
					StyleConstants.setIcon(icon, styled.getIcon());
					document.insertString(document.getLength(), " ", icon);
					document.insertString(document.getLength(), " ", null);
				}
				StyleConstants.setForeground(style, styled.getForeground());
				StyleConstants.setBackground(style, styled.getBackground());
			}
			document.insertString(document.getLength(), String.valueOf(message), style);
			document.insertString(document.getLength(), "\n", null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		text.setCaretPosition(document.getLength());
	}

	public void clear() {
		text.setText("");
		messages.clear();
	}

	public boolean isEmpty() {
		return messages.isEmpty();
	}
}
