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
 * Prepare a REST SOAP Fault Response
 * 
 * <p>
 * Java class for RestErrorFromFault complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="RestErrorFromFault">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ErrorBodyTemplate" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}TextFromReasonText" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}TextFromXPath" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ContentType" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FlagAsError" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}StatusCode" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}StatusFromXPath" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "errorBodyTemplate", "textFromReasonText",
		"textFromXPath", "contentType", "flagAsError", "statusCode",
		"statusFromXPath", "any" })
@XmlRootElement(name = "RestErrorFromFault")
public class RestErrorFromFault extends AbstractPolicy {

	// All elements here are optional, so every non-list field may be null after unmarshalling and
	// callers must test for null.
	@XmlElement(name = "ErrorBodyTemplate")
	protected String errorBodyTemplate;
	// This is a Boolean wrapper with no default, so an absent element reads as null rather than
	// false.
	@XmlElement(name = "TextFromReasonText")
	protected Boolean textFromReasonText;
	// Several XPath expressions may be given; their document order is kept in the list.
	@XmlElement(name = "TextFromXPath")
	protected List<String> textFromXPath;
	@XmlElement(name = "ContentType")
	protected String contentType;
	// The default applies only to an empty FlagAsError element. When the element is absent the
	// getter returns null, not false.
	@XmlElement(name = "FlagAsError", defaultValue = "false")
	protected Boolean flagAsError;
	// This is an Integer wrapper, so an absent element reads as null. Text that is not numeric
	// fails to convert during unmarshalling.
	@XmlElement(name = "StatusCode")
	protected Integer statusCode;
	@XmlElement(name = "StatusFromXPath")
	protected String statusFromXPath;
	// Lax mode keeps unknown trailing children so that they survive a round trip.
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	/**
	 * Gets the value of the errorBodyTemplate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getErrorBodyTemplate() {
		return errorBodyTemplate;
	}

	/**
	 * Sets the value of the errorBodyTemplate property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setErrorBodyTemplate(String value) {
		this.errorBodyTemplate = value;
	}

	/**
	 * Gets the value of the textFromReasonText property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isTextFromReasonText() {
		return textFromReasonText;
	}

	/**
	 * Sets the value of the textFromReasonText property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setTextFromReasonText(Boolean value) {
		this.textFromReasonText = value;
	}

	/**
	 * Gets the value of the textFromXPath property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the textFromXPath property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTextFromXPath().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getTextFromXPath() {
		// The list is created lazily. An absent element yields an empty list, never null.
		if (textFromXPath == null) {
			textFromXPath = new ArrayList<String>();
		}
		return this.textFromXPath;
	}

	/**
	 * Gets the value of the contentType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * Sets the value of the contentType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContentType(String value) {
		this.contentType = value;
	}

	/**
	 * Gets the value of the flagAsError property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isFlagAsError() {
		// The getter can return null even though the element has a declared default, so callers
		// should test for null before unboxing.
		return flagAsError;
	}

	/**
	 * Sets the value of the flagAsError property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setFlagAsError(Boolean value) {
		this.flagAsError = value;
	}

	/**
	 * Gets the value of the statusCode property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getStatusCode() {
		// Unboxing this return value without a null check throws a NullPointerException when
		// StatusCode was absent.
		return statusCode;
	}

	/**
	 * Sets the value of the statusCode property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setStatusCode(Integer value) {
		this.statusCode = value;
	}

	/**
	 * Gets the value of the statusFromXPath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatusFromXPath() {
		return statusFromXPath;
	}

	/**
	 * Sets the value of the statusFromXPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatusFromXPath(String value) {
		this.statusFromXPath = value;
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
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
