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
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "field",
    "xmlTemplate",
    "any"
})
@XmlRootElement(name = "MappedXMLField")
public class MappedXMLField
    extends AbstractPolicy
{

    // Repeated Field elements collect here in document order.
    @XmlElement(name = "Field")
    protected List<String> field;
    // Required in the binding, yet JAXB leaves it null when XMLTemplate is missing unless the
    // input is validated against a schema.
    @XmlElement(name = "XMLTemplate", required = true)
    protected String xmlTemplate;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the field property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the field property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getField().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getField() {
        // Lazily created; never null, and edits go into this object.
        if (field == null) {
            field = new ArrayList<String>();
        }
        return this.field;
    }

    /**
     * Gets the value of the xmlTemplate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXMLTemplate() {
        return xmlTemplate;
    }

    /**
     * Sets the value of the xmlTemplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXMLTemplate(String value) {
        this.xmlTemplate = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getAny() {
        // Created on first access; never null.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
