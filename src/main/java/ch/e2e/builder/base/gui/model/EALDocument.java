/*
 * A Swing styled document for EAL source text that re-parses and recolors itself after each
 * insertion or removal. Subclasses choose the grammar rule through parse and parseLine. The
 * parsing methods reinitialise and feed text into the one shared parser, so its token list
 * reflects only the latest run and calls must not interleave. Coloring resets a region to the
 * default style, applies a named style per token category, and underlines a syntax error with
 * attributes from EALStyleConstants before resuming after it. Helpers also return the tokens of
 * one line, the local definitions above a position, and the numbered top-level statements.
 */
package ch.e2e.builder.base.gui.model;

import ch.e2e.builder.eal.ASTLocalDefinition;
import ch.e2e.builder.eal.EALNode;
import ch.e2e.builder.eal.EALParser;
import ch.e2e.builder.eal.EALParserConstants;
import ch.e2e.builder.eal.EALToken;
import ch.e2e.builder.eal.ParseException;
import ch.e2e.builder.eal.TokenMgrError;
import ch.e2e.resource.Properties;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public abstract class EALDocument extends DefaultStyledDocument {

	/**
	 * Supplies the colors and bold/italic flags read in addStyles, and the squiggly color used by
	 * EALStyleConstants.
	 */
	public static final Properties PROPERTIES = new Properties(
			"ch.e2e.builder.base.properties.eal", EALDocument.class.getClassLoader());

	/**
	 * Shared by every parse in this document and its subclasses; each use reinitialises it, and
	 * getEALTokens afterwards returns the tokens gathered since the last ReInitEALTokens.
	 */
	protected EALParser parser;

	public abstract EALNode parse(Reader reader) throws ParseException;

	public abstract EALNode parseLine(Reader reader) throws ParseException;

	public EALDocument() {

		addStyles();

		// The parser starts on empty input; real text is supplied later through ReInit.
		parser = new EALParser(new StringReader(""));
		// A tab counts as one column, so a token's column minus one equals its character offset
		// within its line, which the coloring and error-offset arithmetic rely on.
		parser.setTabSize(1);

	}

	public String getText() throws BadLocationException {

		return getText(0, getLength());
	}

	/**
	 * Covers the element's whole range, including the newline a paragraph element ends with.
	 */
	public String getText(Element element) throws BadLocationException {

		int startOffset = element.getStartOffset();
		int length = element.getEndOffset() - startOffset;

		return getText(startOffset, length);
	}

	public String getParagraphText(int pos) throws BadLocationException {

		Element paragraph = getParagraphElement(pos);
		int startOffset = paragraph.getStartOffset();
		int length = paragraph.getEndOffset() - startOffset;

		return getText(startOffset, length);
	}

	/**
	 * Text from the start of pos's paragraph up to but excluding pos; when pos is the paragraph
	 * start the result is empty.
	 */
	public String getParagraphTextUpTo(int pos) throws BadLocationException {

		Element paragraph = getParagraphElement(pos);
		int startOffset = paragraph.getStartOffset();
		int length = pos - startOffset;

		return getText(startOffset, length);
	}

	public EALParser getParser() {

		return parser;
	}

	public Map<String, ASTLocalDefinition> getLocalVariables(int pos) {

		Map<String, ASTLocalDefinition> locals = new HashMap<String, ASTLocalDefinition>();

		Element root = getDefaultRootElement();

		int startLine = root.getElementIndex(0);
		// Minus one so the line holding pos itself is excluded.
		int endLine = root.getElementIndex(pos) - 1;

		for (int i = startLine; i < endLine + 1; i++) {

			Element line = root.getElement(i);

			int startOffs = line.getStartOffset();
			int length = line.getEndOffset() - startOffs;

			BufferedReader reader = null;

			// Clears the collected tokens before each line so they do not pile up across lines.
			parser.ReInitEALTokens();
			try {
				reader = getReader(getText(startOffs, length));
				parser.ReInit(reader);
				ASTLocalDefinition definition = parser.LocalDefinition();
				locals.put(definition.getName(), definition);
			} catch (BadLocationException e) {
			} catch (ParseException e) {
			} catch (Error e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return locals;
	}

	
	/**
	 * Parses the whole text once, so the list holds at most one error, created without a position
	 * (line and offset -1) since only its message is used; an invalid text range gives an empty
	 * list.
	 */
	public List<EALSyntaxError> checkSyntax() {

		List<EALSyntaxError> errors = new ArrayList<EALSyntaxError>();

		BufferedReader reader = null;
		try {
			reader = getReader(getText(0, getLength()));
			parse(reader);
		} catch (ParseException e) {
			errors.add(EALSyntaxError.newEalSyntaxError(e));
		} catch (TokenMgrError e) {
			errors.add(EALSyntaxError.newEalSyntaxError(e));
		} catch (Error e) {
			errors.add(EALSyntaxError.newEalSyntaxError(e));
		} catch (BadLocationException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return errors;
	}

	
	
	@Override
	public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
		if (str != null && str.length() > 0) {
			super.insertString(offs, str, attributes);
			color();
		}
	}

	
	/**
	 * Recolors from the first line after every removal, even a zero-length one.
	 */
	@Override
	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		color();
	}

	
	/**
	 * Tokens of the whole paragraph containing pos; an invalid pos gives an empty array instead of
	 * an exception.
	 */
	public EALToken[] runParser(int pos) {

		EALToken[] result;
		try {
			result = runParser(getParagraphText(pos));
		} catch (BadLocationException e) {
			result = new EALToken[0];
		}
		return result;
	}

	
	/**
	 * Like runParser(int) but tokenizes only the text before pos in its paragraph.
	 */
	public EALToken[] runParserUpTo(int pos) {

		EALToken[] result;
		try {
			result = runParser(getParagraphTextUpTo(pos));
		} catch (BadLocationException e) {
			result = new EALToken[0];
		}
		return result;
	}

	
	/**
	 * A ParseException is ignored so the tokens lexed so far stay in the parser's list. A lexer
	 * Error stops collection where it occurred, and the partial list is returned.
	 */
	public EALToken[] runParser(String line) {
		BufferedReader reader = getReader(line);
		try {
			try {
				parseLine(reader);
			} catch (ParseException e) {
			}
			// the tokens after what the parser read, up to the end of the text
			while (parser.getNextToken().kind != EALParserConstants.EOF) {
			}
		} catch (Error e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return parser.getEALTokens();
	}

	protected void color() {
		color(0);
	}

	public void highlightLine(int line, Color foreground, Color background) {
		Element root = getDefaultRootElement();
		int start = root.getElement(line).getStartOffset();
		int end = root.getElement(line).getEndOffset();
		SimpleAttributeSet highlight = new SimpleAttributeSet();
		StyleConstants.setForeground(highlight, foreground);
		StyleConstants.setBackground(highlight, background);
		setCharacterAttributes(start, end - start, highlight, true);
	}

	 
	protected void color(int startLine) {

		// Only the first pass replaces attributes; later passes merge, so underlines set by
		// earlier passes survive the default-style reset of the following region.
		boolean replaceStyle = true;
		Element root = getDefaultRootElement();

		while (startLine > -1 && startLine < root.getElementCount()) {

			int offset = root.getElement(startLine).getStartOffset();
			int length = getLength() - offset;

			// Nothing remains from this line on, e.g. the previous error was on the last line.
			if (length == 0)
				return;

			BufferedReader reader = null;
			// Clears old token styles and error marks from the region before restyling it.
			setCharacterAttributes(offset, length, getStyleFor(EALToken.Category.DEFAULT), replaceStyle);

			EALSyntaxError error = null;
			try {
				reader = getReader(getText(offset, length));
				parse(reader);
			} catch (ParseException e) {
				error = EALSyntaxError.newEalSyntaxError(e, this, startLine);
			} catch (TokenMgrError e) {
				error = EALSyntaxError.newEalSyntaxError(e, this, startLine);
			} catch (BadLocationException e) {
			} catch (Error e) {
				error = EALSyntaxError.newEalSyntaxError(e, this, startLine);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}

			for (EALToken t : parser.getEALTokens()) {

				if (error == null || t.getBeginLine() + startLine - 1 <= error.getLine()) {
					// Columns are 1-based and inclusive: columns 3 to 7 give length 5, starting
					// two characters after the line's start offset.
					int tokenLength = t.getEndColumn() - t.getBeginColumn() + 1;
					int line = t.getBeginLine() + startLine - 1;
					Style style = getStyleFor(t.getCategory());
					setCharacterAttributes(root.getElement(line).getStartOffset() + t.getBeginColumn() - 1,
							tokenLength, style, replaceStyle);
				}
			}

			// An error without a position (line -1) ends coloring just like no error.
			if (error != null && error.getLine() >= 0) {
				markError(error);
				// A multi-line error starting below startLine restarts at its own line so that
				// line's tokens get colored; when it lies on startLine itself, the pass moves on
				// by one line so the loop cannot repeat the same line forever.
				if (error.isMultiLine()) {
					startLine = error.getLine() == startLine ? error.getLine() + 1 : error.getLine();
				} else {
					startLine = error.getLine() + 1;
				}
			} else {
				startLine = -1;
			}
			replaceStyle = false;
		}

	}

	/**
	 * Merges the underline and message onto the error span without replacing, so the token colors
	 * under it stay.
	 */
	private void markError(EALSyntaxError error) {

		SimpleAttributeSet style = new SimpleAttributeSet();
		EALStyleConstants.setSquigglyUnderline(style, true);
		EALStyleConstants.setErrorDescription(style, error.getDescription());
		setCharacterAttributes(error.getOffset(), error.getLength(), style, false);
	}

	public static BufferedReader getReader(String text) {

		return new BufferedReader(new StringReader(text));
	}

	/**
	 * Styles are registered under category.toString() in addStyle, so the lookup uses the same
	 * name.
	 */
	protected Style getStyleFor(EALToken.Category category) {
		return getStyle(category.toString());
	}

	
	/**
	 * Registers one style per token category, all sharing the configured background color.
	 */
	protected void addStyles() {

		addStyle(EALToken.Category.COMMENT, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.comment.color"), PROPERTIES.getBoolean("eal.document.comment.bold"),
				PROPERTIES.getBoolean("eal.document.comment.italic"));
		addStyle(EALToken.Category.CONSTANT, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.constant.color"),
				PROPERTIES.getBoolean("eal.document.constant.bold"),
				PROPERTIES.getBoolean("eal.document.constant.italic"));
		addStyle(EALToken.Category.DEFAULT, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.default.color"), PROPERTIES.getBoolean("eal.document.default.bold"),
				PROPERTIES.getBoolean("eal.document.default.italic"));
		addStyle(EALToken.Category.FUNCTION, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.function.color"),
				PROPERTIES.getBoolean("eal.document.function.bold"),
				PROPERTIES.getBoolean("eal.document.function.italic"));
		addStyle(EALToken.Category.IDENTIFIER, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.identifier.color"),
				PROPERTIES.getBoolean("eal.document.identifier.bold"),
				PROPERTIES.getBoolean("eal.document.identifier.italic"));
		addStyle(EALToken.Category.KEYWORD, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.keyword.color"), PROPERTIES.getBoolean("eal.document.keyword.bold"),
				PROPERTIES.getBoolean("eal.document.keyword.italic"));
		addStyle(EALToken.Category.MACRO, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.macro.color"), PROPERTIES.getBoolean("eal.document.macro.bold"),
				PROPERTIES.getBoolean("eal.document.macro.italic"));
		addStyle(EALToken.Category.NUMBER, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.number.color"), PROPERTIES.getBoolean("eal.document.number.bold"),
				PROPERTIES.getBoolean("eal.document.number.italic"));
		addStyle(EALToken.Category.OPERATION, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.operation.color"),
				PROPERTIES.getBoolean("eal.document.operation.bold"),
				PROPERTIES.getBoolean("eal.document.operation.italic"));
		addStyle(EALToken.Category.OPERATOR, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.operator.color"),
				PROPERTIES.getBoolean("eal.document.operator.bold"),
				PROPERTIES.getBoolean("eal.document.operator.italic"));
		addStyle(EALToken.Category.STRING, PROPERTIES.getColor("eal.document.background.color"),
				PROPERTIES.getColor("eal.document.string.color"), PROPERTIES.getBoolean("eal.document.string.bold"),
				PROPERTIES.getBoolean("eal.document.string.italic"));

	}

	
	protected void addStyle(EALToken.Category category, Color bg, Color fg, boolean bold, boolean italic) {

		// Each category style inherits from the document's "default" style and overrides only
		// background, foreground, bold and italic.
		Style style = addStyle(category.toString(), getStyle("default"));
		StyleConstants.setBackground(style, bg);
		StyleConstants.setForeground(style, fg);
		StyleConstants.setBold(style, bold);
		StyleConstants.setItalic(style, italic);

	}

	/**
	 * Parses the whole document and turns each top-level node into a Statement with zero-based
	 * line numbers; the start position is lowered by one while the end is kept as reported. A
	 * parse failure prints the stack trace and returns an empty list, so callers never see an
	 * exception.
	 */
	public List<Statement> getStatements() {

		List<Statement> statements = Collections.emptyList();
		try {
			String text = getText();
			if (text != null) {
				statements = new ArrayList<Statement>();
				EALNode root = parse(getReader(text));
				for (int i = 0; i < root.jjtGetNumChildren(); i++) {
					EALNode node = (EALNode) root.jjtGetChild(i);
					statements.add(new Statement(node.getStartLine() - 1, node.getEndLine() - 1, node.getStart() - 1,
							node.getEnd()));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		return statements;
	}

	/**
	 * Returns the 1-based number of the first statement that starts on or before pos's line and
	 * ends after pos, or "-" if none does. A statement ends at its end line's start offset plus
	 * endPos: an end line starting at offset 40 with endPos 6 ends at 46, so pos 45 lies inside
	 * and pos 46 does not. Each call re-parses the whole document.
	 */
	public String getStatementNumber(int pos) {

		int elementIndex = getDefaultRootElement().getElementIndex(pos);
		if (elementIndex > -1) {
			int i = 1;
			for (Statement statement : getStatements()) {
				int endPos = getDefaultRootElement().getElement(statement.getEndLine()).getStartOffset()
						+ statement.getEndPos();
				if (statement.getStartLine() <= elementIndex && pos < endPos) {
					return String.valueOf(i);
				}
				i++;
			}
		}

		return "-";
	}

	/**
	 * Line range of one top-level statement, with zero-based lines, plus the start and end
	 * positions taken from the parser node.
	 */
	public static class Statement {

		private int startLine;
		private int endLine;
		private int startPos;
		private int endPos;

		public Statement(int startLine, int endLine, int startPos, int endPos) {
			this.endPos = endPos;
			this.startPos = startPos;
			this.endLine = endLine;
			this.startLine = startLine;
		}

		public int getStartLine() {
			return startLine;
		}

		public int getEndLine() {
			return endLine;
		}

		public int getStartPos() {
			return startPos;
		}

		public int getEndPos() {
			return endPos;
		}
	}

}
