package com.ixroza.pso.policy.restmsg.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for restMessageMediationPolicyType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="restMessageMediationPolicyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ForceLogging" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}SetNamespace"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ExpandXMLField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FieldCollection"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RequiredField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}OrderElements"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RenameField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}EditJSONResponse"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}NormalizeElementCase"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FixJSON2XMLArray"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ExpandJSONField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}TransformXMLMessage"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}JSONErrorFromFault"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}CreateJSONPResponse"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}MappedXMLField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RestErrorFromFault"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FixXML2JSONArray"/>
 *         &lt;/choice>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Operation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Service" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *       &lt;anyAttribute/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "forceLogging", "actionPolicies",
		"operation", "service", "any" })
@XmlRootElement(name = "RESTMessageMediationPolicy")
public class RestMessageMediationPolicy {

	// This is optional and has no default, so an absent element reads as null.
	@XmlElement(name = "ForceLogging")
	protected Boolean forceLogging;
	// The choice maps each element name to its own subclass, and all of them land in one list in
	// document order. The mixed order between the different kinds is preserved. A new policy type
	// must be added here and also to Service, or it will not be bound in that position.
	@XmlElements({ @XmlElement(name = "SetNamespace", type = SetNamespace.class),
			@XmlElement(name = "ExpandXMLField", type = ExpandXMLField.class),
			@XmlElement(name = "FieldCollection", type = FieldCollection.class),
			@XmlElement(name = "RequiredField", type = RequiredField.class),
			@XmlElement(name = "OrderElements", type = OrderElements.class),
			@XmlElement(name = "RenameField", type = RenameField.class),
			@XmlElement(name = "EditJSONResponse", type = EditJSONResponse.class),
			@XmlElement(name = "NormalizeElementCase", type = NormalizeElementCase.class),
			@XmlElement(name = "FixJSON2XMLArray", type = FixJSON2XMLArray.class),
			@XmlElement(name = "ExpandJSONField", type = ExpandJSONField.class),
			@XmlElement(name = "TransformXMLMessage", type = TransformXMLMessage.class),
			@XmlElement(name = "JSONErrorFromFault", type = JSONErrorFromFault.class),
			@XmlElement(name = "CreateJSONPResponse", type = CreateJSONPResponse.class),
			@XmlElement(name = "MappedXMLField", type = MappedXMLField.class),
			@XmlElement(name = "RestErrorFromFault", type = RestErrorFromFault.class),
			@XmlElement(name = "FixXML2JSONArray", type = FixXML2JSONArray.class) })
	protected List<AbstractPolicy> actionPolicies;
	// Operation entries come after the action policies in propOrder, so when marshalling they are
	// always written after every policy element.
	@XmlElement(name = "Operation")
	protected List<Operation> operation;
	@XmlElement(name = "Service")
	protected List<Service> service;
	// Lax mode keeps unknown trailing children, either as bound objects or as DOM elements, so
	// that they survive a round trip.
	@XmlAnyElement(lax = true)
	protected List<Object> any;
	// This map is created eagerly and is never reassigned. It collects any attribute that is not
	// bound to a field, keyed by qualified name.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	/**
	 * Gets the value of the forceLogging property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isForceLogging() {
		return forceLogging;
	}

	/**
	 * Sets the value of the forceLogging property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setForceLogging(Boolean value) {
		this.forceLogging = value;
	}

	/**
	 * Gets the value of the actionPolicies property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the actionPolicies property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getActionPolicies().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RenameField } {@link FixXML2JSONArray } {@link ExpandJSONField }
	 * {@link EditJSONResponse } {@link RequiredField }
	 * {@link CreateJSONPResponse } {@link RestErrorFromFault }
	 * {@link MappedXMLField } {@link FixJSON2XMLArray } {@link SetNamespace }
	 * {@link TransformXMLMessage } {@link ExpandXMLField } {@link FieldCollection
	 * } {@link NormalizeElementCase } {@link JSONErrorFromFault }
	 * {@link OrderElements }
	 * 
	 * 
	 */
	public List<AbstractPolicy> getActionPolicies() {
		// The list is created lazily, so an empty choice reads as an empty list. The returned list
		// is the same instance that JAXB marshals.
		if (actionPolicies == null) {
			actionPolicies = new ArrayList<AbstractPolicy>();
		}
		return this.actionPolicies;
	}

	/**
	 * Gets the value of the operation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the operation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOperation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Operation }
	 * 
	 * 
	 */
	public List<Operation> getOperation() {
		// The list is created on first access and returned live, so additions made through it are
		// marshalled.
		if (operation == null) {
			operation = new ArrayList<Operation>();
		}
		return this.operation;
	}

	/**
	 * Gets the value of the service property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the service property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getService().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Service }
	 * 
	 * 
	 */
	public List<Service> getService() {
		// The list is created on first access and returned live, so additions made through it are
		// marshalled.
		if (service == null) {
			service = new ArrayList<Service>();
		}
		return this.service;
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

	/**
	 * Gets a map that contains attributes that aren't bound to any typed
	 * property on this class.
	 * 
	 * <p>
	 * the map is keyed by the name of the attribute and the value is the string
	 * value of the attribute.
	 * 
	 * the map returned by this method is live, and you can add new attribute by
	 * updating the map directly. Because of this design, there's no setter.
	 * 
	 * 
	 * @return always non-null
	 */
	public Map<QName, String> getOtherAttributes() {
		// The live map is returned without a copy, so changes made through it appear in the
		// marshalled attributes.
		return otherAttributes;
	}

}
