/*
 * Collects SetNamespace assertions keyed by their lowercased assertion key, which is
 * "Element:<name>" or "XPath:<expr>", so that entries for the same target are combined. load()
 * builds one assertion from a SetNamespace policy and either stores it or merges it into the entry
 * with the same key. merge() accepts either a whole list, whose entries are fed one by one through
 * the single-assertion path, or a single assertion. Keys are normalised the same way on both
 * paths. Any other policy or assertion type yields null.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.SetNamespace;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A SetNamespace Assertion List maintains a list of SetNamespace Assertions by their keys.
 * 
 */
public class SetNamespaceAssertionList implements Assertion {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * One merged assertion per normalised key; null until the first entry is added.
     */
    private Map<String,SetNamespaceAssertion> namespaces = null;

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy.restmsg.model.AbstractPolicy)
     */
    public Assertion load(AbstractPolicy policy) {
        Assertion result = null;
        if (policy instanceof SetNamespace) {
            SetNamespaceAssertion newAssertion =
                new SetNamespaceAssertion();
            newAssertion.load(policy);
            String assertKey = newAssertion.getAssertionKey();
            // A null key falls back to "<default>". Lowercasing makes keys case-insensitive:
            // "Element:Order" and "element:ORDER" both become "element:order" and merge.
            if (assertKey == null)
                assertKey = "<default>";
            assertKey = assertKey.toLowerCase();
            if (namespaces == null)
                namespaces = new HashMap<String,SetNamespaceAssertion>();
            SetNamespaceAssertion assertion = namespaces.get(assertKey);
            // The first assertion for a key is kept. Later ones only fill its null namespace or
            // prefix, and they switch recursive to true if either side is true.
            if (assertion == null)
                namespaces.put(assertKey, newAssertion);
            else 
                assertion.merge(newAssertion);
            result = this;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#merge(com.ixroza.pso.policy.restmsg.assertion.Assertion)
     */
    public Assertion merge(Assertion assertion) {
        Assertion result = null;
        if (assertion instanceof SetNamespaceAssertionList) {
            if (namespaces == null)
                namespaces = new HashMap<String,SetNamespaceAssertion>();
            log.trace("...adding Set XML Namespaces");
            // getNamespaces() on the other list creates an empty map if needed, so an empty source
            // adds nothing; each entry then goes through the single-assertion branch below.
            for (SetNamespaceAssertion entry : ((SetNamespaceAssertionList)assertion).getNamespaces().values()) {
                merge(entry);
            }
            result = this;
        } else if (assertion instanceof SetNamespaceAssertion) {
            if (namespaces == null)
                namespaces = new HashMap<String,SetNamespaceAssertion>();
            String assertKey = ((SetNamespaceAssertion)assertion).getAssertionKey();
            if (assertKey == null)
                assertKey = "<default>";
            assertKey = assertKey.toLowerCase();
            SetNamespaceAssertion assertold = namespaces.get(assertKey);
            if (assertold == null) {
                log.trace("... add new Set XML Namespace ["+assertKey+"]");
                // The incoming instance itself is stored rather than a copy, so later merges into
                // this key also change that object.
                namespaces.put(assertKey, (SetNamespaceAssertion)assertion);
            } else 
                assertold.merge(assertion);
            result = this;
        }
        return result;
    }

    public Map<String,SetNamespaceAssertion> getNamespaces() {
        // Returns the live map, created on demand, so callers can change this list's contents
        // through it.
        if (namespaces == null)
            namespaces = new HashMap<String,SetNamespaceAssertion>();
        return namespaces;
    }

    public Collection<SetNamespaceAssertion> getNamespaceList() {
        return getNamespaces().values();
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
        return new SetNamespaceAssertionList();
    }


}
