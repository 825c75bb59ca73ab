package com.ixroza.pso.policy.restmsg.json;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.json.JSONToken.Type;

import java.util.Stack;

/**
 * This class is used to parse a JSON document.
 */
public class JSONParser {
  
  /**
   * Used only for trace output.
   */
  private Log log = Log.getLog(JSONParser.class);
  
  enum State {BEG, GET_NAME, GET_VALUE, GET_NV_SEP, GET_ITEM_SEP, END};
  /**
   * END makes nextNode return null at once; startContainer pushes this state on entry and restores
   * it when the root closes.
   */
  private State state = State.END;
  /**
   * One saved state per open container, popped when its closing token is read, restoring the state
   * of the enclosing container.
   */
  private Stack<State> states = new Stack<State>();
  
  public JSONParser() { }
  
  /**
   * Parse the JSON string into an object structure. 
   * @param source   The JSON string to parse
   * @return   The JSONContainer object that represents the JSON source
   * @throws JSONParseException if parse errors are detected.
   */
  public JSONContainer parseDocument(String source) throws JSONParseException {
    
    JSONContainer result = null;
    
    JSONScanner scanner = new JSONScanner(source);
    
    result = this.parseRoot(scanner);
    
    return result;
  }
  
  /**
   * Parse a JSON object or array document.
   * @param scanner   The scanner to use
   * @return   The top of the document represented as a JSONObject
   * @throws JSONParseException if the parsing of the JSON string fails.
   */
  protected JSONContainer parseRoot(JSONScanner scanner) 
    throws JSONParseException {
    JSONContainer result = null;

    // The first character should be of of '{' or '[', which initiates the
    // 1st container. The call to startContainer moves to the "next" state,
    // getting the NAME or VALUE as appropriate for the container.
    JSONToken token = scanner.nextToken();
    // Only an object or array may be the root; scalar documents are rejected.
    if ((token.getType() == Type.BEGIN_OBJECT) 
      || (token.getType() == Type.BEGIN_ARRAY)) {
      result = this.startContainer(token, null);
    } else {
      throw new JSONParseException("Invalid JSON object. "
        +"Must start with '{' or '['");
    }

    // Text after the root's closing token is never read, so it is ignored.
    result = this.parseContainer(scanner, result);
    
    return result;
  }
  
  /**
   * Fill the container with the nodes read from the scanner, descending
   * into nested containers.
   * @param scanner     The scanner to use
   * @param container   The container to fill
   * @return   The filled container
   */
  protected JSONContainer parseContainer(JSONScanner scanner, 
    JSONContainer container) throws JSONParseException {
    
    JSONNode prevNode = null;
    
    this.parseTrace(new StringBuilder("Fill container. beg [")
      .append(container.getSourceBeg())
      .append("] lvl [")
      .append(container.getNestLevel()).append("]").toString());
    
    // Need to make another pass thru the document. Get the nodes by
    // calling nextNode() until null is returned. Create an object tree
    // reflecting the JSON structure and returnign it.
    JSONNode node = null;
    // nextNode returns null once this container's closing token is consumed.
    while (null != (node=this.nextNode(scanner, container))) {
       
      // addChild also sets parent and sibling links, so the following link steps repeat that work.
      node.setParent(container);
      container.addChild(node);
      
      node.setPrevSibling(prevNode);
      if (null != prevNode) {
        prevNode.setNextSibling(node);
      }
      prevNode = node;
      
      String name = node.getClass().getName();
      int ix = name.lastIndexOf('.');
      name = name.substring(ix+1);
      
      if (node instanceof JSONNameValue) {
        JSONElement value = ((JSONNameValue)node).getValue();
        String dvalue = null;
        // A container value is filled right away, before the next member is read, because the
        // scanner is shared and reads in order.
        if (value instanceof JSONContainer) {
          value.setParent(node);
          value = this.parseContainer(scanner, (JSONContainer)value);
          dvalue = value.getClass().getName();
          ix = dvalue.lastIndexOf('.');
          dvalue = dvalue.substring(ix+1);
        } else {
           dvalue = ((JSONValue)value).getValue();          
        }
        this.parseTrace(
          new StringBuilder(name).append(" node: name [")
            .append(((JSONNameValue)node).getName())
            .append("] value [").append(dvalue)
            .append("] beg [").append(node.getSourceBeg())
            .append("] end [").append(node.getSourceEnd())
            .append("]").toString());
      } else if (node instanceof JSONContainer) {
        // A nested array item is filled the same way; the node reference changes but stays the
        // same object.
        node = this.parseContainer(scanner, (JSONContainer)node);       
      } else if (node instanceof JSONValue) {
        this.parseTrace(
          new StringBuilder(name).append(" value [")
            .append(((JSONValue)node).getValue())
            .append("] beg [").append(node.getSourceBeg())
            .append("] end [").append(node.getSourceEnd())
            .append("]").toString());          
      } else {
        this.parseTrace(
          new StringBuilder(name).append(" beg [")
            .append(node.getSourceBeg())
            .append("] end [").append(node.getSourceEnd())
            .append("]").toString());                    
      }
    }
    this.parseTrace(new StringBuilder("End container. end [")
      .append(container.getSourceEnd())
      .append("] lvl [")
      .append(container.getNestLevel()).append("]").toString());    
  
    return container;
  }


  /**
   * Fetch the next node from the scanner. May be NAME, START_OBJECT, 
   * START_ARRAY, VALUE
   * @param scanner     The scanner to use
   * @param container   The container currently being filled
   * @return   The next node with all "structural" units set to proper values,
   *           or null at the end of the container.
   * @throws JSONParseException if a syntax error is detected.
   */
  public JSONNode nextNode(JSONScanner scanner, JSONContainer container) 
    throws JSONParseException {

    JSONNode result = null;
    
    // The loop runs until a whole node is built or the container ends; the name and ':' states
    // continue without returning.
    getnext:
    while (true) {
    
      switch (this.state) {
      case GET_NAME: {
        
        JSONToken token = scanner.nextToken();

        // Check for either END_ARRAY or END_OBJECT, which will end any
        // container, but we are only authorized to accept END_OBJECT here
        if (token.getType() == Type.END_OBJECT) {
          this.state = this.states.pop();
          container.setSourceEnd(token.getRawEnd());
          break getnext;
        } else if (token.getType() == Type.STRING) {
          result = new JSONNameValue();
          ((JSONNameValue)result).setName(token.getContent());
          ((JSONNameValue)result).setDlm(token.getDlm());
          result.setSourceBeg(token.getRawBegin());
          this.state = State.GET_NV_SEP;
        } else {
          throw this.syntaxError(token, "Expecting [NAME] found ["
            +token.getType()+"]");
        }
        } break;
      
      case GET_VALUE: {
        
        // Next token should be a value. It indicates end of the first
        // (or next) value in the container
        JSONToken token = scanner.nextToken();
        if ((token.getType() == Type.BEGIN_OBJECT)
          || (token.getType() == Type.BEGIN_ARRAY)) {

          this.state = State.GET_ITEM_SEP;
          // A container that is the value of a pair gets no parent here, so its nest level stays
          // zero.
          JSONContainer newc = startContainer(token, 
            (result != null) ? null : container);

          // Non-null result means this value belongs to the pair built from the name already read.
          if (result != null) {
            ((JSONNameValue)result).setValue(newc);
          } else {           // This is an array item that is a container obj
            result = newc;               
          }
          // The container is returned still empty; its items are read by the caller's recursive
          // fill.
          break getnext;
        } else if ((token.getType() == Type.VALUE)
                || (token.getType() == Type.STRING)) {
          JSONValue value = valueFromToken(token);

          // Null result means an array item, so the value itself is the node.
          if (result == null) {
            result = value;
          } else {
            ((JSONNameValue)result).setValue(value);
            result.setSourceEnd(value.getSourceEnd());
          }
          this.state = State.GET_ITEM_SEP;
          break getnext;
        } else if ((token.getType() == Type.END_ARRAY) && container.isArray()
                && (container.getChildCount() == 0)) {
          // An empty array ends right after its '['
          this.state = this.states.pop();
          container.setSourceEnd(token.getRawEnd());
          break getnext;
        } else {
          throw this.syntaxError(token, 
            "Expecting [VALUE] found ["
            +token.getType().name()+"]");
        }        
        }
      
      // This case is reached only after a name, so result is always a JSONNameValue here.
      case GET_NV_SEP: {

        // Next token is a name:value separator, verifiy it is correct
        JSONToken token = scanner.nextToken();
        if (token.getType() == Type.NV_SEP) {
          ((JSONNameValue)result).setSourceSepLoc(token.getRawBegin());
          this.state = State.GET_VALUE;
        } else {
          throw this.syntaxError(token, "[NAME] must be "
            +"followed by ':'. Found ["+token.getType().name()+"]");
        }
        } break;        
        
      // Reading the container's own closing type means a mismatched closer, such as ']' in an
      // object, is rejected.
      case GET_ITEM_SEP:
        
        // Must see if the next token is a separator for another item, or
        // an ending for the container.
        JSONToken token = scanner.nextToken();
        // Popping restores the state the enclosing container had, which is GET_ITEM_SEP after a
        // nested value.
        if (token.getType() == container.getEndingType()) {
          this.state = this.states.pop();
          container.setSourceEnd(token.getRawEnd());
          break getnext;
        } else if (token.getType() == Type.ELEMENT_SEP) {
          // After a comma an object expects a name, an array a value.
          this.state = (container.isObject()) ? State.GET_NAME : State.GET_VALUE;
        } else {
          throw this.syntaxError(token, "Expecting ',' found ["
          +token.getType().name()+"]");
        }
        break;

      // Reached once the root has closed and its saved END state was restored.
      case END:
        result = null;
        break getnext;
        
      default:
        throw new JSONParseException("Invalid state ["+this.state.name()+"]");
      
      } // end: switch
    } // end: getnext: while (true)
      
    return result;
  }

    /**
     * Create a new JSONContainer based on the nesting characters provided
     * from the token.  The {@link #state} is also set here, remaining
     * valid for the object we are parsing as the NAME or VALUE according
     * to the nesting characters.
     * 
     * @param token   Token representing the container type to create
     * @return   The container that was created
     */
    protected JSONContainer startContainer(JSONToken token, 
      JSONContainer parent) {    
      JSONContainer result = null;
      String type = null;
      
      // Saves the current state so it returns when this container closes.
      this.states.push(this.state);
      if (token.getType() == Type.BEGIN_OBJECT) {
        this.state = State.GET_NAME;
        type = "JSONObject";
        result = new JSONObject();
      } else if (token.getType() == Type.BEGIN_ARRAY) {
        this.state = State.GET_VALUE;
        type = "JSONArray";
        result = new JSONArray();
      }
      // Only BEGIN tokens are passed in; any other type leaves result null and throws here.
      result.setSourceBeg(token.getRawBegin());
      if (null != parent) {
        result.setNestLevel(parent.getNestLevel() + 1);
      }
      
      this.parseTrace(new StringBuilder("Begin ").append(type)
        .append(" container. beg [")
        .append(result.getSourceBeg()).append("] lvl [")
        .append(result.getNestLevel()).append("]").toString());
        
      return result;
    }

  public JSONValue valueFromToken(JSONToken token) 
    throws JSONParseException {
    JSONValue result = null;
    switch (token.getType()) {
    // Quoted text becomes a string, keeping its quote character for output.
    case STRING:
      result = new JSONString();
      result.setValue(token.getContent());
      ((JSONString)result).setDlm(token.getDlm());
      break;
    case VALUE: {
      String value = token.getContent();
      // Bare words are sorted by exact spelling; anything that is not null, true or false is kept
      // as number text without checking.
      if ("null".equals(value)) {
        result = new JSONNull();
      } else if ("true".equals(value) || "false".equals(value)) {
        result = new JSONBoolean(value);
      } else {   // Assume it is a number component
        result = new JSONNumber();
        result.setValue(value);
      }
      } break;
    default:
      throw this.syntaxError(token, "Expecting [VALUE] found ["
        +token.getType()+"]");
    }
    // Both ends come from the token, so a value spans exactly its own text.
    result.setSourceBeg(token.getRawBegin());
    result.setSourceEnd(token.getRawEnd());

    return result;
  }
  

  /**
   * Use the logging framework to issue messages of a trace nature. Shouldn't
   * see these when not debugging, with the goal of using these messages to
   * debug when in pre-production.
   * @param message   The message to trace
   */
  private void parseTrace(String message) {
    // The check avoids building the prefixed message when tracing is off; callers still build
    // their own text.
    if (this.log.isTraceEnabled()) {
      this.log.trace(new StringBuilder("JSONParse: ").append(message).toString());
    }
  }

  /**
   * Factory method for constructing a parse exception object.
   * @param token    The token representing the location of the problem
   * @param message  The error message to use
   * @return   The parse exception describing the syntax error
   */
  private JSONParseException syntaxError(JSONToken token, 
      String message) {
    // Location is the token's starting position in the source text.
    return new JSONParseException(new StringBuilder("JSON syntax error: ")
      .append(message).append("(JSON string location [")
      .append(token.getRawBegin()).append("])").toString());
  }
}
