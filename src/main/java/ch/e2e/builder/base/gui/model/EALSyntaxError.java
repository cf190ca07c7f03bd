/*
 * Turns parser and lexer failures into error records holding a message, a zero-based document
 * line, a character offset and a length to underline. Parsing may start partway through a
 * document, so each positioned factory shifts the reported line by startLine and rewrites "line N"
 * in the message the same way. Offsets come from the document's line start offsets plus 1-based
 * columns, while the message-only factory leaves line and offset at -1.
 */
package ch.e2e.builder.base.gui.model;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.builder.eal.ParseException;
import ch.e2e.builder.eal.Token;
import ch.e2e.builder.eal.TokenMgrError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.Document;

public class EALSyntaxError implements ActionScriptError {

	private static final String ERROR_SYNTAX_ERROR = "actionscript.document.error.syntaxError";
	/**
	 * One Matcher shared by all factories and reset before each use; it matches "line N, column M"
	 * with the comma optional.
	 */
	private static final Matcher MATCHER = Pattern.compile("line (\\d+),? column (\\d+)").matcher("");

	private final String description;
	private final int line;
	private final int offset;
	private final int length;
	/**
	 * Set when the failing token begins on a different line than the last accepted token ended;
	 * EALDocument uses it to decide where coloring resumes.
	 */
	private final boolean multiLine;

	
	public static EALSyntaxError newEalSyntaxError(Throwable e) {

		return new EALSyntaxError(e.getMessage());
	}

	
	public static EALSyntaxError newEalSyntaxError(ParseException e, Document document, int startLine) {

		// currentToken is the last token consumed and its next the one that failed; without a next
		// token, one character at currentToken is marked.
		Token token = e.currentToken.next;
		EALSyntaxError error;
		if (token == null) {
			int line = e.currentToken.beginLine + startLine - 1;
			int pos = document.getDefaultRootElement().getElement(line).getStartOffset() + e.currentToken.beginColumn
					- 1;
			error = new EALSyntaxError(adjustDescription(e, startLine), line, pos, 1);
		} else {
			int line = token.beginLine + startLine - 1;
			int pos = document.getDefaultRootElement().getElement(line).getStartOffset() + token.beginColumn - 1;
			int length;
			// On one line the span is the inclusive column range, e.g. columns 4 to 9 give 6;
			// across lines it runs to the end line's start offset plus endColumn.
			if (token.beginLine == token.endLine) {
				length = token.endColumn - token.beginColumn + 1;
			} else {
				int endPos = document.getDefaultRootElement().getElement(token.endLine + startLine - 1)
						.getStartOffset() + token.endColumn;
				length = endPos - pos;
			}

			error = new EALSyntaxError(adjustDescription(e, startLine), line, pos, length,
					e.currentToken.image != null && e.currentToken.endLine != token.beginLine);
		}

		return error;
	}

	
	/**
	 * The lexer reports a 1-based line and column within the parsed text; both are mapped into the
	 * document.
	 */
	public static EALSyntaxError newEalSyntaxError(TokenMgrError e, Document document, int startLine) {

		int line = e.getErrorLine() + startLine - 1;
		int pos = document.getDefaultRootElement().getElement(line).getStartOffset() + e.getErrorColumn() - 1;

		return new EALSyntaxError(adjustDescription(e, startLine), line, pos - 1, 1);
	}

	 
	/**
	 * Recovers the position from the message text and returns null when the message is missing or
	 * has no line and column, which EALDocument treats as no located error.
	 */
	public static EALSyntaxError newEalSyntaxError(Error e, Document document, int startLine) {

		EALSyntaxError error = null;

		if (e.getMessage() != null) {
			MATCHER.reset(e.getMessage());
			if (MATCHER.find()) {
				int line = Integer.parseInt(MATCHER.group(1)) + startLine - 1;
				int column = Integer.parseInt(MATCHER.group(2));
				String desc = MATCHER.replaceFirst("line " + (line + 1));
				int pos = document.getDefaultRootElement().getElement(line).getStartOffset() + column - 1;
				error = new EALSyntaxError(desc, line, pos, 1);
			}

		}

		return error;
	}

	@Override
	public String getDescription() {

		// Prefixes the translated syntax-error label to the stored message.
		return E2EBuilderTranslator.getTranslation(ERROR_SYNTAX_ERROR)
				+ ": "
				+ description;
	}

	public int getLine() {
		return line;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	private EALSyntaxError(String description) {

		this(description, -1, -1, 0);
	}

	private EALSyntaxError(String description, int line, int offset, int length) {

		this(description, line, offset, length, false);
	}

	private EALSyntaxError(String description, int line, int offset, int length, boolean multiLine) {
		this.description = description;
		this.line = line;
		this.offset = offset;
		this.length = length;
		this.multiLine = multiLine;
	}

	private static String adjustDescription(Throwable e, int startLine) {

		String desc = null;
		if (e.getMessage() != null) {
			MATCHER.reset(e.getMessage());
			if (MATCHER.find()) {
				int line = Integer.parseInt(MATCHER.group(1)) + startLine;
				desc = MATCHER.replaceFirst("line " + line);
			} else {
				desc = e.getMessage();
			}
		}

		return desc;
	}

}
