package com.ixroza.pso.policy.restmsg.json;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a JSONObject element.
 */
public class JSONObject extends JSONContainer {

  /**
   * Answer indicating that this is a JSON object.
   * @return   True if this is a JSON Object
   */
  public boolean isObject() {
    return true;
  }

  @Override
  public JSONToken.Type getEndingType() {
    return JSONToken.Type.END_OBJECT;
  }

  /**
   * Locate the value of an element by name within this JSONObject or its
   * children based on the "decend" parameter. Note that this method only
   * locates the first in a set of identical names.
   * @param name     The name of the element value to return.
   * @param decend   True to decend the document structure from this object.
   * @return   The matching element value, or null if none is found
   */
  public JSONElement getElementByName(String name, boolean decend) { 

    // Direct members are searched before any nested object, so a match at this level wins over
    // deeper ones.
    JSONElement result = null;
    
    List<JSONObject> objs = new ArrayList<JSONObject>();
    
    for (JSONNode node : this.getChildren()) {
      if (!(node instanceof JSONNameValue)) {
        continue;
      }
      // A member with a null name throws NullPointerException here.
      if (((JSONNameValue)node).getName().equals(name)) {
        result = ((JSONNameValue)node).getValue();
        break;
      }
      if (decend) {
        JSONElement value = ((JSONNameValue)node).getValue();
        // Only object values are searched deeper; arrays are not entered.
        if (value instanceof JSONObject) {
          objs.add((JSONObject)value);
        }
      }
    }
    
    if (decend && (null == result)) { // Handle children of this obj if decend
      // Nested objects are tried in member order and the first match found is returned.
      for (JSONObject obj : objs) {
        result = obj.getElementByName(name, decend);
        if (null != result) {
          break;
        }
      }
    }
    
    return result;
  }
  
  @Override
  public void externalize(StringBuilder source) {
    // Writes members between braces, e.g. {"a":1}.
    source.append('{');
    super.externalize(source);
    source.append('}');
  }

}
