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
    "templateField",
    "functionField",
    "template",
    "prefix",
    "suffix",
    "remove",
    "contentType",
    "honorAcceptHeader",
    "any"
})
@XmlRootElement(name = "CreateJSONPResponse")
public class CreateJSONPResponse
    extends AbstractPolicy
{

    // Every element here is optional; when it is absent from the XML the field stays null, so
    // readers must handle null.
    @XmlElement(name = "TemplateField")
    protected String templateField;
    @XmlElement(name = "FunctionField")
    protected String functionField;
    @XmlElement(name = "Template")
    protected String template;
    @XmlElement(name = "Prefix")
    protected String prefix;
    @XmlElement(name = "Suffix")
    protected String suffix;
    // The JAXB defaultValue is applied only when the Remove element is present but empty; a
    // missing element leaves this null rather than false.
    @XmlElement(name = "Remove", defaultValue = "false")
    protected Boolean remove;
    // The default "application/javascript" is used by JAXB only for an empty ContentType element;
    // when the element is missing, getContentType returns null.
    @XmlElement(name = "ContentType", defaultValue = "application/javascript")
    protected String contentType;
    // As with Remove, an absent HonorAcceptHeader leaves this null, not true, so callers that
    // expect the default must treat null as true themselves.
    @XmlElement(name = "HonorAcceptHeader", defaultValue = "true")
    protected Boolean honorAcceptHeader;
    // With lax set, unknown child elements whose names the JAXB context knows become bound
    // objects; the rest are kept as DOM elements so they are not dropped on a round trip.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the templateField property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplateField() {
        return templateField;
    }

    /**
     * Sets the value of the templateField property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplateField(String value) {
        this.templateField = value;
    }

    /**
     * Gets the value of the functionField property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunctionField() {
        return functionField;
    }

    /**
     * Sets the value of the functionField property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunctionField(String value) {
        this.functionField = value;
    }

    /**
     * Gets the value of the template property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplate(String value) {
        this.template = value;
    }

    /**
     * Gets the value of the prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Gets the value of the suffix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * Sets the value of the suffix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSuffix(String value) {
        this.suffix = value;
    }

    /**
     * Gets the value of the remove property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRemove() {
        // Returns a Boolean that may be null when the element was absent; unboxing it directly
        // would throw a NullPointerException.
        return remove;
    }

    /**
     * Sets the value of the remove property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRemove(Boolean value) {
        this.remove = value;
    }

    /**
     * Gets the value of the contentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Sets the value of the contentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContentType(String value) {
        this.contentType = value;
    }

    /**
     * Gets the value of the honorAcceptHeader property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHonorAcceptHeader() {
        // May return null when HonorAcceptHeader was absent; the declared default is not applied
        // in that case.
        return honorAcceptHeader;
    }

    /**
     * Sets the value of the honorAcceptHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHonorAcceptHeader(Boolean value) {
        this.honorAcceptHeader = value;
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
        // The list is created lazily, so this getter never returns null and an empty policy still
        // yields an empty, modifiable list.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
