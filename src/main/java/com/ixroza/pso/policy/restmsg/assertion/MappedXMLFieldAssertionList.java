/*
 * Collects MappedXMLFieldAssertion entries in a list, one entry per MappedXMLField policy element.
 * load wraps each element in a new entry. merge accepts either another list, whose entries it adds
 * one by one, or a single entry, which it appends. Entries are never matched against each other,
 * so two elements with the same fields both remain, in arrival order.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.MappedXMLField;

import java.util.ArrayList;
import java.util.List;

/**
 * Collate a list of multiple {@link MappedXMLFieldAssertion} entries.
 * <p />
 * {@code MappedXMLField  Field = list of String
			  XMLTemplate = String}
 *
 */
public class MappedXMLFieldAssertionList implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * See {@link #getMappedXMLFieldAssertions()}.
	 */
	private List<MappedXMLFieldAssertion> assertions = null;

	
	/**
	 * Fetch list of multiple {@link MappedXMLFieldAssertion} entries.
	 * @return list of entries.
	 */
	public List<MappedXMLFieldAssertion> getMappedXMLFieldAssertions() {
		// Creates the list lazily, so callers such as merge of another list never see null.
		if(assertions == null) {
			assertions = new ArrayList<>();
		}
		
		return(assertions);
	}
	
	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof MappedXMLField) {
			if (assertions == null) {
				assertions = new ArrayList<>();
			}
			
			MappedXMLFieldAssertion assertion = new MappedXMLFieldAssertion();
			assertion.load(policy);
			
			// There is no key to combine by, so each element keeps its own field list and
			// template.
			assertions.add(assertion);
			
			result = this;
		}
		
		return(result);
	}

	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;

		if (assertion instanceof MappedXMLFieldAssertionList) {
			if (assertions == null) {
				assertions = new ArrayList<>();
			}

			log.trace("...adding Mapped XML Fields");
			for(MappedXMLFieldAssertion entry : ((MappedXMLFieldAssertionList) assertion).getMappedXMLFieldAssertions() ) {
				// Each entry goes through the single-entry branch below. This list then holds the
				// same objects as the source list, not copies.
				this.merge(entry);
			}
			
			result = this;
		} else if (assertion instanceof MappedXMLFieldAssertion) {
			if (assertions == null) {
				assertions = new ArrayList<>();
			}

			log.trace("... add new XML field mapping");
			assertions.add( (MappedXMLFieldAssertion) assertion );
			
			result = this;
		}
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(MappedXMLField.class);
	}

	@Override
	public Assertion getInstance() {
		return( new MappedXMLFieldAssertionList() );
	}

}
