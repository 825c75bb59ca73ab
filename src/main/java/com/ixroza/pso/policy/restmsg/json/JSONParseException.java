package com.ixroza.pso.policy.restmsg.json;

import com.digev.fw.exception.GException;

/**
 * This exception is issued from the JSONParser in the event a parse cannot be
 * completed for any reason.
 */
  
@SuppressWarnings("serial")   // No Serial ID
public class JSONParseException extends GException {

  /**
   * Message form used for syntax errors built by the parser.
   */
  public JSONParseException(String msg) {
    super(msg);
  }
  
  public JSONParseException(Throwable t) {
    super(t);
  }
  
}
