/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy;

import javax.xml.namespace.QName;

/**
 * A policy assertion, known by its element name.
 */
public interface Assertion {

    QName getName();
}
