/*
 * Checks that every configured required name appears as a direct child of the message content,
 * comparing without regard to case. When any name is missing, it stores a 400 fault message on the
 * message and returns false; the content itself is never changed.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.fw.transform.StringSource;
import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RequiredFieldAssertion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Source;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class defines the required fields action.
 * 
 */
public class RequiredFieldAction extends AbstractMessageAction implements ActionProcessor {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    /**
     * Perform Required Field Action.
     * 
     * @param context the Message Context
     * @param assertion assertion containing input JSON elements. 
     */
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        
        RequiredFieldAssertion requiredFields = (RequiredFieldAssertion) assertion.getMember(RequiredFieldAssertion.class);
        
        if (requiredFields != null && !requiredFields.getFields().isEmpty()) {
	        log.startTraceBlock("Required Field Action");
	    	
	    	try {
	    		// Lower-cased copy of the configured names; entries are struck off as matching
	    		// children are found, so whatever remains is the missing list.
	    		List<String> required = new ArrayList<String>();
	    		List<String> work = requiredFields.getFields();
	    		
	    		for (String string : work) {
					required.add(string.toLowerCase());
				}
	    		
	    		Element content = getMessageContent(context);
	    	
	    		// Only direct children of the content root count, so nested fields with the same
	    		// name don't satisfy the check.
	    		List<Node> reqFields = getChildren(content);
	    		
	    		for (Node field : reqFields) {
	    			String fieldName = getNodeName(field);
	    			fieldName = fieldName.toLowerCase();
	    			// List.remove(Object) drops one entry per child, so a name listed twice needs
	    			// two children of that name to be cleared.
	    			if (required.contains(fieldName)) {
	    				required.remove(fieldName);
	    				log.trace("found required field ["+fieldName+"]");
	    			}
	    		}
	    		
	    		if (!required.isEmpty()) {
		    		// not all required fields were found, return an error.
	    			String message = null;
	    			
	    			// Example: missing [id, type] gives "id type query params are manditory!",
	    			// while missing [id] alone gives "id query param is manditory!".
	    			if (required.size() != 1) {
	    				 StringBuffer sb = new StringBuffer();
	    				 for (String missing : required) {
	    					 sb.append(missing).append(' ');
	    				 }
	    				 
	    				 sb.append("query params are manditory!");
	    				 message = sb.toString();
	    			}
	    			else {
	    				message = required.get(0)+" query param is manditory!";
	    			}
	    			
		    		log.warn(message);
		    		Exchange exchange = context.getExchange();
		    		// The fault is created from the exchange, with HTTP status 400 and an XML body
		    		// that wraps the message text.
		    		Message faultMsg = exchange.createMessage(ParameterType.FAULT);
		    		faultMsg.setProperty("http.status.code.property", "400");
		    		String error = "<Fault><Error>"+message+"</Error></Fault>";
		    		Source source = new StringSource(error);
		    		faultMsg.setContent(source);
		    		faultMsg.setProperty("com.ixroza.message.CONTENT_TYPE", "text/xml");
		    		
		    		// The fault is only stored under the return-error property of the current
		    		// message, and the false result reports the failure to the caller.
		    		context.getMessage().setProperty(RestMsgMediationConstants.MSGPROP_RETURN_ERROR, faultMsg);
		    		result = false;
	    		}
	    	}
	    	finally {
	    		log.endTraceBlock();
	    	}
        }
        
        return result;
	}
}
