package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.NormalizeElementCaseAssertion;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class defines the Normalize Case Action. 
 */
public class NormalizeCaseAction extends AbstractMessageAction implements ActionProcessor {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    /**
     * Perform the Normalize Case Action.
     * 
     * @param context Message Context.
     * @param assertion Input JSON assertion.
     */
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {

		boolean result = true;
        NormalizeElementCaseAssertion elementNames = (NormalizeElementCaseAssertion) assertion.getMember(NormalizeElementCaseAssertion.class);
        
        if (elementNames != null && !elementNames.getFields().isEmpty()) {
    
	        log.startTraceBlock("Normalize Case Action");
	    	
	    	try {
	    		Element content = getMessageContent(context);
	    		
	    		boolean isModified = normalizeCase(content, elementNames);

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
	 * Helper function to change element names to the expected case.
	 * 
	 * @param field Node element under inspection
	 * @param elementNames element names in the proper case 
	 * @return indicate if an element was renamed
	 */
	protected boolean normalizeCase(Node field, NormalizeElementCaseAssertion elementNames) {
		boolean isModified = false;

		// The local name drops any prefix. Nodes created without namespace support return a null
		// local name, so the full node name is used for them instead.
		String fieldName = field.getLocalName();
		
		if (fieldName == null) {
			fieldName = field.getNodeName();
		}
		
		String newName = elementNames.getProperField(fieldName);
		
		// The node is renamed only when the configured spelling differs from the current one,
		// which stops correctly cased names from setting the modified flag.
		if (newName != null && !fieldName.equals(newName)) {
			String fieldNS = field.getNamespaceURI();
			String fieldPfx = field.getPrefix();
			
			// The existing prefix is put back on the new name so that the element keeps its
			// qualified form in the same namespace.
			if (fieldPfx != null && fieldPfx.length() > 0) {
				newName = fieldPfx + ":" + newName;
			}
			
	    	log.trace("rename ["+fieldName+"] to ["+newName+"] (ns \""+fieldNS+"\")");
			Document contentDoc = field.getOwnerDocument();
			
	    	// renameNode can return a different node, which holds the children from then on.
	    	field = contentDoc.renameNode(field, fieldNS, newName);
	    	isModified = true;
		}

		// recurse into subnodes.
		List<Node> reqFields = getChildren(field);

		// Children are visited after the rename, so nested elements are normalized as well.
		for (Node child : reqFields) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				isModified |= normalizeCase(child, elementNames);
			}
		}
		
		return isModified;

	}

}
