/*
 * Base for mediation actions that share one working copy of the message body, cached on the
 * message under MSGPROP_INPROGRESS_CONTENT as either a DOM Element or a String. The get methods
 * read the body through the helper on first use and cache it with the modified flag false. The
 * update methods replace the cached value and set the flag true. The helper must be set before any
 * content or dump call.
 */
package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.util.MessageContextHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractMessageAction
implements ActionProcessor {

	/**
	 * Supplies parsing, string conversion and DOM dumping for the content methods.
	 */
	private MessageContextHelper messageContextHelper;

	/**
	 * @param messageContextHelper the messageContextHelper to set
	 */
	public void setMessageContextHelper(MessageContextHelper messageContextHelper) {
		this.messageContextHelper = messageContextHelper;
	}

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * Returns the cached in-progress content as a DOM element, reading it from the
	 * message (after normalizing it) and caching it if not yet present.
	 * 
	 * @param messageContext the message context
	 * @return the root element of the message content
	 * @throws GException
	 */
	public Element getMessageContent(MessageContext messageContext) throws GException {
		// Parses by default, normalizing the message before the first read.
		return getMessageContent(messageContext, true);
	}
	
	public Element getMessageContent(MessageContext messageContext, boolean parse) throws GException {
		Element result = null;
		Message message = messageContext.getMessage();

		result = (Element) message.getProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT);
		// Only the first call reads the message; later calls return the cached value, and the cast
		// holds only if it was cached as an Element.
		if (result == null) {
			if (parse) {
				normalizeMessage(message);
			}
			log.trace("get message content as a DOM");
			Document content = messageContextHelper.getContentDocument(messageContext);
			result = content.getDocumentElement();
			// The flag starts false so SaveResults can tell a plain refresh from an update.
			message.setProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT, result);
			message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED, Boolean.FALSE);
		}

		return result;
	}

	/**
	 * Normalizes only when the message is not yet normalized and reports it can be, so repeat
	 * calls do no extra work.
	 */
	protected void normalizeMessage(Message message) throws GException {
		log.trace("looking for normalized message");
		if (message.isNormalized()) {
			log.trace("message already normalized");
		} else if (message.canNormalize()) {
			log.trace("normalizing message");
			message.normalize();
		} else {
			log.trace("message cannot be normalized");
		}
	}

	/**
	 * A later get call returns this node as the content, and the flag marks it for saving.
	 */
	public void updateMessageContent(MessageContext messageContext, org.w3c.dom.Node content) {
		Message message = messageContext.getMessage();
		message.setProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT, content);
		message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED, Boolean.TRUE);
		log.trace("cached message content has been updated");
	}

	public String getStringContent(MessageContext messageContext) throws GException {
		// Unlike getMessageContent, the string form does not normalize by default.
		return getStringContent(messageContext, false);
	}

	public String getStringContent(MessageContext messageContext, boolean parse) throws GException {
		String content = null;
		Message message = messageContext.getMessage();

		// Shares the key with the DOM form, so the cast holds only when the content was cached as
		// a String.
		content = (String) message.getProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT);
		
		if (content == null) { 
			if (parse) {
				normalizeMessage(message);
			}

			log.trace("get message content as a String");
			content = messageContextHelper.getContentString(messageContext);
			message.setProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT, content);
			message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED, Boolean.FALSE);
		}

		return content;
	}

	public void updateStringContent(MessageContext messageContext, String content) {

		Message message = messageContext.getMessage();
		message.setProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT, content);
		message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED, Boolean.TRUE);
		log.trace("cached message content has been updated");
	}

	public String dumpDOM(org.w3c.dom.Node node) {
		return messageContextHelper.dumpDOM(node);
	}

	/**
	 * For an element named ns:item this returns item; nodes made without namespace support have no
	 * local name, so their full name is returned; null gives null.
	 */
	public String getNodeName(org.w3c.dom.Node node) {
		// Use getLocalName in favour of getNodeName, as it makes the name consistent whatever the
		// namespace prefix setting used.
		String name = null;
		
		if (node != null) {
			name = node.getLocalName();
			if (name == null) {
				// if not found by local name find by qualified name...
				name = node.getNodeName();
			}
		}
		return name;
	}

	/**
	 * Copies the live NodeList so callers can move or remove children while looping without
	 * skipping any; null or childless input yields an empty list.
	 */
	public List<org.w3c.dom.Node> getChildren(org.w3c.dom.Node element) {
		List<org.w3c.dom.Node> childList = new ArrayList<org.w3c.dom.Node>();
		if (element != null) {
			NodeList children = element.getChildNodes();
			if (children != null && children.getLength() > 0) {
				// Add all children to list...
				for (int n=0 ; n < children.getLength() ; n++) {
					org.w3c.dom.Node child = children.item(n);
					childList.add(child);
				}
			}
		}
		return childList;
	}

}
