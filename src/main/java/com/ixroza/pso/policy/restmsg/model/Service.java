package com.ixroza.pso.policy.restmsg.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for Service complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="Service">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FixJSON2XMLArray"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FieldCollection"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}CreateJSONPResponse"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}TransformXMLMessage"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}FixXML2JSONArray"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}JSONErrorFromFault"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}NormalizeElementCase"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}MappedXMLField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}SetNamespace"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}OrderElements"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ExpandXMLField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RequiredField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RenameField"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}EditJSONResponse"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}RestErrorFromFault"/>
 *           &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}ExpandJSONField"/>
 *         &lt;/choice>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}Operation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *       &lt;attribute name="QName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;anyAttribute/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "actionPolicies", "operation", "any" })
@XmlRootElement(name = "Service")
public class Service {

	// This uses the same element names and subclasses as the top-level policy list, listed in a
	// different order. The listed order does not affect binding; document order is kept in the
	// list. Both lists must stay in step when a type is added.
	@XmlElements({ @XmlElement(name = "FixJSON2XMLArray", type = FixJSON2XMLArray.class),
			@XmlElement(name = "FieldCollection", type = FieldCollection.class),
			@XmlElement(name = "CreateJSONPResponse", type = CreateJSONPResponse.class),
			@XmlElement(name = "TransformXMLMessage", type = TransformXMLMessage.class),
			@XmlElement(name = "FixXML2JSONArray", type = FixXML2JSONArray.class),
			@XmlElement(name = "JSONErrorFromFault", type = JSONErrorFromFault.class),
			@XmlElement(name = "NormalizeElementCase", type = NormalizeElementCase.class),
			@XmlElement(name = "MappedXMLField", type = MappedXMLField.class),
			@XmlElement(name = "SetNamespace", type = SetNamespace.class),
			@XmlElement(name = "OrderElements", type = OrderElements.class),
			@XmlElement(name = "ExpandXMLField", type = ExpandXMLField.class),
			@XmlElement(name = "RequiredField", type = RequiredField.class),
			@XmlElement(name = "RenameField", type = RenameField.class),
			@XmlElement(name = "EditJSONResponse", type = EditJSONResponse.class),
			@XmlElement(name = "RestErrorFromFault", type = RestErrorFromFault.class),
			@XmlElement(name = "ExpandJSONField", type = ExpandJSONField.class) })
	protected List<AbstractPolicy> actionPolicies;
	// Operation entries must follow all the action policies, both in the schema sequence and in
	// propOrder.
	@XmlElement(name = "Operation")
	protected List<Operation> operation;
	// Lax mode keeps unknown children, either as bound objects or as DOM elements, so that nothing
	// is lost on a round trip.
	@XmlAnyElement(lax = true)
	protected List<Object> any;
	// The required flag shapes the generated schema, but unmarshalling does not reject a missing
	// attribute; the field is then null. The value is kept as a plain string and is not parsed
	// into a javax.xml.namespace.QName.
	@XmlAttribute(name = "QName", required = true)
	protected String qName;
	// This map is created eagerly and never reassigned. It holds any attribute other than the
	// bound QName attribute.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
		// The list is created lazily and returned live. An empty choice yields an empty list.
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
		// The list is created lazily and returned live, so an absent Operation element yields an
		// empty list.
		if (operation == null) {
			operation = new ArrayList<Operation>();
		}
		return this.operation;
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
	 * Gets the value of the qName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQName() {
		// This returns null when the attribute was missing from the input, because the required
		// flag is not checked during unmarshalling.
		return qName;
	}

	/**
	 * Sets the value of the qName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQName(String value) {
		this.qName = value;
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
		// The live map is returned, so changes made through it are marshalled as extra attributes.
		return otherAttributes;
	}

}
