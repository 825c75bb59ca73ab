package com.ixroza.pso.policy.restmsg.json;

/**
 * JSON String element
 * A String element is a JSON simple type value that is quoted.
 * Both single and double quotes are supported.  The specified quote must be
 * the first and last character of string.
 */
public class JSONString extends JSONValue {
	/**
	 * The quote to use as delimeter.
	 * both " and ' are supported.  By default a " is used.
	 */
	private char dlm = '"';

	public JSONString() {
		super();
	}

	/**
	 * @return the dlm
	 */
	public char getDlm() {
		return dlm;
	}

	/**
	 * @param dlm the dlm to set
	 */
	public void setDlm(char dlm) {
		this.dlm = dlm;
	}

	/**
	 * Writes the inherited output between two copies of dlm, which is a double quote unless set.
	 */
	@Override
	public void externalize(StringBuilder sb) {
		sb.append(this.dlm);
		super.externalize(sb);
		sb.append(this.dlm);
	}
}
