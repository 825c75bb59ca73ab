package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractArrayFixer;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.FixJSON2XMLArrayAssertion;
import com.ixroza.pso.policy.restmsg.assertion.ListOfFields;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class define the Fix JSON to XML Array Action. 
 */
public class FixJSON2XMLArrayAction extends AbstractArrayFixer implements ActionProcessor {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    /**
     * Perform instruction -> Fix JSON to XML Array
     * 
     * @param context The current Message Context.
     * @param assertion assertion instruction. 
     */
	@SuppressWarnings("unchecked")
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {
        boolean result = true;

		
		// Only the FixJSON2XMLArrayAssertion member of the mediation assertion drives this action;
		// a missing member or an empty field list leaves the message untouched.
		FixJSON2XMLArrayAssertion arrays2Fix = (FixJSON2XMLArrayAssertion) assertion.getMember(FixJSON2XMLArrayAssertion.class);
		
		if (arrays2Fix != null && !arrays2Fix.getFields().isEmpty()) {
	        log.startTraceBlock("Fix JSON2XML Array Action");
	    	
	    	try {
		    	// These settings are read once and passed unchanged down the whole recursion, so
		    	// every matched array in the payload is fixed with the same rules.
		    	List<String> collapsible = arrays2Fix.getCollapsibleArrayElements(); 
		    	Strategy strategy = arrays2Fix.getCollapseStrategy();
		    	// An unset collapse strategy falls back to the shared default rather than failing
		    	// the request.
		    	if (strategy == null) {
		    		strategy = RestMsgMediationConstants.DEFAULT_ARRAY_COLLAPSE_STRATEGY;
		    	}

		    	String staticMemberType = arrays2Fix.getStaticMemberType();

	    		Element content = getMessageContent(context);
	    		
	    		// The message content is written back only when at least one array was fixed, so a
	    		// payload with no matching fields is not re-serialized.
	    		boolean isModified = findArrays(content, arrays2Fix, collapsible, strategy, staticMemberType);
	    		
		    	if (isModified) {
		    		updateMessageContent(context, content);
		    	}
	    	}
	    	finally {
	    		log.endTraceBlock();
	    	}
		}
		
		// This action never rejects a request; it always returns true.
		return result;

	}
	
	
	/**
	 * Function to iterate through input message and fix the elements listed as arrays to be fixed. 
	 * 
	 * @param field field element under evaluation.
	 * @param arrayList list array field.
	 * @param collapsible list of elements mandatory to be collapsed.
	 * @param strategy how to collapse arrays.
	 * @param staticMemberType static member type of array
	 * @return boolean indicating message has been modified
	 */
	protected boolean findArrays(Element field, ListOfFields arrayList, List<String> collapsible, Strategy strategy, String staticMemberType) {
		boolean isModified = false;
		// Matching uses the name from getNodeName, so the rules for prefixes and case are those of
		// that helper and of ListOfFields.contains.
		String fieldName = getNodeName(field);
		
		// check if payload field matches array 2 fix definitions
		
		if (!arrayList.contains(fieldName)) {
			// recurse into subnodes.
			List<Node> children = getChildren(field);

			for (Node child : children) {
				// Only element children are visited; text, comment and other node types are
				// skipped.
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					// The OR keeps the flag true once any branch reports a change.
					isModified |= findArrays((Element) child, arrayList, collapsible, strategy, staticMemberType);
				}
			}
		}
		else {
	    	log.trace("Found array to be fixed ["+fieldName+"]");
	    	fixArray(field, collapsible, strategy, staticMemberType);
	    	isModified = true;
		}
		
		return isModified;
	}
}
