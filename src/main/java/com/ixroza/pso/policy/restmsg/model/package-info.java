/**
 * Sets the default XML namespace for this package's JAXB bindings and marks local elements as
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://ixroza.com/pso/policy/restmsg/1.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixroza.pso.policy.restmsg.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
