/*
 * Parses whole documents and single lines alike as one transformation, resetting the shared
 * parser's token list and input before each parse.
 */
package ch.e2e.builder.base.gui.model;

import ch.e2e.builder.eal.EALNode;
import ch.e2e.builder.eal.ParseException;

import java.io.Reader;

public class TransformationDocument extends EALDocument {

	@Override
	public EALNode parse(Reader reader) throws ParseException {
		return parseLine(reader);
	}

	@Override
	public EALNode parseLine(Reader reader) throws ParseException {
		parser.ReInitEALTokens();
		parser.ReInit(reader);
		return parser.EALTransformation();
	}

}
