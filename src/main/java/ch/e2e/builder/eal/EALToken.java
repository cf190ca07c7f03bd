package ch.e2e.builder.eal;

/**
 * A token lexed by the EALParser (comments included) with the category it is shown in. Positions are 1-based.
 */
public class EALToken {

	public enum Category {
		COMMENT, CONSTANT, DEFAULT, FUNCTION, IDENTIFIER, KEYWORD, MACRO, NUMBER, OPERATION, OPERATOR, STRING
	}

	/**
	 * The lexed token itself; only the category may be changed after creation.
	 */
	final Token token;
	Category category;

	/**
	 * Package-private: tokens are created within the parser package.
	 */
	EALToken(Token token, Category category) {
		this.token = token;
		this.category = category;
	}

	public int getBeginLine() {
		return token.beginLine;
	}

	public int getBeginColumn() {
		return token.beginColumn;
	}

	public int getEndColumn() {
		return token.endColumn;
	}

	public Category getCategory() {
		return category;
	}
}
