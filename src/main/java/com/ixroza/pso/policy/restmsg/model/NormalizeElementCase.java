package com.ixroza.pso.policy.restmsg.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element names whose case is normalized to the case given here.
 * 
 * <pre>
 * 
 * &lt;complexType name="NormalizeElementCase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Elements" maxOccurs="unbounded"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "elements", "any" })
@XmlRootElement(name = "NormalizeElementCase")
public class NormalizeElementCase extends AbstractPolicy {

    // Each entry is an element name in the exact case that matching elements are normalized to;
    // the list has no upper bound.
    @XmlElement(name = "Elements")
    protected List<String> elements;
    // Catches the elements that follow Elements. Lax binds elements known to the context to their
    // classes and keeps the others as DOM elements, so unknown content does not stop
    // unmarshalling.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    // Created on first call, so this never returns null. The returned list is the live field, so
    // adding to it changes the policy.
    public List<String> getElements() {
        if (elements == null) {
            elements = new ArrayList<String>();
        }
        return this.elements;
    }

}
