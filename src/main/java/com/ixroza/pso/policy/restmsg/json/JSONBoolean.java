/*
 * Holds a JSON true/false literal as raw text plus a Boolean, which is true only for "true" in any
 * case.
 */
package com.ixroza.pso.policy.restmsg.json;

public class JSONBoolean extends JSONValue {
  
  private Boolean tf = null;
  
  public JSONBoolean(String value) {
    super.setValue(value);
    this.tf = Boolean.valueOf(value);
  }

  public Boolean asBoolean() {
    return this.tf;
  }
}
