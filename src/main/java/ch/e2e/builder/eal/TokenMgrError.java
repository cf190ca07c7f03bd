package ch.e2e.builder.eal;

/**
 * Lexical error of the EALParserTokenManager (written by hand: JavaCC's own has no position getters).
 */
public class TokenMgrError extends Error {

	public static final int LEXICAL_ERROR = 0;
	public static final int INVALID_LEXICAL_STATE = 2;

	private int errorLine;
	private int errorColumn;

	/**
	 * This form leaves the line and column at 0 and does not store reason.
	 */
	public TokenMgrError(String message, int reason) {
		super(message);
	}

	public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter, int curChar,
			int reason) {
		super("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (eofSeen && !errorAfter.isEmpty() ? "<EOF>"
						: Character.isISOControl(curChar) ? "character " + curChar : "'" + (char) curChar + "'")
				+ (errorAfter.isEmpty() ? "" : " after prefix \"" + errorAfter + "\""));
		this.errorLine = errorLine;
		// Shifted by one only when a character was read, e.g. column 5 gives 6; at the end of the
		// input the column is kept.
		this.errorColumn = eofSeen ? errorColumn : errorColumn + 1;
	}

	public int getErrorLine() {
		return errorLine;
	}

	/**
	 * @return the column after the offending character (JavaCC gives the character's own column, except at the end of
	 *         the input)
	 */
	public int getErrorColumn() {
		return errorColumn;
	}
}
