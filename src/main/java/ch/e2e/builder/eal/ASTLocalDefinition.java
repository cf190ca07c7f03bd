package ch.e2e.builder.eal;

/**
 * A local definition "local name [= expression];".
 */
public class ASTLocalDefinition extends EALNode {

	public ASTLocalDefinition(int id) {
		super(id);
	}

	/** @return the name, the token after "local" */
	public String getName() {
		// The first token is the keyword local, so the name is the token after it.
		return jjtGetFirstToken().next.image;
	}
}
