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
 * Adds a namespace into a an XML element
 * 
 * <p>
 * Java class for SetNamespace complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="SetNamespace">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Element" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}XPath" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}NamespaceUri"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Prefix" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Recursive" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "element", "xPath", "namespaceUri", "prefix",
		"recursive", "any" })
@XmlRootElement(name = "SetNamespace")
public class SetNamespace extends AbstractPolicy {

	// Element and XPath are both optional, and nothing here checks whether either or both are set.
	// That decision falls to whatever code reads this object.
	@XmlElement(name = "Element")
	protected String element;
	@XmlElement(name = "XPath")
	protected String xPath;
	// This is marked required, but a missing NamespaceUri still unmarshals and leaves the field
	// null.
	@XmlElement(name = "NamespaceUri", required = true)
	protected String namespaceUri;
	@XmlElement(name = "Prefix")
	protected String prefix;
	// The default of true applies only to an empty Recursive element. When the element is absent
	// the field is null, so a caller that wants true by default must treat null as true itself.
	@XmlElement(name = "Recursive", defaultValue = "true")
	protected Boolean recursive;
	// Lax mode keeps unknown trailing children so that they survive a round trip.
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	/**
	 * Gets the value of the element property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getElement() {
		return element;
	}

	/**
	 * Sets the value of the element property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setElement(String value) {
		this.element = value;
	}

	/**
	 * Gets the value of the xPath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getXPath() {
		return xPath;
	}

	/**
	 * Sets the value of the xPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setXPath(String value) {
		this.xPath = value;
	}

	/**
	 * Gets the value of the namespaceUri property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNamespaceUri() {
		return namespaceUri;
	}

	/**
	 * Sets the value of the namespaceUri property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNamespaceUri(String value) {
		this.namespaceUri = value;
	}

	/**
	 * Gets the value of the prefix property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Sets the value of the prefix property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrefix(String value) {
		this.prefix = value;
	}

	/**
	 * Gets the value of the recursive property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isRecursive() {
		// This may return null even though the declared default is true, so unboxing it directly
		// can throw.
		return recursive;
	}

	/**
	 * Sets the value of the recursive property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setRecursive(Boolean value) {
		this.recursive = value;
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
