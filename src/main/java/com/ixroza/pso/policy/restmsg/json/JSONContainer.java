package com.ixroza.pso.policy.restmsg.json;

/**
 * This is an abstract class that represents a container for JSON element
 * objects.
 */
public abstract class JSONContainer extends JSONElement { 
  
  /**
   * Zero for a root container; the parser sets child levels to the parent's level plus one.
   */
  private int nestLevel = 0;

  /**
   * Answer indicating this container is a JSON Array
   * @return   True if this container is an array
   */
  public boolean   isArray() { return false; }
 
  /**
   * Answer indicating this container is a JSON Object
   * @return   True if this container is an object
   */
  public boolean isObject() { return false; }
  
  /**
   * Token type that closes this container, compared by the parser to decide when filling stops.
   */
  public abstract JSONToken.Type getEndingType();
  
  public int getNestLevel() {
    return this.nestLevel;
  }
  
  public void setNestLevel(int level) {
    this.nestLevel = level;
  }
  
  /**
   * A container that is the value of a name:value pair also ends that pair, so its end location is
   * copied up to the parent.
   */
  @Override
  public void setSourceEnd(int loc) {
    super.setSourceEnd(loc);
    JSONNode parent = this.getParent();
    if (null != parent && parent instanceof JSONNameValue) {
     parent.setSourceEnd(loc);
    }
  }

  /**
   * Children are walked through the sibling links, not the list, so the links must stay in step
   * with the children list or items are skipped or repeated.
   */
  @Override
  public void externalize(StringBuilder source) {
    boolean sep = false;
    JSONNode node = this.getFirstChild();
    while (null != node) {
      
      // A comma goes before every child except the first, giving no trailing comma.
      if (sep) source.append(',');
      node.externalize(source);
      sep = true;
       
      node = node.getNextSibling();
    }
  }

}
