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
    "containingElement",
    "style",
    "any"
})
@XmlRootElement(name = "FixXML2JSONArray")
public class FixXML2JSONArray
    extends AbstractPolicy
{

    // Repeated ContainingElement values collect here in document order.
    @XmlElement(name = "ContainingElement")
    protected List<String> containingElement;
    // Holds a Strategy even though the element is named Style; null when absent, since the
    // parentIsType default applies only to an empty element.
    @XmlElement(name = "Style", defaultValue = "parentIsType")
    protected Strategy style;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the containingElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the containingElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContainingElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getContainingElement() {
        // Lazily created; never null, and the returned list is live.
        if (containingElement == null) {
            containingElement = new ArrayList<String>();
        }
        return this.containingElement;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link Strategy }
     *     
     */
    public Strategy getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link Strategy }
     *     
     */
    public void setStyle(Strategy value) {
        this.style = value;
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
