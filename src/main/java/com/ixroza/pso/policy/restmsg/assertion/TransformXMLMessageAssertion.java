package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.MessageScope;
import com.ixroza.pso.policy.restmsg.model.TransformXMLMessage;

import javax.xml.namespace.QName;
import javax.xml.transform.Transformer;

/**
 * A TransformXMLMessage Assertion utilizes an XSLT mapping file applied to 
 * the REST request or response message, depending on its scope.
 * 
 */
public class TransformXMLMessageAssertion extends AbstractAssertion {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    private String xsltFilePath = null;
    private MessageScope scope = null;
    private QName replaceRootElementQName = null;
    private Boolean useSOAPBodyContent = null;
    /**
     * The Boolean fields stay null when the policy leaves them unset; callers must treat null as
     * not specified.
     */
    private Boolean cacheTransform = null;
    /**
     * Not set by load; it stays null until something assigns it.
     */
    private Transformer transformer = null;

    /**
     * @return the xsltFilePath
     */
    public String getXsltFilePath() {
        return xsltFilePath;
    }

    /**
     * @param xsltFilePath the xsltFilePath to set
     */
    public void setXsltFilePath(String xsltFilePath) {
        this.xsltFilePath = string(xsltFilePath);
    }

    /**
     * @return the scope
     */
    public MessageScope getScope() {
        // A null scope is replaced by the default and stored, so this getter never returns null.
        if (scope == null)
            scope = RestMsgMediationConstants.DEFAULT_TRANSFORM_SCOPE;
        return scope;
    }

    /**
     * @param scope the scope to set
     */
    public void setScope(MessageScope scope) {
        this.scope = scope;
    }

    /**
     * @return the replaceRootElementQName
     */
    public QName getReplaceRootElementQName() {
        return replaceRootElementQName;
    }

    /**
     * @param replaceRootElementName the replaceRootElementQName to set
     */
    public void setReplaceRootElementQName(QName replaceRootElementName) {
        this.replaceRootElementQName = replaceRootElementName;
    }

    /**
     * @return the useSOAPBodyContent
     */
    public Boolean getUseSOAPBodyContent() {
        return useSOAPBodyContent;
    }

    /**
     * @param useSOAPBodyContent the useSOAPBodyContent to set
     */
    public void setUseSOAPBodyContent(Boolean useSOAPBodyContent) {
        this.useSOAPBodyContent = useSOAPBodyContent;
    }

    /**
     * @return cacheTransform
     */
    public Boolean getCacheTransform() {
        return cacheTransform;
    }

    /**
     * @param cacheTransform the cacheTransform to set
     */
    public void setCacheTransform(Boolean cacheTransform) {
        this.cacheTransform = cacheTransform;
    }

    /**
     * @return the transformer
     */
    public Transformer getTransformer() {
        return transformer;
    }

    /**
     * @param transformer the transformer to set
     */
    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy.restmsg.model.AbstractPolicy)
     */
    public Assertion load(AbstractPolicy policy) {
        Assertion result = null;
        if (policy instanceof TransformXMLMessage) {
            setScope(((TransformXMLMessage)policy).getScope());
            log.trace("Transform XML Message Assertion scope ["+getScope()+"]...");
            setXsltFilePath(((TransformXMLMessage)policy).getXSLTFilePath());
            String work =
                ((TransformXMLMessage)policy).getNewRootElementQName();
            // The new root name uses QName.valueOf syntax, e.g. "{urn:x}Root" or a plain local
            // name.
            if (work != null) {
                setReplaceRootElementQName(QName.valueOf(work));
            }
            setUseSOAPBodyContent(((TransformXMLMessage)policy).isUseSOAPBodyContent());
            setCacheTransform(((TransformXMLMessage)policy).isCacheTransform());

            result = this;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#merge(com.ixroza.pso.policy.restmsg.assertion.Assertion)
     */
    public Assertion merge(Assertion assertion) {
        // Transforms cannot be combined; this always returns null and logs an error. Lists of
        // transforms are merged by TransformXMLMessageAssertionList instead.
        Assertion result = null;
        log.error("ERROR.. cannot merge Transform assertions");
        return result;
    }

    /**
     * Always returns null, the same as merge(Assertion).
     */
    public Assertion merge(AbstractPolicy policy) {
        Assertion result = null;
        log.error("ERROR.. cannot merge Transform assertions");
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
        return new TransformXMLMessageAssertion();
    }


}
