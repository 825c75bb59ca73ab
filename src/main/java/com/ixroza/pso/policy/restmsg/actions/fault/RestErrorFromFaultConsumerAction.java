package com.ixroza.pso.policy.restmsg.actions.fault;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.digev.fw.xpath.XPath;
import com.ixroza.message.Message;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.MessageFaultException;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RestErrorFromFaultAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RestErrorFromFaultAssertionList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Search the incoming message for REST error information, and determine
 * whether the message is not really a message, but rather a REST
 * provider fault.
 * 
 *
 */
public class RestErrorFromFaultConsumerAction 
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
	 * Sets fault properties on the message and may throw MessageFaultException to turn a normal
	 * response into a fault. Returns true otherwise.
	 */
	@Override
	public boolean performAction(MessageContext context,
	                             MediationActionsAssertion mediationActions)
	throws GException, MessageFaultException
	{
		boolean result = true;
	
		RestErrorFromFaultAssertionList assertList =
			(RestErrorFromFaultAssertionList)mediationActions.getMember(
					RestErrorFromFaultAssertionList.class);
		
		if(assertList != null){
			
			Collection<RestErrorFromFaultAssertion> errors = assertList.getErrorList();
			
			if(errors != null && ! errors.isEmpty()){
				
				log.startTraceBlock("REST Error From fault: Consumer-side gather items from message");
				
				// for saving to request/response properties, plus
				// mechanism to remove from contention any well-formed error
				// assertions that don't produce values...
				
				try{
					Element content = getMessageContent(context, false);

					// to be found:
					RestErrorFromFaultAssertion errorAssert = null;		// the error that generated the values
					String errorText = null;							// value of the error text
					Integer statusCode = null;							// value of the status code override

					
					// collects the assertions that have no error text settings, plus
					// any assertion whose error text was found
				
					List<RestErrorFromFaultAssertion> passedErrors = new ArrayList<RestErrorFromFaultAssertion>();
					
					// go through the list of fault assertions, looking for matching information
					// on an assert-by-assert basis
					
					for(RestErrorFromFaultAssertion error : errors){
						
						Boolean useReason = error.getTextFromReason();
						List<String> xpaths = error.getTextXPaths();
						
						// Settings with no text source always stay in the fallback list used to
						// search for status codes.
						if( (useReason == null || !useReason) && (xpaths == null || xpaths.isEmpty()) ){
							// There's no error text here, so this will be part of the final list
							passedErrors.add(error);
							continue;
						}

						// we already have a winning assertion - ignore remaining ones with values
						if(errorAssert != null) continue;
						
						if(useReason != null && useReason){
							
							Node reasonText = xpathEngine.selectSingleNode(content, XPATH_REASON_TEXT);
							if(reasonText != null){
							
								// found it
								passedErrors.add(error);
								
								errorAssert = error;
								errorText = reasonText.getTextContent();
								log.trace("  found reason text [" + errorText + "]");
								continue;
							}
						}
						
						if(errorAssert == null && xpaths != null && ! xpaths.isEmpty()){
							
							// iterate over expressions
							for(String xpathTest : xpaths){
							
								Node xpathText = xpathEngine.selectSingleNode(content, xpathTest);
								if(xpathText != null){
									// found it
									passedErrors.add(error);
									
									errorAssert = error;
									errorText = xpathText.getTextContent();
									log.trace("  found error text [" + errorText + "]");
									// the first matching expression gives the error text
									break;
								}
							}
						}
					}

					// if we got a usable assertion, it's all we need to process, so replace the list
					if(errorAssert != null){
						// A winning setting is the only place a status code is looked for; the
						// fallback settings are not consulted.
						errors = new ArrayList<RestErrorFromFaultAssertion>();
						errors.add(errorAssert);
					}else{
						// no usable assertion to set the error/winning assertion, so we'll use the list of assertions
						// that were well-formed for looking for the HTTP status code
						errors = passedErrors;
					}
					RestErrorFromFaultAssertion found = null;
					for(RestErrorFromFaultAssertion error : errors){
						// A configured fixed code takes precedence over the status XPath of the
						// same setting.
						statusCode = error.getStatusCode();
						log.trace("  using status code [" + statusCode + "]");
						if(statusCode != null){
							found = error;
							break;
						}else{
							String rcXpath = error.getStatusFromXPath();
							if(rcXpath == null) continue;
							
							Node xpathRc = xpathEngine.selectSingleNode(content, rcXpath);
							if(xpathRc == null) continue;
							
							String rcStr = xpathRc.getTextContent();
							try{
								// The value is trimmed before parsing; text that is not an integer
								// is logged and the next setting is tried.
								statusCode = Integer.valueOf(rcStr.trim());
								log.trace("  found status code [" + statusCode
										+ "] at [" + rcXpath + "]");
								found = error;
								break;
								
							}catch(NumberFormatException nfe){
								log.error("RestErrorFromFault: XPath ["
										+ rcXpath + "] resulted in non-integer value [" + rcStr + "]");
								continue;
							}
						}
					}

					// if the statusCode is 200, this tells us the message was ok,
					// so we have to indicate success
					if(statusCode != null){
						// Status 200 means success and cancels any fault, even one matched by
						// error text.
						if(statusCode == 200){
							errorAssert = null;
						}else{
							// if WE found the status code, this also indicates the message is a fault
							errorAssert = found;										
						}
					}
					
					// now, if we got anything worth processing, save the results
					if(errorAssert != null){
						// save off the fact that this is a fault message in the properties as well as other information
						
						log.trace(" saving failure info for provider-side use");
						
						Message message = context.getMessage();
						
						message.setProperty(RestMsgMediationConstants.MSGPROP_ERROR_ASSERT, errorAssert);
						
						if(errorText != null){
							log.trace("    saved error text [" + errorText + "]");
							message.setProperty(RestMsgMediationConstants.MSGPROP_ERROR_TEXT, errorText);
						}
						if(statusCode != null){
							message.setProperty(RestMsgMediationConstants.MSGPROP_ERROR_STATUS_CODE, statusCode);
							log.trace("    saving override HTTP status code [" + statusCode + "]");
						}
						
						Boolean asError = errorAssert.getFlagAsError();
						if(asError == null) asError = RestMsgMediationConstants.DEFAULT_REST_FLAG_AS_ERROR;
						
						if(asError){
							// flag this message as a fault to the message handler at this time
							
							ParameterType msgType = context.getParameterType();
							// A message that is already a fault is not thrown again; only the
							// properties are set.
							if(msgType != ParameterType.FAULT){
								
								log.trace("  recasting response as FAULT message");
								MessageFaultException fault = new MessageFaultException();
								
								fault.setRawMessage(message.getContent());
								
								Map<String, Object> props = new HashMap<String, Object>();
								// The current message properties, including the ones set just
								// above, are copied so the fault keeps the saved error details.
								props.putAll(message.getProperties());
								props.put("com.ixroza.message.FAULT_NAME", "com.ixroza.message.BINDING_FAULT");
								
								fault.setProperties(props);
								throw fault;
							}
						}
					}
					
				}finally{
					log.endTraceBlock();
				}
			}
		}
		return result;
	}

}
