/*
 * Expands request fields whose text holds an XML document into real XML in place. For each
 * top-level field named by the policy, the text children are joined, trimmed and parsed through a
 * transform into a DOM. The parsed root element then replaces the field's former non-attribute
 * children. Fields that fail to parse are logged and left unchanged. The message content is
 * written back once, only if at least one field changed, and the action always returns true.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.fw.transform.SOATransformer;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.ExpandXMLFieldAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExpandXMLFieldAction extends AbstractMessageAction implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        ExpandXMLFieldAssertion fields2Expand = (ExpandXMLFieldAssertion)assertion.getMember(ExpandXMLFieldAssertion.class);
        // A policy with an empty field list skips the action entirely, without opening a trace
        // block.
        if (fields2Expand != null && !fields2Expand.getFields().isEmpty()) {
            log.startTraceBlock("Expand XML Field Action");
            try {
                Element content = getMessageContent(ctx);
                Document contentDoc = content.getOwnerDocument();
                boolean isModified = false;
                List<Node> reqFields = getChildren(content);
                for (Node field : reqFields) {
                    String fieldName = getNodeName(field);
                    if (fields2Expand.contains(fieldName)) {
                        List<Node> nodeContent = getChildren(field);
                        // A listed field with no child nodes is skipped.
                        if (nodeContent != null && !nodeContent.isEmpty()) {
                            // Collect the text nodes containing the XML text
                            StringBuffer sb = new StringBuffer();
                            for (Node cnode : nodeContent) {
                                // Only TEXT_NODE children make up the XML string. CDATA sections
                                // and child elements are logged as errors and left out, yet they
                                // are still removed from the field if parsing succeeds.
                                if (cnode.getNodeType() == Node.TEXT_NODE) {
                                    sb.append(cnode.getNodeValue());
                                } else if (cnode.getNodeType() != Node.ATTRIBUTE_NODE) {
                                    log.error("Node [" + fieldName + "] has non-text content");
                                }
                            }
                            String xmlString = sb.toString().trim();
                            log.trace("Field [" + field + "] contains [" + xmlString + "]");
                            Element newContent = null;
                            try {
                                Reader rdr = new StringReader(xmlString);
                                Source src = new StreamSource(rdr);
                                Node node = null;
                                TransformerFactory factory = TransformerFactory.newInstance();
                                // Block external DTDs and entities in the field content
                                try {
                                    factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                                    factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
                                } catch (IllegalArgumentException e) {
                                    log.trace("Transformer does not support external access restrictions");
                                }
                                Transformer transformer = factory.newTransformer();
                                transformer = new SOATransformer(transformer);
                                DOMResult xformResult = new DOMResult();
                                // The no-stylesheet transformer copies the parsed source into an
                                // empty DOMResult, turning the field text into a DOM tree.
                                // Malformed text raises TransformerException, which is caught
                                // below and leaves newContent null.
                                transformer.transform(src, xformResult);
                                node = xformResult.getNode();
                                if (node != null) {
                                    // With no target node given, the DOMResult holds a Document,
                                    // so its root element is taken as the new content; otherwise
                                    // the result node itself is used.
                                    if (node.getNodeType() == Node.DOCUMENT_NODE) {
                                        newContent = ((Document)node).getDocumentElement();
                                    } else {
                                        newContent = (Element)node;
                                    }
                                }
                            } catch (TransformerException e) {
                                log.error(e);
                            }
                            log.trace("XML result [" + dumpDOM(newContent) + "]");
                            if (newContent != null) {
                                // Remove all of the children except attributes
                                isModified = true;
                                // Only the old children are removed, so the field element itself,
                                // its name and its attributes stay where they were in the message.
                                for (Node cnode : nodeContent) {
                                    if (cnode.getNodeType() != Node.ATTRIBUTE_NODE) {
                                        log.trace("removing [" + cnode.toString() + "] from field");
                                        field.removeChild(cnode);
                                    }
                                }
                                // Adopt the node into our document
                                contentDoc.adoptNode(newContent);
                                // Add the new content to the field
                                log.trace("adding [" + newContent.getNodeName() + "] to field");
                                field.appendChild(newContent);
                                log.trace("Field with XML expanded [" + dumpDOM(field) + "]");
                            }
                        }
                    }
                }
                if (isModified) {
                    updateMessageContent(ctx, content);
                }
            } finally {
                log.endTraceBlock();
            }
        }
        return result;
    }
}
