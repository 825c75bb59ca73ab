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
    "collapsibleArrayElement",
    "collapseStrategy",
    "staticMemberType",
    "any"
})
@XmlRootElement(name = "ExpandJSONField")
public class ExpandJSONField
    extends AbstractPolicy
{

    // Field may repeat; each occurrence becomes one entry in order, and duplicates are kept as
    // given.
    @XmlElement(name = "Field")
    protected List<String> field;
    @XmlElement(name = "CollapsibleArrayElement")
    protected List<String> collapsibleArrayElement;
    // No default is declared here, unlike FixJSON2XMLArray, so an absent CollapseStrategy stays
    // null.
    @XmlElement(name = "CollapseStrategy")
    protected Strategy collapseStrategy;
    @XmlElement(name = "StaticMemberType")
    protected String staticMemberType;
    // Extra child elements are kept here, so configuration this class does not model is not lost
    // when written back.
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
        // Lazy creation means a policy with no Field elements returns an empty list rather than
        // null.
        if (field == null) {
            field = new ArrayList<String>();
        }
        return this.field;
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
        // Same lazy rule: never null, and changes to the returned list change this object.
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
