package com.ixroza.pso.policy.restmsg.actions.response;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.header.Header;
import com.ixroza.message.header.HeaderPart;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.CreateJSONPResponseAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

/**
 * Wraps the response body in a JSONP template and then sets the response Content-Type, taken from
 * the policy, the original Accept header or the default.
 */
public class CreateJSONPResponseOutAction extends AbstractMessageAction implements
	ActionProcessor {

	
	/** Logger for this class */
	private static final Log log =
			  Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * performAction transforms the JSON response into a JavaScript object
	 *   containing JSON (JSONP) 
	 * @param context
	 * @param action 
	 * @throws GException 
	 * 
	 */
	@Override
	public boolean performAction(MessageContext context,
			MediationActionsAssertion action) throws GException {
		boolean result = true;
		// get the JSONP assertion
		CreateJSONPResponseAssertion jsonp = 
				(CreateJSONPResponseAssertion)action.getMember(CreateJSONPResponseAssertion.class);
		if(jsonp != null){
			CreateJSONPResponseAssertion.TemplateType templateType = jsonp.getTemplateType();
			if(templateType != null){
				// get the template string => raw template or merge parts
				Exchange exchange = context.getExchange();
				String storedTemplate = (String) exchange.getProperty(RestMsgMediationConstants.EXCHPROP_JSONP_TEMPLATE);
				String template = null;
				// With no stored exchange property, TEMPLATE_FIELD and FUNCTION_FIELD leave
				// template null, and the response is left unchanged.
				switch(templateType){
				case TEMPLATE_FIELD:	// template from stored exchange property
					template = storedTemplate;
					break;
				case FUNCTION_FIELD:	// function name from JSONP parameter
					if(storedTemplate != null){
						// The stored value is used as a function name. For example "cb" gives the
						// template "cb(" + token + ")".
						template = (String) exchange.getProperty(RestMsgMediationConstants.EXCHPROP_JSONP_TEMPLATE)
							+ "(" + RestMsgMediationConstants.JSONP_TEMPLATE_VAR + ")";
					}
					break;
				case TEMPLATE_STRING: // template in policy
					template = jsonp.getTemplate();
					break;
				case PREFIX_SUFFIX:
					template = jsonp.getTemplatePrefix() + RestMsgMediationConstants.JSONP_TEMPLATE_VAR + jsonp.getTemplateSuffix();
					break;
				default:
					// ignore
					break;
				}
				// process template, if any
				if(template != null){
					// start
					log.startTraceBlock("CreateJSONPResponse OUT Action");
					try {
						// get content in string form
						String content = getStringContent(context);
						// create new content using template
						StringBuffer sb = new StringBuffer();
						int beg = 0;
						int end = 0;
						// Every occurrence of the token in the template is replaced by the body.
						// Only the template is searched, so token text inside the body is not
						// expanded. A template without the token yields the template alone, and
						// the body is dropped.
						loop: while(true){
							end = template.indexOf(RestMsgMediationConstants.JSONP_TEMPLATE_VAR, beg);
							if(end < 0){
								// append rest of string
								sb.append(template.substring(beg));
								break loop;
							} else {
								// append content from beg to end of token
								sb.append(template.substring(beg, end));
								// append actual content
								sb.append(content);
							}
							// Resuming past the token keeps the search from finding the same
							// occurrence again.
							beg = end + RestMsgMediationConstants.JSONP_TEMPLATE_VAR.length();
						}
						String newContent = sb.toString();
						log.trace("result [" + newContent + "]");
						// save new content
						updateStringContent(context, newContent);
						// process content-type header
						Boolean honorAccept = jsonp.getHonorAcceptheader();
						if (honorAccept == null){
							honorAccept = RestMsgMediationConstants.DEFAULT_HONOR_ACCEPT_HEADER;
						}
						// establish what value we're going to use for the new content type
						String newType = jsonp.getContentType();
						// no policy set for content-type; check accept
						if((newType == null)&&(honorAccept)){
							Header accept = (Header)exchange.getProperty(RestMsgMediationConstants.EXCHPROP_ORIGINAL_ACCEPT);
							if (accept != null){
								HeaderPart[] parts = accept.getParts();
								if(parts != null){
									// walk the parts: look for best match
									String workingType = null;
									double workingQ = -1d;
									
									for(HeaderPart part: parts) {
										String value = part.getValue();
										// types that (specifically) end with "script" and are not
										//   wildcard *
										if(value != null && (value.endsWith("script") && value.indexOf('*') < 0)) {
											String qStr = part.getParameter("q");
											// if we don't have 'q' => assume prefer (q == 1)
											// else lets see what we get
											if(qStr != null) {
												try {
													double q = Double.parseDouble(qStr);
													// q=0 means not acceptable and is never chosen. On
													// equal q the earlier part wins. A part whose q does
													// not parse is logged and skipped.
													if((q > 0)&&(q > workingQ)) {
														workingType = value;
														workingQ = q;
													}
												}
												catch(NumberFormatException e) {
													log.error("ERROR!! cannot parse Accept header 'q' parameter[" + qStr + "]");
												}
											}
											else {
												// assume 1
												workingType = value;
												// A part without q replaces any earlier choice, even
												// an earlier part with q=1.
												workingQ = 1d;
											}
										}
									}
									if (workingType != null){
										log.trace("Obtained Content-Type of ["+workingType+"] (q=["+ Double.toString(workingQ)+"]) from Accept header");
										newType = workingType;
									}
								}
							}
						}
						// set to default
						if(newType == null){
							newType = RestMsgMediationConstants.DEFAULT_JSONP_CONTENT_TYPE;
						}
						// if we have something to use; save it
						if (newType != null){
							log.trace("saving new Content-Type ["+newType+"]");
							Message message = context.getMessage();
							message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_TYPE, newType);
						}
					} 
					finally {
						log.endTraceBlock();
					}
				}
			}
		}
		return result;
	}


}
