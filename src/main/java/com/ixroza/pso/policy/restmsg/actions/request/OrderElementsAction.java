/*
 * Reorders the child elements of a chosen element to the sequence that each ordering lists. For
 * every ordering it finds the parent, which is either the content root or the first direct child
 * of the root whose name matches without regard to case. It then groups that parent's element
 * children by lower-case name, detaches them, and appends the listed groups in list order,
 * followed by the unlisted groups in the order they were first seen. Orderings run one after
 * another on the same content element, so a later ordering sees the result of the earlier ones,
 * and the content is written back once at the end.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.OrderElementsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.OrderElementsAssertionList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class defines the OrderElements Action. 
 */
public class OrderElementsAction extends AbstractMessageAction implements ActionProcessor {

	// Trace Object
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * Marker parent name that means the content root itself; a missing parent element name falls
     * back to it, and the comparison ignores case.
     */
    private static final String ROOT_NODE = "$ROOT$";
    
    /**
     * Defined the perform action member. This method perform the ordering 
     * of the elments.
     * 
     * @param context Message Context.
     * @param assertion Input JSON assertion.
     */
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        
    	OrderElementsAssertionList ordersList = (OrderElementsAssertionList) assertion.getMember(OrderElementsAssertionList.class);
    	
    	if (ordersList != null) {
    		Collection<OrderElementsAssertion> orderings = ordersList.getOrderings();
    		
    		if (orderings != null && !orderings.isEmpty()) {
    			
    	        log.startTraceBlock("Order Elements Action");
    	    	
    	    	try {
    	    		Element content = getMessageContent(context);
    	    		boolean isModified = false;
    	    	
    	    		for (OrderElementsAssertion ordering : orderings) {
    	    			String parent = ordering.getParentElement();
    	    			boolean isRoot = false;
    	    			
    	    			if (parent == null) {
    	    				parent = ROOT_NODE;
    	    			}
    	    			
    	    			isRoot = ROOT_NODE.equalsIgnoreCase(parent);

    	    			if (!ordering.getFields().isEmpty()) {
        	    	    	log.trace("Order elements under ["+parent+"]");
    	    			
    	    				Node parentNode = null; 
    	    				
    	    				if (!isRoot) {
    				    		List<Node> reqFields = getChildren(content);
    				    		
    				    		for (Node field : reqFields) {
    				    			String fieldName = getNodeName(field);
    				    			
    				    			// Only direct children of the content root are searched and
    				    			// the first match wins, so a deeper element with that name is
    				    			// never chosen as the parent.
    				    			if (fieldName.equalsIgnoreCase(parent)) {
    				    				parentNode = field;
    				    				log.trace("found parent node ["+fieldName+"]");
    				    				break;
    				    			}
    				    		}
    	    				}
    						else {
    							// root node parent is root of content
    							parentNode = content;
    						}

    	    				// An ordering whose parent is absent is skipped with a warning, and
    	    				// the remaining orderings still run.
    	    				if (parentNode == null) {
    	    					log.warn("Parent node ["+parent+"] for element ordering not found in message");
    	    					continue;
    	    				}
    	    				
    	    				// Groups are keyed by lower-case name, so children with differently
    	    				// cased forms of one name move together and keep their relative
    	    				// document order.
    	    				Map<String, List<Node>> memberNodes = new HashMap<String, List<Node>>();
    	    				List<String> extras = new ArrayList<String>();
    	    				Map<String, List<Node>> extraNodes = new HashMap<String, List<Node>>();
    	    				
    	    				List<Node> children = getChildren(parentNode);
    	    				
    	    				if (children != null && !children.isEmpty()) {
	    	    				
	    	    				// Gather all children
	    	    				for (Node child : children) {
	    	    					if (child.getNodeType() == Node.ELEMENT_NODE) {
	    	    						String fieldName = getNodeName(child);
		    							String lcName = fieldName.toLowerCase();
			    						// This is set for any element child, so the content is
			    						// written back even when the children were already in
			    						// order.
			    						isModified = true;
		    							if (ordering.contains(fieldName)) {
				    	    				log.trace("found subject child ["+fieldName+"] in ["+parent+"]");
			    				    		List<Node> nodes = memberNodes.get(lcName);
			    				    		
			    				    		if (nodes == null) {
			    				    			nodes = new ArrayList<Node>();
			    				    			memberNodes.put(lcName, nodes);
			    				    		}
			    				    		nodes.add(child);
		    							} else {
		    								 // Child node not in ordered fields, will be added to end
		    					    		log.warn("Child node ["+fieldName+"] not in ordered list. Will be added at the end");
		    								// The extras list keeps the first-seen order of
		    								// unlisted names, which the HashMap alone would lose.
		    								if (!extras.contains(lcName)) {
		    									extras.add(lcName);
		    									extraNodes.put(lcName, new ArrayList<Node>());
		    								}
		    								extraNodes.get(lcName).add(child);
		    							}
	    	    					}
	    	    				}

	    	    				// remove all the children
	    	    				removeNodes(parentNode, memberNodes);
	    	    				// Both groups are detached before anything is appended, so
	    	    				// appendChild places the elements after whatever text and other
	    	    				// non-element children stay in the parent.
	    	    				removeNodes(parentNode, extraNodes);

	    	    				List<String> elemOrder = ordering.getFields();
	    	    				// Example: fields [b, a] and children a1, c, b, a2 give b, a1, a2,
	    	    				// c, that is b's group first, then both a nodes in document order,
	    	    				// then the extra c.
	    	    				for (String element : elemOrder) {
	    	    					List<Node> orderedChildren = memberNodes.get(element.toLowerCase());
    	    						if (orderedChildren != null) {
    	    							for(Node child : orderedChildren) {
    	    								String fieldName = child.getLocalName();
    	    								if (fieldName == null) fieldName = child.getNodeName();
    	    								log.trace("adding ordered node ["+fieldName+"] back to parent ["+parent+"]");
        	    							parentNode.appendChild(child);
    	    							}
    	    						}	    	    					
	    	    				}

	    	    				// Unlisted children go last, grouped by name in the order their
	    	    				// names first appeared.
	    	    				for (String extraName : extras) {
    				    			List<Node> extra = extraNodes.get(extraName);
    				    			if (extra != null) {
       	    							for(Node child : extra) {
       	    								String fieldName = child.getLocalName();
       	    								if (fieldName == null) fieldName = child.getNodeName();
       	    								log.trace("adding extra node ["+fieldName+"] back to parent ["+parent+"]");
       	    								parentNode.appendChild(child);
       	    							}
    				    			}
	    	    				}
    	    				}
    	    			}
    	    		}
    		    	if (isModified) {
    		    		updateMessageContent(context, content);
    		    	}
    	    	}
    	    	finally {
    	    		log.endTraceBlock();
    	    	}
	        		
    		}
    		
    	}
    	
    	return result;
	}
	
	/**
	 * Removes Nodes from Tree.
	 * 
	 * @param parent parentNode based on the parent element.
	 * @param allChildren the child elements to remove, grouped by name
	 */
	protected void removeNodes(Node parent, Map<String, List<Node>> allChildren) {
		// Each node is removed from the given parent, so every node in the map must be a direct
		// child of it.
		for (Map.Entry<String, List<Node>> entry : allChildren.entrySet()) {
			for(Node child : entry.getValue()) {
				log.trace("removing node ["+child.getNodeName()+"] from parent");
	    		parent.removeChild(child);
			}
		}
	}
}
