package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RenameFieldAssertion;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class rename the elements in the JSon Message. 
 * 
 */
public class RenameFieldAction extends AbstractMessageAction implements ActionProcessor {

	// Used for tracing purpose
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * Perform Rename Action. 
     * 
     * @param context the Message Context
     * @param assertion assertion containing input JSON elements. 
     */
    @SuppressWarnings("unchecked")
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {
        boolean result = true;

		RenameFieldAssertion renames = (RenameFieldAssertion) assertion.getMember(RenameFieldAssertion.class);
		
		if (renames != null && renames.getRenameFields() != null) {
	        log.startTraceBlock("Rename Field Action");
	    	
	    	try {
	    		Map<String, String> fields = renames.getRenameFields();
	    		Element content = getMessageContent(context);
	    		
	    		boolean isModified = renameFields(content, fields);
	    		
	    		if (isModified) {
	    			updateMessageContent(context, content);
	    		}
	    	}
	    	finally {
	    		log.endTraceBlock();
	    	}
		}
		
    	return result;
	}
	
	/**
	 * Helper function to rename the element with the corresponding element item.
	 * 
	 * @param field field element in the req message
	 * @param renames new names keyed by lower-case field name
	 * @return indicate if element rename was performed
	 */
	protected boolean renameFields(Node field, Map<String, String> renames) {
		boolean isModified = false;

		// Lookup uses the lower-cased name, so the keys of the renames map must be lower case to
		// match.
		String fieldName = getNodeName(field);
		
		String newName = renames.get(fieldName.toLowerCase());
		
		if (newName != null) {
			String fieldNS = field.getNamespaceURI();
			String fieldPfx = field.getPrefix();
			
			if (fieldPfx != null && fieldPfx.length() > 0) {
				newName = fieldPfx + ":" + newName;
			}
			
	    	log.trace("rename ["+fieldName+"] to ["+newName+"] (ns \""+fieldNS+"\")");
			Document contentDoc = field.getOwnerDocument();
			
	    	// Nested elements are also visited, so every occurrence of a matching name anywhere in
	    	// the tree is renamed.
	    	contentDoc.renameNode(field, fieldNS, newName);
	    	isModified = true;
		}

		// recurse into subnodes.
		List<Node> reqFields = getChildren(field);

		for (Node child : reqFields) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				isModified |= renameFields(child, renames);
			}
		}
		
		return isModified;

	}

}
