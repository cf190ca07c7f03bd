/*
 * Defines custom character-attribute keys for a squiggly underline, its color and an error
 * message, with static helpers to read and write them on Swing attribute sets. EALDocument writes
 * the underline and message onto syntax errors; the readers return false, null or the configured
 * default color when a key is absent.
 */
package ch.e2e.builder.base.gui.model;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

public class EALStyleConstants {

	/**
	 * Instances of CharacterConstants, so the keys count as character attributes and their
	 * toString gives the key name.
	 */
	public static final Object ErrorDescription = new CharacterConstants("errorDescription");
	public static final Object SquigglyUnderline = new CharacterConstants("squigglyUnderline");
	public static final Object SquigglyUnderlineColor = new CharacterConstants("squigglyUnderlineColor");

	/**
	 * Fallback used whenever an attribute set carries no explicit underline color.
	 */
	private static final Color SQUIGGLY_UNDERLINE_COLOR = ActionScriptDocument.PROPERTIES.getColor("eal.document.squiggly_underline.color");

	private String representation;

	static {
		// Registering the keys lets Swing serialize attribute sets that contain them.
		StyleContext.registerStaticAttributeKey(SquigglyUnderline);
		StyleContext.registerStaticAttributeKey(SquigglyUnderlineColor);
	}

	public static boolean isSquigglyUnderline(AttributeSet attributes) {
		Object underline = attributes.getAttribute(SquigglyUnderline);
		// An absent key means not underlined.
		return underline == null ? false : (Boolean) underline;
	}
	
	public static void setErrorDescription (MutableAttributeSet attributes, String errorDescription) {
		attributes.addAttribute(ErrorDescription, errorDescription);
	}
	
	public static String getErrorDescription(AttributeSet attributes) {
		
		Object errorDescription = attributes.getAttribute(ErrorDescription);
		
		return errorDescription == null ? null : (String) errorDescription;
	}

	public static void setSquigglyUnderline(MutableAttributeSet attributes, boolean squiggly) {
		attributes.addAttribute(SquigglyUnderline, squiggly);
	}

	public static Color getSquigglyUnderlineColor(AttributeSet attributes) {

		Object color = attributes.getAttribute(SquigglyUnderlineColor);
		return color == null ? SQUIGGLY_UNDERLINE_COLOR : (Color) color;
	}

	public static void setSquigglyUnderlineColor(MutableAttributeSet attributes, Color color) {

		attributes.addAttribute(SquigglyUnderlineColor, color);
	}

	@Override
	public String toString() {
		return representation;
	}

	/**
	 * Package-private, so keys can only be created within this package.
	 */
	EALStyleConstants(String representation) {

		this.representation = representation;
	}

	public static class CharacterConstants extends EALStyleConstants implements AttributeSet.CharacterAttribute {

		CharacterConstants(String representation) {
			super(representation);
		}
	}
}
