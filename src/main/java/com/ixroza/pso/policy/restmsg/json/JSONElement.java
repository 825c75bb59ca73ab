package com.ixroza.pso.policy.restmsg.json;

/**
 * This is an abstract class that represents a the base, commonite for JSON
 * element objects.  These objects will be classified as either containers or
 * values.
 */
public abstract class JSONElement extends JSONNode {   
  
  /**
   * Redeclared abstract so every element type must supply its own output form.
   */
  @Override
  public abstract void externalize(StringBuilder source);

}
