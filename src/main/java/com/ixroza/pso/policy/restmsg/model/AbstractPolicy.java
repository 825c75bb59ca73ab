/*
 * Serves as the JAXB base type for the action policies, so a list typed as this class can hold any
 * of them, and carries XML attributes that no typed property binds.
 */
package com.ixroza.pso.policy.restmsg.model;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Base class collecting the common aspects of the action policies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractPolicy")
@XmlSeeAlso({
    // Listing each subclass here lets a JAXB context built from this base also bind them; a new
    // policy class also needs an entry in Operation's @XmlElements.
    TransformXMLMessage.class,
    RestErrorFromFault.class,
    JSONErrorFromFault.class,
    FixXML2JSONArray.class,
    CreateJSONPResponse.class,
    SetNamespace.class,
    OrderElements.class,
    RequiredField.class,
    RenameField.class,
    FieldCollection.class,
    ExpandJSONField.class,
    NormalizeElementCase.class,
    FixJSON2XMLArray.class,
    EditJSONResponse.class,
    MappedXMLField.class,
    ExpandXMLField.class
})
public class AbstractPolicy {
    // Keyed by attribute QName and created up front, so the getter returns a map even when no
    // extra attributes were read.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();
    
    // Returns the live map, so callers add attributes by changing it directly.
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
