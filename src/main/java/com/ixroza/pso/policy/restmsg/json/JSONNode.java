package com.ixroza.pso.policy.restmsg.json;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an abstract class that represents a node of a JSON document.
 */
public abstract class JSONNode {
  
  /**
   * Parent, children and sibling links are kept by hand; addChild, removeChild and replaceChild
   * update them together.
   */
  private JSONNode parent = null;
  private List<JSONNode> children = new ArrayList<JSONNode>();
  private JSONNode prevSibling = null;
  private JSONNode nextSibling = null;
  
  // Locations in source text (if applicable)
  private int sourceBeg = -1;
  /**
   * Source locations stay -1 for nodes built in code rather than parsed.
   */
  private int sourceEnd = -1;
  private int sourceSepBeforeLoc = -1;
  private int sourceSepAfterLoc  = -1;

  public JSONNode getParent() {
    return parent;
  }

  public void setParent(JSONNode parent) {
    this.parent = parent;
  }
  
  /**
   * Returns the live list, so changes to it bypass the sibling links.
   */
  public List<JSONNode> getChildren() {
    return children;
  }
  
  /**
   * Answer the first child of this node, or null if there are no children
   * objects.
   * @return   The first child node or null
   */
  public JSONNode getFirstChild() {
    return this.children.isEmpty() ? null : this.children.get(0);
  }
  
  public int getChildCount() {
    return this.children.size();
  }

  /**
   * Replaces the list without rebuilding sibling or parent links.
   */
  public void setChildren(List<JSONNode> children) {
    this.children = children;
  }
  
  /**
   * Appends at the end and links the node after the current last child, e.g. children [a,b] plus c
   * gives b.next = c and c.prev = b.
   */
  public void addChild(JSONNode node) {
    JSONNode last = null;
    if (!this.children.isEmpty()) {
      last = this.children.get(this.children.size()-1);
    } 
    this.children.add(node);
    // Sibling links are set after adding so a node moved from another list gets fresh links.
    node.prevSibling = last;
    node.nextSibling = null;
    if (null != last) {
      last.nextSibling = node;
    }
    
    node.setParent(this);
  }
  
  /**
   * Does nothing when the node is not a child; otherwise joins its neighbours and clears its own
   * links.
   */
  public void removeChild(JSONNode node) {
    if (this.children.contains(node)) {
      this.children.remove(node);
      if (null != node.prevSibling) {
        node.prevSibling.nextSibling = node.nextSibling;
      }
      if (null != node.nextSibling) {
        node.nextSibling.prevSibling = node.prevSibling;
      }
      node.parent = null;
      node.prevSibling = null;
      node.nextSibling = null;      
    }
  }
  
  /**
   * Replace the specified child with the new node provided.
   * @param oldNode   The existing node (presumed to be a child)
   * @param newNode   The new node to replace the old one
   */
  public void replaceChild(JSONNode oldNode, JSONNode newNode) {
    // Uses indexOf, so the first equal entry is replaced; an old node not found leaves everything
    // unchanged.
    int loc = this.children.indexOf(oldNode);
    if (0 <= loc) {
      // Detaches the new node from any former parent first so it is not listed in two containers.
      JSONNode prevParent = newNode.parent; 
      if (null != prevParent) {
        prevParent.removeChild(newNode);
      }
      newNode.parent = this;
      // The new node takes the old node's place between its neighbours.
      newNode.prevSibling = oldNode.prevSibling;
      newNode.nextSibling = oldNode.nextSibling;
      if (null != newNode.prevSibling) {
        newNode.prevSibling.nextSibling = newNode;
      }
      if (null != newNode.nextSibling) {
        newNode.nextSibling.prevSibling = newNode;
      }
      this.children.set(loc,newNode);
      oldNode.parent = null;
      oldNode.prevSibling = null;
      oldNode.nextSibling = null;
    }
  } // end: replaceChild()

  /**
   * Answer the sibling object to the "left" (prior) to this one or null if
   * this is the first child in a container.
   * @return   The prior sibling node
   */
  public JSONNode getPrevSibling() {
    return prevSibling;
  }

  /**
   * Set the sibling node to the "left" (prior) to this one.
   * @param   prevSibling   The previous JSON node
   */
  public void setPrevSibling(JSONNode prevSibling) {
    this.prevSibling = prevSibling;
  }

  /**
   * Answer the sibling object to the "right" (next) to this one or null if
   * this is the last child in a container.
   * @return   The next sibling node
   */
  public JSONNode getNextSibling() {
    return nextSibling;
  }

  public void setNextSibling(JSONNode nextSibling) {
    this.nextSibling = nextSibling;
  }

  public int getSourceBeg() {
    return this.sourceBeg;
  }

  public void setSourceBeg(int beg) {
    this.sourceBeg = beg;
  }

  public int getSourceEnd() {
    return this.sourceEnd;
  }

  public void setSourceEnd(int end) {
    this.sourceEnd = end;
  }

  public int getSourceSepBeforeLoc() {
    return this.sourceSepBeforeLoc;
  }

  public void setSourceSepBeforeLoc(int loc) {
    this.sourceSepBeforeLoc = loc;
  }

  public int getSourceSepAfterLoc() {
    return this.sourceSepAfterLoc;
  }

  public void setSourceSepAfterLoc(int loc) {
    this.sourceSepAfterLoc = loc;
  }

  /**
   * Externalize this node and its children.
   * @return   The externalized string representation
   */
  public String externalize() {
    // Builds the full text of this subtree in one buffer.
    StringBuilder source = new StringBuilder();
    this.externalize(source);
    
    return source.toString();
  }
  
  /**
   * Externalize this node and its children into the StringBuilder provided
   * as the parameter.
   * @param source  The string builder into which the nodes are placed
   */
  public abstract void externalize(StringBuilder source);

}
