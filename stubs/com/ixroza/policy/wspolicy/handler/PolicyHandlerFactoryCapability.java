/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy.handler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The assertion namespaces and names a policy handler factory handles.
 */
public class PolicyHandlerFactoryCapability {

    private final List<String> namespaces = new ArrayList<String>();
    private final List<QName> qnames = new ArrayList<QName>();

    public void addSupportedAssertionNamespace(String namespace) {
        namespaces.add(namespace);
    }

    public void addSupportedAssertionQName(QName qname) {
        qnames.add(qname);
    }

    public List<String> getSupportedAssertionNamespaces() {
        return namespaces;
    }

    public List<QName> getSupportedAssertionQNames() {
        return qnames;
    }
}
