/*
 * Collects XSLT transform assertions from TransformXMLMessage policies into two ordered lists:
 * REQUEST-scoped transforms and all other scopes, which go to the response list. load() accepts a
 * policy only if its XSLT path is present and names an existing, readable regular file. Otherwise
 * it logs an error and returns null without adding anything. merge() either combines two lists,
 * placing the other list's transforms ahead of this list's, or appends a single assertion to the
 * list that matches its scope. Both lists stay null until something is added.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.MessageScope;
import com.ixroza.pso.policy.restmsg.model.TransformXMLMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A TransformXMLMessage Assertion List maintains a list of TransformXMLMessage 
 * Assertions by their scope: Request or Response.
 * 
 */
public class TransformXMLMessageAssertionList implements Assertion {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * May be null if no request transform has been added; getRequestTransforms returns it as is.
     */
    private List<TransformXMLMessageAssertion> requestTransforms = null;
    /**
     * Holds every transform whose scope is not REQUEST; it is also null until the first one is
     * added.
     */
    private List<TransformXMLMessageAssertion> responseTransforms = null;

    /**
     * @return the requestTransforms
     */
    public List<TransformXMLMessageAssertion> getRequestTransforms() {
        return requestTransforms;
    }

    /**
     * @return the responseTransforms
     */
    public List<TransformXMLMessageAssertion> getResponseTransforms() {
        return responseTransforms;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy.restmsg.model.AbstractPolicy)
     */
    public Assertion load(AbstractPolicy policy) {
        Assertion result = null;
        if (policy instanceof TransformXMLMessage) {
            MessageScope scope = ((TransformXMLMessage)policy).getScope();
            if (scope == null)
                scope = RestMsgMediationConstants.DEFAULT_TRANSFORM_SCOPE;
            String xsltPath =
                ((TransformXMLMessage)policy).getXSLTFilePath();
            // A policy without an XSLT path is logged and dropped, and load returns null.
            if (xsltPath == null) {
                log.error("ERROR!! TransformXMLMessage policy is missing <XSLTFilePath> required element.");
            } else {
                File xsltFile = new File(xsltPath);
                // The file is checked once at load time; a missing, non-regular or unreadable path
                // drops the policy.
                if (!xsltFile.exists() || !xsltFile.isFile() || !xsltFile.canRead()) {
                    log.error("ERROR!! TransformXMLMessage policy XSLT file ["+xsltPath+"] does not exist or cannot be read");
                } else {
                    TransformXMLMessageAssertion assertion =
                        new TransformXMLMessageAssertion();
                    assertion.load(policy);
                    // Only REQUEST scope goes to the request list; every other scope value is
                    // filed as a response transform, in load order.
                    if (MessageScope.REQUEST.equals(assertion.getScope())) {
                        if (requestTransforms == null)
                            requestTransforms = new ArrayList<TransformXMLMessageAssertion>();
                        requestTransforms.add(assertion);
                    } else {
                        if (responseTransforms == null)
                            responseTransforms = new ArrayList<TransformXMLMessageAssertion>();
                        responseTransforms.add(assertion);
                    }
                    result = this;
                }
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#merge(com.ixroza.pso.policy.restmsg.assertion.Assertion)
     */
    public Assertion merge(Assertion assertion) {
        Assertion result = null;
        if (assertion instanceof TransformXMLMessageAssertionList) {
            log.trace("...merging request message transforms");
            // This list is the child and the other list is the parent. Example: this request list
            // [A] and the other [B] give [B, A]; the response lists are combined the same way.
            requestTransforms = mergeLists(requestTransforms,
                                           ((TransformXMLMessageAssertionList)assertion).requestTransforms);
            responseTransforms = mergeLists(responseTransforms,
                                            ((TransformXMLMessageAssertionList)assertion).responseTransforms);
            result = this;
        } else if (assertion instanceof TransformXMLMessageAssertion) {
            // A single assertion is appended after any existing entries, and its XSLT file is not
            // checked on this path.
            if (MessageScope.REQUEST.equals(((TransformXMLMessageAssertion)assertion).getScope())) {
                if (requestTransforms == null)
                    requestTransforms = new ArrayList<TransformXMLMessageAssertion>();
                requestTransforms.add((TransformXMLMessageAssertion)assertion);
            } else {
                if (responseTransforms == null)
                    responseTransforms = new ArrayList<TransformXMLMessageAssertion>();
                responseTransforms.add((TransformXMLMessageAssertion)assertion);
            }
            result = this;
        }
        return result;
    }

    /**
     * Returns child unchanged when parent is null, so the result may be null. Otherwise it returns
     * a new list with parent's entries first, then child's; example: child [A, B] and parent [C]
     * give [C, A, B].
     */
    public List<TransformXMLMessageAssertion> mergeLists(List<TransformXMLMessageAssertion> child,
                                                         List<TransformXMLMessageAssertion> parent) {
        List<TransformXMLMessageAssertion> result = child;
        if (parent != null) {
            // A fresh list means later additions to this list do not change the parent's list
            // object, although the assertion elements are shared.
            result = new ArrayList<TransformXMLMessageAssertion>();
            result.addAll(parent);
            if (child != null)
                result.addAll(child);
        }
        return result;
    }


    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
     */
    public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
        return TransformXMLMessage.class;
    }

    /**
     * Obtain a new, empty instance of this Assertion implementation class.
     * 
     * @return an empty Assertion instance
     */
    public Assertion getInstance() {
        return new TransformXMLMessageAssertionList();
    }


}
