package com.ixroza.pso.policy.restmsg.json;

/**
 * This class represents the JSONArray object.
 */
public class JSONArray extends JSONContainer {

  /**
   * Answer indicating this object contains a JSON array
   * @return   True if this object contains a JSON array
   */
  public boolean isArray() {
    return true;
  }

  /**
   * Closing token the parser must see to end this array, checked against each token that follows
   * an item.
   */
  public JSONToken.Type getEndingType() {
   return JSONToken.Type.END_ARRAY; 
  }

  /**
   * Writes the items comma-separated between brackets, e.g. "[1,2]"; an empty array gives "[]".
   */
  @Override
  public void externalize(StringBuilder source) {
    source.append('[');
    super.externalize(source);
    source.append(']');
  }

}
