package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.digev.fw.xpath.XPathExpr;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.SetNamespace;

/**
 * A SetNamespace Assertion sets an XML namespace under a given 
 * XML element (located either by direct name lookup or with an XPath 
 * expression).
 * 
 */
public class SetNamespaceAssertion extends AbstractAssertion {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * Identity used by SetNamespaceAssertionList, "Element:<name>" or "XPath:<expr>", so element
     * and XPath targets never collide.
     */
    private String assertionKey = null;
    private String elementName = null;
    private String xPath = null;
    private XPathExpr xPathExpr = null;
    private String namespaceUri = null;
    private String prefix = null;
    private Boolean recursive = null;

    /**
     * @return the assertionKey
     */
    public String getAssertionKey() {
        return assertionKey;
    }

    /**
     * @param assertionKey the assertionKey to set
     */
    public void setAssertionKey(String assertionKey) {
        // Every string setter passes through string(), so values are normalized the same way
        // before comparison or use.
        this.assertionKey = string(assertionKey);
    }

    /**
     * @return the elementName
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * @param elementName the elementName to set
     */
    public void setElementName(String elementName) {
        this.elementName = string(elementName);
    }

    /**
     * @return the xPath
     */
    public String getxPath() {
        return xPath;
    }

    /**
     * @param xPath the xPath to set
     */
    public void setxPath(String xPath) {
        this.xPath = string(xPath);
    }

    /**
     * @return the xPathExpr
     */
    public XPathExpr getxPathExpr() {
        return xPathExpr;
    }

    /**
     * @param xPathExpr the xPathExpr to set
     */
    public void setxPathExpr(XPathExpr xPathExpr) {
        this.xPathExpr = xPathExpr;
    }

    /**
     * @return the namespaceUri
     */
    public String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * @param namespaceUri the namespaceUri to set
     */
    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = string(namespaceUri);
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @param prefix the prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = string(prefix);
    }

    /**
     * @return the recursive
     */
    public Boolean getRecursive() {
        return recursive;
    }

    /**
     * @param recursive the recursive to set
     */
    public void setRecursive(Boolean recursive) {
        this.recursive = recursive;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy.restmsg.model.AbstractPolicy)
     */
    public Assertion load(AbstractPolicy policy) {
        Assertion result = null;
        if (policy instanceof SetNamespace) {
            String work = ((SetNamespace)policy).getElement();
            // An element name takes priority; the XPath is used only when no element is given, so
            // a policy with both ignores the XPath.
            if (work != null) {
                log.trace("Set XML Namespace Assertion: element ["+work+"]...");
                setElementName(work);
                work = "Element:"+work;
            } else {
                // If the XPath is also null the key becomes "XPath:null", which still groups all
                // such policies together.
                work = ((SetNamespace)policy).getXPath();
                log.trace("Set XML Namespace Assertion: XPath ["+work+"]...");
                setxPath(work);
                work = "XPath:"+work;
            }
            setAssertionKey(work);
            setNamespaceUri(((SetNamespace)policy).getNamespaceUri());
            setPrefix(((SetNamespace)policy).getPrefix());
            setRecursive(((SetNamespace)policy).isRecursive());
            result = this;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#merge(com.ixroza.pso.policy.restmsg.assertion.Assertion)
     */
    public Assertion merge(Assertion assertion) {
        // Merging keeps this assertion's existing namespace and prefix; the other's value fills in
        // only when this side is null.
        Assertion result = null;
        if (assertion instanceof SetNamespaceAssertion) {
            // Determine namespace URI to be used for merged assertion
            log.trace("...merging Set XML Namespace ["+getAssertionKey()+"]");
            if (namespaceUri == null)
                setNamespaceUri(((SetNamespaceAssertion)assertion).getNamespaceUri());
            if (prefix == null)
                setPrefix(((SetNamespaceAssertion)assertion).getPrefix());
            // recursive is sticky: once any merged source says TRUE it stays TRUE, and FALSE never
            // overrides an earlier value.
            if (recursive == null) {
                setRecursive(((SetNamespaceAssertion)assertion).getRecursive());
            } else {
                Boolean work = ((SetNamespaceAssertion)assertion).getRecursive();
                if (work != null && work)
                    setRecursive(Boolean.TRUE);
            }
            result = this;
        }
        return result;
    }

    /**
     * Same precedence rules as merge(Assertion), applied straight from the JAXB policy object.
     */
    public Assertion merge(AbstractPolicy policy) {
        Assertion result = null;
        if (policy instanceof SetNamespace) {
            if (namespaceUri == null)
                setNamespaceUri(((SetNamespace)policy).getNamespaceUri());
            if (prefix == null)
                setPrefix(((SetNamespace)policy).getPrefix());
            if (recursive == null) {
                setRecursive(((SetNamespace)policy).isRecursive());
            } else {
                Boolean work = ((SetNamespace)policy).isRecursive();
                if (work != null && work)
                    setRecursive(Boolean.TRUE);
            }
            result = this;
        }
        return result;
    }


    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
     */
    public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
        return SetNamespace.class;
    }

    /**
     * Obtain a new, empty instance of this Assertion implementation class.
     * 
     * @return an empty Assertion instance
     */
    public Assertion getInstance() {
        return new SetNamespaceAssertion();
    }


}
