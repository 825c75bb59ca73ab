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
    "collapsibleArrayElement",
    "collapseStrategy",
    "staticMemberType",
    "any"
})
@XmlRootElement(name = "FixJSON2XMLArray")
public class FixJSON2XMLArray
    extends AbstractPolicy
{

    // Each ContainingElement occurrence adds one entry in order; the list may be empty.
    @XmlElement(name = "ContainingElement")
    protected List<String> containingElement;
    @XmlElement(name = "CollapsibleArrayElement")
    protected List<String> collapsibleArrayElement;
    // The parentIsType default is applied by JAXB only to an empty CollapseStrategy element; a
    // missing one leaves this null.
    @XmlElement(name = "CollapseStrategy", defaultValue = "parentIsType")
    protected Strategy collapseStrategy;
    // Free text with no default; null when StaticMemberType is absent.
    @XmlElement(name = "StaticMemberType")
    protected String staticMemberType;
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
        // Lazily created so this getter never returns null.
        if (containingElement == null) {
            containingElement = new ArrayList<String>();
        }
        return this.containingElement;
    }

    /**
     * Gets the value of the collapsibleArrayElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the collapsibleArrayElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCollapsibleArrayElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCollapsibleArrayElement() {
        // Lazily created; never null, and changes are kept in this object.
        if (collapsibleArrayElement == null) {
            collapsibleArrayElement = new ArrayList<String>();
        }
        return this.collapsibleArrayElement;
    }

    /**
     * Gets the value of the collapseStrategy property.
     * 
     * @return
     *     possible object is
     *     {@link Strategy }
     *     
     */
    public Strategy getCollapseStrategy() {
        return collapseStrategy;
    }

    /**
     * Sets the value of the collapseStrategy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Strategy }
     *     
     */
    public void setCollapseStrategy(Strategy value) {
        this.collapseStrategy = value;
    }

    /**
     * Gets the value of the staticMemberType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStaticMemberType() {
        return staticMemberType;
    }

    /**
     * Sets the value of the staticMemberType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStaticMemberType(String value) {
        this.staticMemberType = value;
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
