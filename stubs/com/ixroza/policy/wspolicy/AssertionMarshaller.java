/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy;

import com.digev.fw.exception.GException;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Turns policy elements into assertions and back.
 */
public interface AssertionMarshaller {

    QName[] getSupportedAssertions();

    void marshal(Assertion assertion, Element element) throws GException;

    Assertion unmarshal(Element element) throws GException;

    Assertion unmarshal(Element element, Policy subPolicy) throws GException;
}
