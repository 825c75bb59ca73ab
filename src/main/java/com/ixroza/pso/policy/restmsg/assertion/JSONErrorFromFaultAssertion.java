/*
 * Holds one fault-to-JSON-error mapping: an error name, a flag for taking error text from the
 * fault reason, and a list of XPaths for error text. load fills it from a JSONErrorFromFault
 * policy element. merge(Assertion) folds in another assertion of this type, and
 * merge(AbstractPolicy) folds in a further policy element. Merging keeps the existing error name,
 * raises the reason flag to TRUE when either side has it set, and appends XPaths. Each of these
 * returns this on a matching type and null otherwise.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.JSONErrorFromFault;

import java.util.ArrayList;
import java.util.List;

/**
 * Map exception or fault to JSON error structure. Internal model class for {@link JSONErrorFromFault} policy elements.
 * <p />
 * {@code JSONErrorFromFault	  Error = String
								  Code = String
								  TextFromXPath = String}
 *
 */
public class JSONErrorFromFaultAssertion extends AbstractAssertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * See {@link #getErrorName()}.
	 */
	private String errorName = null;
	/**
	 * See {@link #getTextXPaths()}.
	 */
	private List<String> textXPaths = null;
	/**
	 * See {@link #getTextFromReason()}.
	 */
	private Boolean textFromReason = null;

	public String getErrorName() {
		return(errorName);
	}
	
	public void setErrorName(String errorName) {
		this.errorName = string(errorName);
	}
	
	public List<String> getTextXPaths() {
		return(textXPaths);
	}

	/**
	 * Appends each entry through addTextXPath rather than replacing the list, so repeated calls
	 * accumulate. A null or empty argument leaves the field as it was, so a null list stays null.
	 */
	public void setTextXPaths(List<String> textXPaths) {
		if (textXPaths != null) {
			for(String entry : textXPaths) {
				this.addTextXPath(entry);
			}
		}
	}
	
	/**
	 * The list is created even when xpath is null, so after addTextXPath(null) getTextXPaths
	 * returns an empty list instead of null. Duplicate XPaths are kept.
	 */
	public void addTextXPath(String xpath) {
		if (textXPaths == null) {
			textXPaths = new ArrayList<>();
		}
		
		if (xpath != null) {
			this.textXPaths.add(string(xpath));
		}
	}

	public Boolean getTextFromReason() {
		return(textFromReason);
	}
	
	public void setTextFromReason(Boolean textFromReason) {
		this.textFromReason = textFromReason;
	}

	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof JSONErrorFromFault) {
			String work = ((JSONErrorFromFault) policy).getErrorName();
			log.trace("JSON Error From Fault Assertion [" + work + "]...");
			this.setErrorName(work);
			
			// The flag is copied as given and may be null, which later merges treat as unset.
			this.setTextFromReason( ((JSONErrorFromFault) policy).isTextFromReasonText() );
			
			List<String> textXPaths = ((JSONErrorFromFault) policy).getTextFromXPath();
			if (textXPaths != null) {
				for(String xpath : textXPaths) {
					this.addTextXPath(xpath);
				}
			}
			
			result = this;
		}
		
		return(result);
	}

	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;
		
		if (assertion instanceof JSONErrorFromFaultAssertion) {
			log.trace("...merging JSON Error From Fault [" + this.getErrorName() + "]");
	
			// While unset, the flag takes the other side's value whole, even null. Once set, it
			// can only be raised: FALSE merged with TRUE gives TRUE, and TRUE merged with FALSE
			// stays TRUE.
			if (textFromReason == null) {
				this.setTextFromReason( ((JSONErrorFromFaultAssertion) assertion).getTextFromReason() );
			} else {
				Boolean work = ((JSONErrorFromFaultAssertion) assertion).getTextFromReason();
				if ( (work != null) && (work) ) {
					this.setTextFromReason( Boolean.TRUE );
				}
			}

			// Appends the other assertion's XPaths after this one's. The error name is left
			// unchanged.
			this.setTextXPaths( ((JSONErrorFromFaultAssertion) assertion).getTextXPaths() );

			result = this;
		}
		
		return(result);
	}
	
	/**
	 * Applies the same flag and XPath rules as merge(Assertion), but reads a raw policy element.
	 * JSONErrorFromFaultAssertionList calls it when a later element has an error name it already
	 * holds.
	 */
	public Assertion merge(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof JSONErrorFromFault) {
			if (textFromReason == null) {
				this.setTextFromReason( ((JSONErrorFromFault) policy).isTextFromReasonText() );
			} else {
				Boolean work = ((JSONErrorFromFault) policy).isTextFromReasonText();
				if ( (work != null) && (work) ) {
					this.setTextFromReason( Boolean.TRUE );
				}
			}
			
			List<String> textXPaths = ((JSONErrorFromFault) policy).getTextFromXPath();
			if (textXPaths != null) {
				for(String xpath : textXPaths) {
					this.addTextXPath(xpath);
				}
			}

			result = this;
		} 
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(JSONErrorFromFault.class);
	}

	@Override
	public Assertion getInstance() {
		return(new JSONErrorFromFaultAssertion());
	}

}
