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
    "collectionElement",
    "order",
    "deleteWhenEmpty",
    "field",
    "any"
})
@XmlRootElement(name = "FieldCollection")
public class FieldCollection
    extends AbstractPolicy
{

    // Marked required in the binding, but JAXB does not enforce this on unmarshal without schema
    // validation, so it may still be null.
    @XmlElement(name = "CollectionElement", required = true)
    protected String collectionElement;
    // A boxed Integer: null when Order is absent, with no declared default, so callers must decide
    // what a missing order means.
    @XmlElement(name = "Order")
    protected Integer order;
    // Null when DeleteWhenEmpty is absent; the false default applies only to an empty element.
    @XmlElement(name = "DeleteWhenEmpty", defaultValue = "false")
    protected Boolean deleteWhenEmpty;
    // Repeated Field elements collect here in document order, duplicates included.
    @XmlElement(name = "Field")
    protected List<String> field;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the collectionElement property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCollectionElement() {
        return collectionElement;
    }

    /**
     * Sets the value of the collectionElement property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCollectionElement(String value) {
        this.collectionElement = value;
    }

    /**
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOrder(Integer value) {
        this.order = value;
    }

    /**
     * Gets the value of the deleteWhenEmpty property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDeleteWhenEmpty() {
        return deleteWhenEmpty;
    }

    /**
     * Sets the value of the deleteWhenEmpty property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDeleteWhenEmpty(Boolean value) {
        this.deleteWhenEmpty = value;
    }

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
        // Lazily created; never null, and edits go straight into this object.
        if (field == null) {
            field = new ArrayList<String>();
        }
        return this.field;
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
