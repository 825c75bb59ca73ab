package com.ixroza.pso.policy.restmsg.json;

/**
 * This class represents a JSON null element.
 */
public class JSONNull extends JSONValue {
  
  /**
   * Fixed text "null" is what gets written out.
   */
  public JSONNull() {
    super.setValue("null");
  }

}
