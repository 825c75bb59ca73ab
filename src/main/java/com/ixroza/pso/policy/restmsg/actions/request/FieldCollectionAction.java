package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.FieldCollectionAssertion;
import com.ixroza.pso.policy.restmsg.assertion.FieldCollectionAssertionList;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Groups configured top-level fields under a new collection element. The new element takes the
 * place of the first member found, and the other members are moved into it.
 */
public class FieldCollectionAction extends AbstractMessageAction implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        FieldCollectionAssertionList collectList = (FieldCollectionAssertionList)assertion.getMember(FieldCollectionAssertionList.class);
        if (collectList != null) {
            // Get the sorted list of collections
            Set<FieldCollectionAssertion> collections = collectList.getSortedAssertions();
            if (collections != null && !collections.isEmpty()) {
                log.startTraceBlock("Field Collection Action");
                try {
                    Element content = getMessageContent(ctx);
                    Document contentDoc = content.getOwnerDocument();
                    boolean isModified = false;
                    // For each collection
                    for (FieldCollectionAssertion collection : collections) {
                        log.trace("Collect fields under [" + collection.getCollectionElement() + "] order [" + collection.getOrder() + "]");
                        // If there are any members to collect
                        if (!collection.getFields().isEmpty()) {
                            Map<String, Node> memberNodes = new HashMap<String, Node>();
                            Node firstNode = null;
                            // Find the member fields in the request document
                            List<Node> reqFields = getChildren(content);
                            for (Node field : reqFields) {
                                String fieldName = getNodeName(field);
                                if (collection.contains(fieldName)) {
                                    log.trace("found member field [" + fieldName + "]");
                                    // Keys are lowercased so the lookup below can match regardless
                                    // of case. If two fields differ only in case, the later one
                                    // wins.
                                    memberNodes.put(fieldName.toLowerCase(), field);
                                    // Save the first member field encountered
                                    if (firstNode == null) {
                                        firstNode = field;
                                    }
                                }
                            } // end search fields
                            // If we have anything to collect
                            // OR we aren't deleting collections that would be rendered empty
                            // THEN add the collection to the document
                            if (!memberNodes.isEmpty() || !collection.isDeleteWhenEmpty()) {
                                // Create a new collection node
                                isModified = true;
                                log.trace("create new XML element for collection");
                                Element collectElem = contentDoc.createElement(collection.getCollectionElement());
                                // If there are no member fields, append an empty collection node to the content
                                if (firstNode == null) {
                                    log.trace("insert empty node [" + collectElem.getNodeName() + "]");
                                    content.appendChild(collectElem);
                                } else {
                                    // Replace the first found member with our Collection element
                                    Node parent = firstNode.getParentNode();
                                    log.trace("replace node [" + firstNode.getNodeName() + "] with new [" + collectElem.getNodeName() + "]");
                                    // replaceChild detaches firstNode, so it is appended below
                                    // without another removal. The other members still sit in the
                                    // content and must be removed first.
                                    parent.replaceChild(collectElem, firstNode);
                                    // For each member...
                                    List<String> members = collection.getFields();
                                    for (String member : members) {
                                        // Members are added in the order of the collection's field
                                        // list, not the order they appear in the document.
                                        Node child = memberNodes.get(member.toLowerCase());
                                        if (child != null) {
                                            // Remove the child from its original parent (if necessary)
                                            // and add it as a child to our Collection element
                                            if (!child.getNodeName().equals(firstNode.getNodeName())) {
                                                parent = child.getParentNode();
                                                parent.removeChild(child);
                                            }
                                            log.trace("adding node [" + child.getNodeName() + "] to collection");
                                            collectElem.appendChild(child);
                                        } // if we found the member node
                                    } // for each member of collection
                                } // if a member field was found
                            } // if any members found OR NOT delete_when_empty
                        } // if the collection has any members
                    } // for each collection
                    // If we moved anything around...
                    if (isModified) {
                        updateMessageContent(ctx, content);
                    }
                } finally {
                    log.endTraceBlock();
                }
            } // if any collections found
        } // if collections policy is asserted
        return result;
    }
}
