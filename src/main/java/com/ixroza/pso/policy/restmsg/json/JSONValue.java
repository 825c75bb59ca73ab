package com.ixroza.pso.policy.restmsg.json;

/**
 * A JSON simple value: the raw text of a string, number, boolean or null, written out as it is.
 */
public class JSONValue extends JSONElement {

  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void externalize(StringBuilder source) {
    // Appended as it is, so a string value keeps its own quotes, and a null value appends the
    // letters null.
    source.append(this.value);
  }

}
