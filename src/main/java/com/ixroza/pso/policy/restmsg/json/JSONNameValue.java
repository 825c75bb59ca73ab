/*
 * Pairs an object member's name with its element value, keeping the quote character used around
 * the name and where the ':' separator sat in the source text; externalize writes the quoted name,
 * a colon, then the value.
 */
package com.ixroza.pso.policy.restmsg.json;

public class JSONNameValue extends JSONNode {
  
  private String      name;
  private JSONElement value;
  private char        dlm = '"';
  private int         sourceSepLoc = 0;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public JSONElement getValue() {
    return value;
  }

  public void setValue(JSONElement value) {
    // The value's parent link ends up pointing at this pair, which JSONContainer.setSourceEnd
    // follows to extend this pair's source end.
    if (null != value) {
      value.setParent(null);
    }
    this.value = value;
    value.setParent(this);
  }
  
  public int getSourceSepLoc() {
    return this.sourceSepLoc;
  }
  
  public void setSourceSepLoc(int loc) {
    this.sourceSepLoc = loc;
  }

  public char getDlm() {
    return dlm;
  }

  public void setDlm(char dlm) {
    this.dlm = dlm;
  }

  @Override
  public void externalize(StringBuilder source) {
    // With dlm '"', name a and a number value 1 this appends "a":1.
    source.append(this.dlm).append(this.name).append(this.dlm).append(':');
    this.value.externalize(source);
  }
  
}
