/*
 * Checks the syntax documents only through their public behaviour. Text is inserted at offset 0,
 * and the character attributes at a snippet give its highlight category, its squiggly underline
 * and its error text. The tests also cover statement numbering, the tokens the parser returns for
 * a caret position, and syntax checks for script and guard documents. The last test checks which
 * local definitions are visible above a caret.
 */
package ch.e2e.builder.base.gui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.eal.EALToken;

import java.util.TreeSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class EALDocumentTest {

	/**
	 * Inserts at offset 0 with no attributes and returns the same document, so one expression can
	 * build and fill it.
	 */
	private static EALDocument insert(EALDocument document, String text) throws Exception {
		document.insertString(0, text, null);
		return document;
	}

	/**
	 * Reads the element at the first occurrence of the snippet, so each snippet must first appear
	 * where the test means it; for example, the first "1" is the one in "x = 1", not the one in
	 * "foo(2)".
	 */
	private static AttributeSet at(EALDocument document, String text) throws Exception {
		return document.getCharacterElement(document.getText().indexOf(text)).getAttributes();
	}

	/**
	 * The category is the style's name attribute, which the asserts compare with category names as
	 * strings.
	 */
	private static Object category(EALDocument document, String text) throws Exception {
		return at(document, text).getAttribute(StyleConstants.NameAttribute);
	}

	@Test
	public void editScript() throws Exception {
		EALDocument document = insert(new ActionScriptDocument(),
				"local x = 1 + foo(2); // note\nx = \"s\" + $M;\nbar.op(true); y = x\n  ;\n");

		assertEquals("KEYWORD", category(document, "local"));
		assertEquals("NUMBER", category(document, "1"));
		assertEquals("OPERATOR", category(document, "+"));
		assertEquals("FUNCTION", category(document, "foo"));
		assertEquals("DEFAULT", category(document, "("));
		assertEquals("COMMENT", category(document, "// note"));
		assertEquals("STRING", category(document, "\"s\""));
		assertEquals("MACRO", category(document, "$M"));
		assertEquals("IDENTIFIER", category(document, "bar"));
		assertEquals("OPERATION", category(document, "op"));
		assertEquals("CONSTANT", category(document, "true"));
		assertTrue(document.checkSyntax().isEmpty());

		// The statements are "local x = 1 + foo(2);", "x = "s" + $M;", "bar.op(true);" and "y =
		// x\n  ;". The last one spans two lines, so its start and its lone semicolon both give
		// "4"; the end of the text lies past every statement and gives "-".
		assertEquals(4, document.getStatements().size());
		int y = document.getText().indexOf("y =");
		assertEquals("4", document.getStatementNumber(y));
		assertEquals("4", document.getStatementNumber(document.getText().indexOf("  ;")));
		assertEquals("-", document.getStatementNumber(document.getLength()));

		// With the caret at "op(", only the part of the current statement before the caret comes
		// back: "bar" and the default-category dot.
		EALToken[] tokens = document.runParserUpTo(document.getText().indexOf("op("));
		assertEquals(EALToken.Category.IDENTIFIER, tokens[0].getCategory());
		assertEquals(EALToken.Category.DEFAULT, tokens[1].getCategory());
		assertEquals(2, tokens.length);
		// every token of the paragraph up to the caret, past the first statement, comments and errors too
		document = insert(new ActionScriptDocument(), "customer.setName(\"Ann\"); log(total); // done\n");
		// Columns are 1-based. The caret inside "total" yields "total" as the last token, and it
		// begins at column 30, after "customer.setName("Ann"); log(".
		tokens = document.runParserUpTo(document.getText().indexOf("l);"));
		assertEquals(30, tokens[tokens.length - 1].getBeginColumn());
		tokens = document.runParser(0);
		assertEquals(EALToken.Category.COMMENT, tokens[tokens.length - 1].getCategory());
		// Parsing from the offset of "and" gives three tokens, as many as the words on that second
		// line.
		document = insert(new GuardDocument(), "x > 3\nand not y");
		assertEquals(3, document.runParser(document.getText().indexOf("and")).length);

		// The same guard on one line has no errors, while a trailing semicolon gives exactly one
		// syntax error.
		assertTrue(insert(new GuardDocument(), "x > 3 and not y").checkSyntax().isEmpty());
		assertEquals(1, insert(new GuardDocument(), "x > 3;").checkSyntax().size());
	}

	@Test
	public void parsingResumesOnTheLineOfTheError() throws Exception {
		EALDocument document = insert(new ActionScriptDocument(), "x = 1\ny = 2;\nz = # 3;\nlocal w;\n");

		assertFalse(EALStyleConstants.isSquigglyUnderline(at(document, "x")));
		assertTrue(EALStyleConstants.isSquigglyUnderline(at(document, "y")));
		assertTrue(EALStyleConstants.getErrorDescription(at(document, "y")).contains("line 2"));
		assertEquals("NUMBER", category(document, "2"));
		assertTrue(EALStyleConstants.isSquigglyUnderline(at(document, "#")));
		assertEquals("KEYWORD", category(document, "local"));
		assertFalse(EALStyleConstants.isSquigglyUnderline(at(document, "local")));
		assertEquals(1, document.checkSyntax().size());
	}

	@Test
	public void localDefinitionsAboveTheCaretOnly() throws Exception {
		// Only definitions that start before the caret count, whatever their indent. At "local d",
		// a and c are visible; at "a;", a is visible; inside a's own definition at "= 1", none is.
		EALDocument document = insert(new ActionScriptDocument(), "local a = 1;\nb = a;\n  local c;\nlocal d;\n");

		assertEquals("[a, c]", new TreeSet<String>(
				document.getLocalVariables(document.getText().indexOf("local d")).keySet()).toString());
		assertTrue(document.getLocalVariables(document.getText().indexOf("a;")).containsKey("a"));
		assertTrue(document.getLocalVariables(document.getText().indexOf("= 1")).isEmpty());
	}
}
