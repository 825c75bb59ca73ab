/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy;

import com.digev.fw.exception.GException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * JAXB over one context path: a policy element unmarshals into a JavaAssertion that holds the
 * bound object; marshal appends the object (or, with none, an empty element of the assertion's
 * name) to the given element.
 */
public class JaxbAssertionMarshaller {

    private final JAXBContext context;

    public JaxbAssertionMarshaller(String contextPath) throws JAXBException {
        context = JAXBContext.newInstance(contextPath);
    }

    public Assertion unmarshal(Element element) throws GException {
        try {
            JavaAssertion assertion = new JavaAssertion();
            assertion.setName(new QName(element.getNamespaceURI(), element.getLocalName()));
            assertion.setObject(JAXBIntrospector.getValue(context.createUnmarshaller().unmarshal(element)));
            return assertion;
        } catch (JAXBException e) {
            throw new GException(e, "Cannot unmarshal policy element " + element.getLocalName());
        }
    }

    public void marshal(Assertion assertion, Element element) throws GException {
        Object object = assertion instanceof JavaAssertion ? ((JavaAssertion) assertion).getObject() : null;
        if (object == null) {
            QName name = assertion.getName();
            element.appendChild(element.getOwnerDocument().createElementNS(name.getNamespaceURI(), name.getLocalPart()));
            return;
        }
        try {
            context.createMarshaller().marshal(object, element);
        } catch (JAXBException e) {
            throw new GException(e, "Cannot marshal assertion " + assertion.getName());
        }
    }
}
