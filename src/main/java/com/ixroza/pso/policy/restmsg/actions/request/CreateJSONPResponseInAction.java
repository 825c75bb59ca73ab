/*
 * On the inbound request, pulls a JSONP template or function value out of a named top-level field
 * of the request body, optionally removes that field, and stores the value on the Exchange for a
 * later outbound step. It also records the caller's original Accept header on the Exchange and
 * forces Accept to application/json, so the response is first produced as JSON. Which field is
 * read depends on the policy's template type, and the action always returns true.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.header.Header;
import com.ixroza.message.header.Headers;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.CreateJSONPResponseAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CreateJSONPResponseInAction extends AbstractMessageAction implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        CreateJSONPResponseAssertion policy
            = (CreateJSONPResponseAssertion)assertion.getMember(CreateJSONPResponseAssertion.class);
        if (policy != null && policy.getTemplateType() != null) {
            // Determine the field name
            String fieldName = null;
            // Only TEMPLATE_FIELD and FUNCTION_FIELD select a field; any other type leaves
            // fieldName null and the action does nothing.
            switch (policy.getTemplateType()) {
            case TEMPLATE_FIELD:
                fieldName = policy.getTemplateField();
                break;
            case FUNCTION_FIELD:
                fieldName = policy.getFunctionField();
                break;
            default:
                break;
            }
            // Continue if we found a field name
            if (fieldName != null) {
                log.startTraceBlock("CreateJSONPResponse IN Action");
                try {
                    String templateValue = null;
                    Element content = getMessageContent(ctx);
                    List<Node> reqFields = getChildren(content);
                    // Only direct children of the content element are searched, and names compare
                    // case-insensitively. The loop stops at the first match, so a later field with
                    // the same name is neither read nor removed.
                    for (Node node : reqFields) {
                        String nodeName = getNodeName(node);
                        // If we have the field name
                        if (nodeName.equalsIgnoreCase(fieldName)) {
                            // Capture its content
                            templateValue = node.getTextContent();
                            log.trace("Captured field [" + templateValue + "]");
                            // Remove this field if set
                            Boolean remove = policy.getRemoveField();
                            // When the policy leaves removal unset, the constant default decides.
                            if (remove == null) {
                                remove = RestMsgMediationConstants.DEFAULT_TEMPLATE_FIELD_REMOVE;
                            }
                            if (remove.booleanValue()) {
                                log.trace("Removing field [" + nodeName + "]");
                                Node parent = node.getParentNode();
                                parent.removeChild(node);
                            }
                            break;
                        }
                    }
                    // A matched field with no text gives an empty string, not null, so an empty
                    // template is still saved and the Accept header is still forced.
                    if (templateValue != null) {
                        log.trace("Saving template in Exchange for OUT processor");
                        Exchange exchange = ctx.getExchange();
                        // Save the template in the Exchange for the action processor
                        exchange.setProperty(RestMsgMediationConstants.EXCHPROP_JSONP_TEMPLATE, templateValue);
                        // Set the Accept header to 'application/json' so that we can render the response
                        // locally as JSON, then perform the JSONP render on the outbound flow
                        Message message = ctx.getMessage();
                        Headers headers = (Headers)message.getProperty("com.ixroza.message.TRANSPORT_HEADERS");
                        // Without transport headers the template is still saved, but the Accept
                        // header is neither recorded nor changed.
                        if (headers != null) {
                            // Save the original if it was present
                            Header accept = headers.getHeader("Accept");
                            // The Header object itself is stored, not its value, and only when the
                            // request carried one; an absent Accept leaves no Exchange property
                            // behind.
                            if (accept != null) {
                                exchange.setProperty(RestMsgMediationConstants.EXCHPROP_ORIGINAL_ACCEPT, accept);
                            }
                            headers.setHeader("Accept", "application/json");
                        }
                    }
                } finally {
                    log.endTraceBlock();
                }
            }
        }
        return result;
    }
}
