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
    "includeRootElement",
    "nilTreatment",
    "emptyTreatment",
    "contentTypeCharset",
    "any"
})
@XmlRootElement(name = "EditJSONResponse")
public class EditJSONResponse
    extends AbstractPolicy
{

    // Null when IncludeRootElement is absent; the false default is applied only to an empty
    // element.
    @XmlElement(name = "IncludeRootElement", defaultValue = "false")
    protected Boolean includeRootElement;
    // Unlike EmptyTreatment, this has no declared default, so it stays null unless NilTreatment is
    // given.
    @XmlElement(name = "NilTreatment")
    protected Treatment nilTreatment;
    // Null when EmptyTreatment is absent; JAXB uses the makeNull default only when the element is
    // present and empty.
    @XmlElement(name = "EmptyTreatment", defaultValue = "makeNull")
    protected Treatment emptyTreatment;
    @XmlElement(name = "ContentTypeCharset")
    protected String contentTypeCharset;
    // Unknown child elements are kept here, bound to objects when the context knows them and as
    // DOM elements otherwise.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the includeRootElement property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIncludeRootElement() {
        return includeRootElement;
    }

    /**
     * Sets the value of the includeRootElement property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeRootElement(Boolean value) {
        this.includeRootElement = value;
    }

    /**
     * Gets the value of the nilTreatment property.
     * 
     * @return
     *     possible object is
     *     {@link Treatment }
     *     
     */
    public Treatment getNilTreatment() {
        return nilTreatment;
    }

    /**
     * Sets the value of the nilTreatment property.
     * 
     * @param value
     *     allowed object is
     *     {@link Treatment }
     *     
     */
    public void setNilTreatment(Treatment value) {
        this.nilTreatment = value;
    }

    /**
     * Gets the value of the emptyTreatment property.
     * 
     * @return
     *     possible object is
     *     {@link Treatment }
     *     
     */
    public Treatment getEmptyTreatment() {
        return emptyTreatment;
    }

    /**
     * Sets the value of the emptyTreatment property.
     * 
     * @param value
     *     allowed object is
     *     {@link Treatment }
     *     
     */
    public void setEmptyTreatment(Treatment value) {
        this.emptyTreatment = value;
    }

    /**
     * Gets the value of the contentTypeCharset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContentTypeCharset() {
        return contentTypeCharset;
    }

    /**
     * Sets the value of the contentTypeCharset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContentTypeCharset(String value) {
        this.contentTypeCharset = value;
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
        // Created on first access, so callers never see null and may add to the returned list
        // directly.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
