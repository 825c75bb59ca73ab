package com.ixroza.pso.policy.restmsg.json;

/**
 * Simple JSON token.
 */
public class JSONToken {
	/**
	 * Type of JSON token
	 */
	public enum Type {
		/**
		 * BEGIN is the type of a token built without one. The scanner returns END once input is
		 * exhausted.
		 */
		BEGIN,
		BEGIN_OBJECT, END_OBJECT,
		BEGIN_ARRAY,  END_ARRAY,
		NV_SEP, ELEMENT_SEP,
		STRING, VALUE, END }

	/**
	 * Type of the token
	 */
	private Type type = Type.BEGIN;

	/**
	 * Token raw begin location
	 */
	private int rawBegin = -1;

	/**
	 * Token raw end location
	 */
	private int rawEnd = -1;

	/**
	 * Token content begin location.
	 * This is maybe different from rawBegin for STRING type since the
	 * content starts after the delimiter
	 */
	private int contentBegin = -1;

	/**
	 * Token content end location.
	 * This is maybe different from rawEnd for STRING type since the
	 * content ends before the delimiter
	 */
	private int contentEnd = -1;

	/**
	 * The token's raw content string
	 */
	private String content = null;

	/**
	 * The STRING delimiter
	 */
	private char dlm = 0;

	/**
	 * Create a new JSON token
	 */
	public JSONToken() {
		super();
	}

	/**
	 * Create a new JSON token
	 */
	public JSONToken(Type type) {
		super();
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * @return the rawBegin
	 */
	public int getRawBegin() {
		// -1 until set. Positions are inclusive indexes into the source, so a one-character token
		// has rawBegin equal to rawEnd.
		return rawBegin;
	}

	/**
	 * @param rawBegin the rawBegin to set
	 */
	public void setRawBegin(int rawBegin) {
		this.rawBegin = rawBegin;
	}

	/**
	 * @return the rawEnd
	 */
	public int getRawEnd() {
		return rawEnd;
	}

	/**
	 * @param rawEnd the rawEnd to set
	 */
	public void setRawEnd(int rawEnd) {
		this.rawEnd = rawEnd;
	}

	/**
	 * @return the contentBegin
	 */
	public int getContentBegin() {
		return this.contentBegin;
	}

	/**
	 * @param contentBegin the contentBegin to set
	 */
	public void setContentBegin(int contentBegin) {
		this.contentBegin = contentBegin;
	}

	/**
	 * @return the contentEnd
	 */
	public int getContentEnd() {
		// For STRING it is rawEnd - 1. An empty string "" at index 0 has contentBegin 1 and
		// contentEnd 0.
		return this.contentEnd;
	}

	/**
	 * @param contentEnd the contentEnd to set
	 */
	public void setContentEnd(int contentEnd) {
		this.contentEnd = contentEnd;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		// For STRING this excludes the delimiters and keeps escape sequences undecoded.
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the dlm
	 */
	public char getDlm() {
		// 0 unless the scanner read this token as a STRING.
		return dlm;
	}

	/**
	 * @param dlm the dlm to set
	 */
	public void setDlm(char dlm) {
		this.dlm = dlm;
	}
}
