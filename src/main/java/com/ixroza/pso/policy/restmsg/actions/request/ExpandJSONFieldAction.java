/*
 * Expands request fields whose text holds a JSON document into XML in place. For each top-level
 * field named by the policy, the text children are joined and trimmed, and convertJSON turns the
 * JSON into a wrapper element. The field's old children are then replaced by the wrapper's
 * children. fixArray from the base class collapses array elements using the policy's collapsible
 * names, strategy and static member type. The message content is written back once, and only if
 * some field changed.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.fw.transform.SOATransformer;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractArrayFixer;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.ExpandJSONFieldAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.json.JSONXmlMapper;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExpandJSONFieldAction extends AbstractArrayFixer implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * One mapper per action instance, reused by every call to convertJSON.
     */
    private JSONXmlMapper mapper = new JSONXmlMapper();
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        ExpandJSONFieldAssertion fields2Expand = (ExpandJSONFieldAssertion)assertion.getMember(ExpandJSONFieldAssertion.class);
        if (fields2Expand != null && !fields2Expand.getFields().isEmpty()) {
            log.startTraceBlock("ExpandJSONFieldAction");
            try {
                List<String> collapsible = fields2Expand.getCollapsibleArrayElements();
                // A policy without a collapse strategy falls back to the shared default constant.
                Strategy strategy = fields2Expand.getCollapseStrategy();
                if (strategy == null) {
                    strategy = RestMsgMediationConstants.DEFAULT_ARRAY_COLLAPSE_STRATEGY;
                }
                String staticMemberType = fields2Expand.getStaticMemberType();
                Element content = getMessageContent(ctx);
                Document contentDoc = content.getOwnerDocument();
                boolean isModified = false;
                List<Node> reqFields = getChildren(content);
                for (Node field : reqFields) {
                    String fieldName = getNodeName(field);
                    if (fields2Expand.contains(fieldName)) {
                        List<Node> nodeContent = getChildren(field);
                        // A listed field with no child nodes is skipped and left as it is.
                        if (nodeContent != null && !nodeContent.isEmpty()) {
                            // Collect the text nodes containing the JSON
                            StringBuffer sb = new StringBuffer();
                            for (Node cnode : nodeContent) {
                                // Only TEXT_NODE children are joined. A CDATA section or child
                                // element is logged as an error and left out of the JSON string,
                                // yet it is still removed if conversion succeeds.
                                if (cnode.getNodeType() == Node.TEXT_NODE) {
                                    sb.append(cnode.getNodeValue());
                                } else if (cnode.getNodeType() != Node.ATTRIBUTE_NODE) {
                                    log.error("Node [" + fieldName + "] has non-text content");
                                }
                            }
                            String json = sb.toString().trim();
                            log.trace("Field [" + field + "] contains [" + json + "]");
                            // Create the XML from the string
                            Element jsonShroud = convertJSON(json, field.getNamespaceURI(), collapsible);
                            log.trace("JSON-2-XML result [" + dumpDOM(jsonShroud) + "]");
                            // A null result, from empty text, a mapping failure or a parse
                            // failure, leaves the field and its original text unchanged.
                            if (jsonShroud != null) {
                                // Remove all of the children except attributes
                                isModified = true;
                                for (Node cnode : nodeContent) {
                                    if (cnode.getNodeType() != Node.ATTRIBUTE_NODE) {
                                        log.trace("removing [" + cnode.toString() + "] from field");
                                        field.removeChild(cnode);
                                    }
                                }
                                // Add the children of the jsonShroud element
                                if (jsonShroud.hasChildNodes()) {
                                    List<Node> nodeList = getChildren(jsonShroud);
                                    for (Node jsonNode : nodeList) {
                                        // Adopt the node into the new document
                                        contentDoc.adoptNode(jsonNode);
                                        log.trace("adding [" + jsonNode.getNodeName() + "] to field");
                                        field.appendChild(jsonNode);
                                    }
                                }
                                // Collapse any array fields
                                fixArray((Element)field, collapsible, strategy, staticMemberType);
                                log.trace("Field with JSON expanded [" + dumpDOM(field) + "]");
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
    
    
    /**
     * Turns a JSON string into a DOM element in two steps. The mapper writes XML text wrapped in a
     * jsonShroud element in the given namespace, then a no-stylesheet transformer wrapped in
     * SOATransformer parses that text into a DOMResult. Returns null for null or empty input or
     * when either step fails; mapping errors of any Throwable type and transformer errors are
     * logged rather than thrown.
     */
    protected Element convertJSON(String jsonString, String namespaceURI, List<String> collapsible) {
        Element result = null;
        if (jsonString != null && jsonString.length() > 0) {
            String xmlString = null;
            try {
                Reader rdr = new StringReader(jsonString);
                QName shroud = new QName(namespaceURI, "jsonShroud");
                xmlString = mapper.json2Xml(rdr, shroud);
            } catch (Throwable t) {
                log.error(t);
            }
            if (xmlString != null) {
                try {
                    Reader rdr = new StringReader(xmlString);
                    Source src = new StreamSource(rdr);
                    Node node = null;
                    TransformerFactory factory = TransformerFactory.newInstance();
                    Transformer transformer = factory.newTransformer();
                    transformer = new SOATransformer(transformer);
                    DOMResult xformResult = new DOMResult();
                    transformer.transform(src, xformResult);
                    node = xformResult.getNode();
                    if (node != null) {
                        // A DOMResult created without a target node normally holds a Document, so
                        // its root element, the jsonShroud wrapper, is returned; the else branch
                        // covers a result that is already an element.
                        if (node.getNodeType() == Node.DOCUMENT_NODE) {
                            result = ((Document)node).getDocumentElement();
                        } else {
                            result = (Element)node;
                        }
                    }
                } catch (TransformerException e) {
                    log.error(e);
                }
            }
        }
        return result;
    }
}
