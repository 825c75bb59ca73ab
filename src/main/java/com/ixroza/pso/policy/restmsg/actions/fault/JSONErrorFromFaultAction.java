package com.ixroza.pso.policy.restmsg.actions.fault;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.digev.fw.xpath.XPath;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.JSONErrorFromFaultAssertion;
import com.ixroza.pso.policy.restmsg.assertion.JSONErrorFromFaultAssertionList;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * See the policy javadoc for details a REST fault policy. Then for this
 * policy, use the information in the payload to find a matching error message,
 * and produce JSON output in return.
 *
 */
public class JSONErrorFromFaultAction 
	extends AbstractMessageAction 
	implements ActionProcessor 
{
	
	// required service injection:
	private XPath xpathEngine = null;
	public void setXpathEngine(XPath xpathEngine){
		this.xpathEngine = xpathEngine;
	}
	
	// Logging
	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	// this is the xpath we'll need to use to get the fault text
	private static final String XPATH_REASON_TEXT = "//*[local-name()='Fault']/*[local-name()='Reason']/*[local-name()='Text']";
	
	/**
	 * Always returns true. It replaces the message body with a single-pair JSON object built from
	 * the first error setting whose text source matches.
	 */
	@Override
	public boolean performAction(MessageContext context,
	                             MediationActionsAssertion mediationActions)
	throws GException
	{
		boolean result = true;
	
		JSONErrorFromFaultAssertionList assertList =
			(JSONErrorFromFaultAssertionList)mediationActions.getMember(
					JSONErrorFromFaultAssertionList.class);
		
		if(assertList != null){
			
			Collection<JSONErrorFromFaultAssertion> errors = assertList.getErrorList();
			
			if(errors != null && ! errors.isEmpty()){
				
				// The fault reason and the XPath expressions are evaluated on this element.
				Element content = getMessageContent(context, false);
				
				// this name/value is what we will find and output...
				String errorName = null;
				String errorText = null;
				
				// look for ways by which we can get usable error text
				forError:for(JSONErrorFromFaultAssertion error : errors){
					
					Boolean useReason = error.getTextFromReason();
					
					if(useReason != null && useReason){
						
						Node reasonText = xpathEngine.selectSingleNode(content, XPATH_REASON_TEXT);
						if(reasonText != null){
						
							errorName = error.getErrorName();
							errorText = reasonText.getTextContent();
							
							// found it - just break and leave...
							break;
						}
					}
					
					List<String> xpaths = error.getTextXPaths();
					if(xpaths != null && ! xpaths.isEmpty()){
						
						// iterate over expressions
						for(String xpathTest : xpaths){
						
							// Only the first matching node's text is used, and it can be an empty
							// string.
							Node xpathText = xpathEngine.selectSingleNode(content, xpathTest);
							if(xpathText != null){
								// found it
								errorName = error.getErrorName();
								errorText = xpathText.getTextContent();
								break forError;
							}
						}
					}
				}
				
				// if we found error information, process it
				if(errorName != null){
				
					log.startTraceBlock("Convert Fault to JSON Error");
					try{
						
						// the error text may contain double quotes, which are
						// replaced by single quotes
						
						if(errorText.indexOf('\"') >= 0 ){
							// Only double quotes are replaced. Backslashes and control characters
							// stay as they are, so the output is valid JSON only when the text has
							// none.
							errorText = errorText.replace('\"', '\'');
						}
						
						StringBuffer sb = new StringBuffer();
						// For example, name "err" and text say "x" produce {"err":"say 'x'"}. The
						// name is not escaped.
						sb.append('{')
							.append('\"').append(errorName).append('\"')
							.append(':')
							.append('\"').append(errorText).append('\"')
							.append('}');
						String jsonError = sb.toString();

						log.trace("generated JSON error ["
								+ jsonError + "]");
						
						// update message content
						updateStringContent(context, jsonError);
						
						// set the JSON response content type too
						log.trace("setting content-type to [application/json]");
						Message message = context.getMessage();
						
						// The response content type is taken from this message property.
						message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_TYPE, "application/json");
						
					}finally{
						log.endTraceBlock();
					}
				}
			}
		}
		
		return result;
	}

}
