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
 * Transform the XML message using an XSLT transformation
 * 
 * <p>
 * Java class for TransformXMLMessage complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="TransformXMLMessage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}XSLTFilePath"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Scope" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}CacheTransform" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}NewRootElementQName" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}UseSOAPBodyContent" minOccurs="0"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "xsltFilePath", "scope", "cacheTransform",
		"newRootElementQName", "useSOAPBodyContent", "any" })
@XmlRootElement(name = "TransformXMLMessage")
public class TransformXMLMessage extends AbstractPolicy {

	// This is required in the schema, but a missing element is not rejected on unmarshalling and
	// leaves the field null.
	@XmlElement(name = "XSLTFilePath", required = true)
	protected String xsltFilePath;
	// The default request is applied only for an empty Scope element. When the element is absent
	// the field is null, and an unknown literal cannot map to a MessageScope constant.
	@XmlElement(name = "Scope", defaultValue = "request")
	protected MessageScope scope;
	// This is a Boolean wrapper, so an absent element gives null rather than the declared default
	// of true.
	@XmlElement(name = "CacheTransform", defaultValue = "true")
	protected Boolean cacheTransform;
	@XmlElement(name = "NewRootElementQName")
	protected String newRootElementQName;
	// An absent element gives null, not false, so callers must handle null before unboxing.
	@XmlElement(name = "UseSOAPBodyContent", defaultValue = "false")
	protected Boolean useSOAPBodyContent;
	// Lax mode keeps unknown trailing children so that they survive a round trip.
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	/**
	 * Gets the value of the xsltFilePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getXSLTFilePath() {
		return xsltFilePath;
	}

	/**
	 * Sets the value of the xsltFilePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setXSLTFilePath(String value) {
		this.xsltFilePath = value;
	}

	/**
	 * Gets the value of the scope property.
	 * 
	 * @return possible object is {@link MessageScope }
	 * 
	 */
	public MessageScope getScope() {
		return scope;
	}

	/**
	 * Sets the value of the scope property.
	 * 
	 * @param value
	 *            allowed object is {@link MessageScope }
	 * 
	 */
	public void setScope(MessageScope value) {
		this.scope = value;
	}

	/**
	 * Gets the value of the cacheTransform property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isCacheTransform() {
		// This may return null, and unboxing it directly throws a NullPointerException.
		return cacheTransform;
	}

	/**
	 * Sets the value of the cacheTransform property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setCacheTransform(Boolean value) {
		this.cacheTransform = value;
	}

	/**
	 * Gets the value of the newRootElementQName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNewRootElementQName() {
		return newRootElementQName;
	}

	/**
	 * Sets the value of the newRootElementQName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNewRootElementQName(String value) {
		this.newRootElementQName = value;
	}

	/**
	 * Gets the value of the useSOAPBodyContent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isUseSOAPBodyContent() {
		return useSOAPBodyContent;
	}

	/**
	 * Sets the value of the useSOAPBodyContent property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUseSOAPBodyContent(Boolean value) {
		this.useSOAPBodyContent = value;
	}

	/**
	 * Gets the value of the any property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the any property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAny().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Element }
	 * {@link Object }
	 * 
	 * 
	 */
	public List<Object> getAny() {
		// The list is created lazily and returned live.
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
