package ch.e2e.builder.base.project;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A project value that writes itself as XML. Its element must be named after the setting key and carry the
 * attribute "type" with the class name; the class needs a public constructor taking that Element, with which
 * the ProjectReader builds the value back.
 */
public interface ComplexProjectValue {

	/**
	 * The element must be created from doc, since DOM nodes can only be inserted into their own
	 * document.
	 */
	public Element toElement(Document doc);
}
