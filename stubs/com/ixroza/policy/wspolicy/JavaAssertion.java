/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy;

import javax.xml.namespace.QName;

/**
 * An assertion that holds a Java object, such as a JAXB-bound policy element.
 */
public class JavaAssertion implements Assertion {

    private QName name;
    private Object object;

    public QName getName() {
        return name;
    }

    public void setName(QName name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
