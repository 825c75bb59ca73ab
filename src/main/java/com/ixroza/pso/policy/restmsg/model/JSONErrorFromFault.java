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
    "errorName",
    "textFromReasonText",
    "textFromXPath",
    "any"
})
@XmlRootElement(name = "JSONErrorFromFault")
public class JSONErrorFromFault
    extends AbstractPolicy
{

    // The Error default is applied only when ErrorName is present but empty; a missing element
    // leaves this null.
    @XmlElement(name = "ErrorName", defaultValue = "Error")
    protected String errorName;
    // No default is declared, so this is null whenever TextFromReasonText is absent.
    @XmlElement(name = "TextFromReasonText")
    protected Boolean textFromReasonText;
    // TextFromXPath may repeat; each expression becomes one entry in document order.
    @XmlElement(name = "TextFromXPath")
    protected List<String> textFromXPath;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the errorName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorName() {
        return errorName;
    }

    /**
     * Sets the value of the errorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorName(String value) {
        this.errorName = value;
    }

    /**
     * Gets the value of the textFromReasonText property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTextFromReasonText() {
        return textFromReasonText;
    }

    /**
     * Sets the value of the textFromReasonText property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTextFromReasonText(Boolean value) {
        this.textFromReasonText = value;
    }

    /**
     * Gets the value of the textFromXPath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the textFromXPath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTextFromXPath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTextFromXPath() {
        // Lazily created; an absent TextFromXPath gives an empty list, never null.
        if (textFromXPath == null) {
            textFromXPath = new ArrayList<String>();
        }
        return this.textFromXPath;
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
