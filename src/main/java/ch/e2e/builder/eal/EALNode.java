package ch.e2e.builder.eal;

/**
 * Node of the EAL syntax tree; its positions (1-based) are those of its first and last token.
 */
public class EALNode extends SimpleNode {

	public EALNode(int id) {
		super(id);
	}

	public EALNode(EALParser parser, int id) {
		super(parser, id);
	}

	public int getStartLine() {
		return jjtGetFirstToken().beginLine;
	}

	public int getEndLine() {
		return jjtGetLastToken().endLine;
	}

	public int getStart() {
		return jjtGetFirstToken().beginColumn;
	}

	public int getEnd() {
		// The column of the node's last character, since JavaCC's endColumn is inclusive.
		return jjtGetLastToken().endColumn;
	}
}
