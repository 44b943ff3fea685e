/*
 * Checked exception carrying only a message, constructible only within this package.
 */
package mvt.help;

public final class HelpParserException extends Exception {
	HelpParserException(String message) {
		super(message);
	}
}
