// Replacement of the maker's library (ch.e2e.dom): written from its callers in E2E Builder.
package ch.e2e.dom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * DOM helpers on the JDK's XML implementation.
 */
public final class DomUtilities
{
	private DomUtilities() {
	}

	/**
	 * @return a new document holding only an empty root element of the given name.
	 */
	public static Document newDocument(String rootElementName) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(document.createElement(rootElementName));
			return document;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Document parse(File file, boolean validating, boolean namespaceAware, boolean ignoringComments)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(validating);
		factory.setNamespaceAware(namespaceAware);
		factory.setIgnoringComments(ignoringComments);
		return factory.newDocumentBuilder().parse(file);
	}

	/**
	 * Writes document to file in UTF-8.
	 * @param indent whether elements are put on lines of their own, indented
	 * @param loader the class loader with which the XSLT implementation is looked up
	 */
	public static void serialize(File file, Document document, boolean indent, ClassLoader loader)
			throws TransformerException, IOException {
		Thread thread = Thread.currentThread();
		ClassLoader contextLoader = thread.getContextClassLoader();
		TransformerFactory factory;
		thread.setContextClassLoader(loader);
		try {
			factory = TransformerFactory.newInstance();
		} finally {
			thread.setContextClassLoader(contextLoader);
		}
		Transformer transformer = factory.newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (indent) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		try (OutputStream out = new FileOutputStream(file)) {
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
	}

	/**
	 * Evaluates the XPath expression on context.
	 * @param returnType one of the javax.xml.xpath.XPathConstants
	 */
	public static Object evaluate(Node context, String xpath, QName returnType) throws XPathExpressionException {
		return XPathFactory.newInstance().newXPath().evaluate(xpath, context, returnType);
	}
}
