/*
 * Splits a JSON source string into tokens using one cursor, currentLoc, which nextToken,
 * parseString and parseValue all share and advance. Each nextToken call skips whitespace. It then
 * builds a one-character punctuation token itself, or hands quoted text to parseString and
 * anything else to parseValue; those helpers move the cursor past the token and set its offsets.
 * Raw and content offsets are inclusive indexes into the source. Once the input is used up,
 * nextToken returns an END token with all offsets at -1, so callers repeat nextToken until END.
 */
package com.ixroza.pso.policy.restmsg.json;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.json.JSONToken.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Lexer for parsing a JSON string into tokens.
 */
public class JSONScanner {

	/**
	 * Valid values that are not string but can be used as JSON values
	 */
	private static final List<String> VALID_LITERALS = new ArrayList<String>(3);
	static {
		// parseValue accepts a lowercase word only if it is exactly one of these three; any other
		// run of lowercase letters is a syntax error.
		VALID_LITERALS.add("true");
		VALID_LITERALS.add("false");
		VALID_LITERALS.add("null");
	}

	private String sourceString;
	private int    currentLoc;
	private int    limit;

	private Log log = Log.getLog(JSONScanner.class);

	/**
	 * Process the specified source string
	 * @param source
	 */
	public JSONScanner(String source) {
		super();
		this.sourceString = source;
		this.currentLoc = 0;
		// A null source throws NullPointerException here, because length() is called on it.
		this.limit = source.length();
	}

	/**
	 * Get the next token from the source string.
	 * @return
	 */
	public JSONToken nextToken() throws JSONParseException {
		// Stays END when only whitespace remains, with content null and offsets -1.
		JSONToken result = new JSONToken(Type.END);
		char ch = ' ';

		// skip white space
		while (currentLoc < limit) {
			ch = sourceString.charAt(currentLoc);
			if (Character.isWhitespace(ch)) {
				currentLoc++;
			} else {
				break;
			}
		}

		if (currentLoc < limit) {
			int rawStart = currentLoc;
			int rawEnd = currentLoc;
			int contentStart = currentLoc;
			int contentEnd = currentLoc;

			// ch is the first non-whitespace character, because the skip loop broke on it.
			switch (ch) {
			case '{':
				result = new JSONToken(Type.BEGIN_OBJECT);
				result.setContent("{");
				break;
			case '}':
				result = new JSONToken(Type.END_OBJECT);
				result.setContent("}");
				break;
			case '[':
				result = new JSONToken(Type.BEGIN_ARRAY);
				result.setContent("[");
				break;
			case ']':
				result = new JSONToken(Type.END_ARRAY);
				result.setContent("]");
				break;
			case ',':
				result = new JSONToken(Type.ELEMENT_SEP);
				result.setContent(",");
				break;
			case ':':
				result = new JSONToken(Type.NV_SEP);
				result.setContent(":");
				break;
			case '\'':
			case '"':
				result = this.parseString(new JSONToken(Type.STRING));
				debugToken(result);
				// Returns early because parseString has already moved the cursor and set the
				// offsets; falling through would reset the cursor to one past the opening quote.
				return result;
			default:
				result = this.parseValue();
				debugToken(result);
				return result;
			}

			// For single-character tokens rawEnd equals rawStart, so with "  {" the token spans
			// 2..2 and the cursor moves to 3.
			currentLoc = rawEnd+1;

			result.setRawBegin(rawStart);
			result.setRawEnd(rawEnd);
			result.setContentBegin(contentStart);
			result.setContentEnd(contentEnd);
		}

		debugToken(result);
		return result;
	}


	/**
	 * Parse the next STRING token
	 */
	protected JSONToken parseString(JSONToken token) throws JSONParseException {
		if (this.currentLoc < this.limit) {
			token.setRawBegin(this.currentLoc);
			int rawBegin = this.currentLoc;
			// The opening quote, ' or ", is the only character that closes this string.
			char dlm = this.sourceString.charAt(this.currentLoc++);
			token.setDlm(dlm);
			token.setContentBegin(this.currentLoc);

			int contentBegin = this.currentLoc;
			char ch = ' ';

			while (this.currentLoc < this.limit) {
				ch = this.sourceString.charAt(this.currentLoc++);
				if (ch == dlm) {
					// found closing delimiter
					break;
				} else if (ch == '\\') {
					// escape sequence. Skip it; ch stays the backslash, so an escaped
					// delimiter never ends the string.
					if ((this.currentLoc < this.limit) && (this.sourceString.charAt(this.currentLoc++) == 'u')) {
						// unicode escape has format of "\uffff" - skip the 4 hex digits
						this.currentLoc = Math.min(this.currentLoc + 4, this.limit);
					}
				}
			}

			// ch equals dlm only when a closing quote was read; if input ran out first, ch is the
			// last character read. For "ab" at offset 0: rawEnd 3, contentEnd 2, content ab, with
			// escape sequences kept undecoded.
			if (ch == dlm) {
				int rawEnd = this.currentLoc-1;
				token.setRawEnd(rawEnd);
				token.setContentEnd(rawEnd-1);

				token.setContent(this.sourceString.substring(contentBegin, rawEnd));
			} else {
				// Unterminated string; the message shows the text from the opening quote to the
				// end of input.
				throw syntaxError(rawBegin, "Invalid STRING format ["+this.sourceString.substring(rawBegin, this.currentLoc)+"]");
			}

		}
		return token;
	}

	/**
	 * Parse for the next VALUE token
	 */
	protected JSONToken parseValue() throws JSONParseException {
		JSONToken result = null;

		if (this.currentLoc < this.limit) {
			char ch = this.sourceString.charAt(this.currentLoc);
			// nextToken never reaches this branch with a quote, but a direct caller of parseValue
			// gets a STRING token here.
			if (('"' == ch) || ('\'' == ch)) {
				result = parseString(new JSONToken(Type.STRING));
			} else {
				result = new JSONToken(Type.VALUE);
				result.setRawBegin(this.currentLoc);
				result.setContentBegin(this.currentLoc);
				int begin = this.currentLoc;

				// non STRING value.  Valid values are: true, false, null, or a numeric
				if (Character.isLowerCase(ch)) {
					// need to check for true/false/null
					this.currentLoc++;
					// Consumes a run of lowercase letters, so "true," yields "true" and stops at
					// the comma.
					while (this.currentLoc < this.limit) {
						ch = this.sourceString.charAt(this.currentLoc);
						if (!Character.isLowerCase(ch)) {
							break;
						}
						this.currentLoc++;
					}
					String value = this.sourceString.substring(begin, this.currentLoc);
					if (VALID_LITERALS.contains(value)) {
						result.setContent(value);
						result.setRawEnd(this.currentLoc-1);
						result.setContentEnd(this.currentLoc-1);
					} else {
						throw syntaxError(begin, "Invalid VALUE ["+value+"]");
					}
				} else {
					// we have a numeric value
					// step 1: check for leading +/-
					if (('-' == ch) || ('+' == ch)) {
						this.currentLoc++;
					}

					// process the integer part of the number
					while (this.currentLoc < this.limit) {
						ch = this.sourceString.charAt(this.currentLoc);
						if (!Character.isDigit(ch)) {
							break;
						}
						this.currentLoc++;
					}

					// Look for floating point
					if ('.' == ch) {
						this.currentLoc++;
						while (this.currentLoc < this.limit) {
							ch = this.sourceString.charAt(this.currentLoc);
							if (!Character.isDigit(ch)) {
								break;
							}
							this.currentLoc++;
						}
					}

					if (('e' == ch) || ('E' == ch)){
						// Peeks past the e, using a space at end of input so the sign test simply
						// fails.
						ch = (++this.currentLoc < this.limit) ? this.sourceString.charAt(this.currentLoc) : ' ';
						if (('-'== ch) || ('+' == ch)) {
							this.currentLoc++;
						}

						while (this.currentLoc < this.limit) {
							ch = this.sourceString.charAt(this.currentLoc);
							if (!Character.isDigit(ch)) {
								break;
							}
							this.currentLoc++;
						}
					}

					String value = this.sourceString.substring(begin, this.currentLoc);
					try {
						// Validates the scanned text. A character that starts no number, such as
						// '@', consumes nothing and gives "", so the error reads Invalid NUMBER
						// [].
						Double.parseDouble(value);
					} catch (NumberFormatException e) {
						throw syntaxError(begin, "Invalid NUMBER ["+value+"]");
					}

					result.setContent(value);
					// currentLoc is one past the last digit, so the inclusive end is currentLoc-1.
					result.setRawEnd(this.currentLoc-1);
					result.setContentEnd(this.currentLoc-1);
				}
			}
		}

		return result;
	}

	protected void debugToken(JSONToken token) {
		// Builds the message only when trace logging is on, which avoids string concatenation on
		// every token.
		if (this.log.isTraceEnabled()) {
			if (token != null) {
				this.log.trace("JSONToken: "+ token.getType().name()+" ["+token.getContent()+"] beg["+token.getRawBegin()+"] end["+token.getRawEnd()+"]");
			} else {
				this.log.trace("JSONToken: null");
			}
		}
	}

	private JSONParseException syntaxError(int location, String message) {
		// The offset passed in is the token's start, not where scanning stopped.
		return new JSONParseException("JSON syntax error: "+message+ "(JSON string location ["+location+"])");
	}

}
