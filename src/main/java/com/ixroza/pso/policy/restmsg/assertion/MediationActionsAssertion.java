package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Assertion for solution policies, operation actions and the policy list combination
 * for derived merged instance for a specific operation. 
 * <p />
 * In a mediation service, sets of actions are attached at various levels - service, operation.
 * This class is the assertion for a set of policies, which may be combined together with 
 * the set of policies at other levels to create the complete set of mediation actions to
 * execute. It effectively contains a list of assertions, each a member assertion of any of
 * the classes that inherit from this.
 * 
 *
 */
public class MediationActionsAssertion {
	/**
	 * Load/merge with this map of supported assertions, keyed off the corresponding JAXB 
	 * policy class.
	 */
	protected Map<Class<? extends AbstractPolicy>,Assertion> supportedAssertions = null;
	
	public void setSupportedAssertions(Map<Class<? extends AbstractPolicy>,Assertion> supportedAssertions) {
		this.supportedAssertions = supportedAssertions;
	}
	
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * See {@link #getName()}.
	 */
	private String name = null;
	/**
	 * See {@link #getParentAssertion()}.
	 */
	private MediationActionsAssertion parentAssertion = null;
	
	/**
	 * Wrapped list of assertions. effectively contains a list of assertions, each a member assertion of any 
	 * of the classes that inherit from this.
	 */
	private List<Assertion> members = new ArrayList<>();
	/**
	 * Holds one member per concrete class. Adding a second member of the same class replaces it
	 * here, though both stay in members.
	 */
	private Map<Class<? extends Assertion>, Assertion> memberMap = new HashMap<>();
	
	/**
	 * Get name of this element. "solution" for the solution element, or derived from operation name (if set)
	 * or URI, HTTP Method, if protocol="REST".
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set name of this element. "solution" for the solution element, or derived from operation name (if set)
	 * or URI, HTTP Method, if protocol="REST".
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each instance of this class can optionally define and link to one that contains policy actions defined at the 
	 * solution level. (The logical parent of the operation etc. definition.)
	 * @return the parent or null
	 */
	public MediationActionsAssertion getParentAssertion() {
		return(parentAssertion);
	}
	
	/**
	 * Each instance of this class can optionally define and link to one that contains policy actions defined at the 
	 * solution level. (The logical parent of the operation etc. definition.)
	 * @param service - the parent (null or if not relevant)
	 */
	public void setParentAssertion(MediationActionsAssertion service) {
		this.parentAssertion = service;
	}
	
	/**
	 * Add member assertion, registering it under its class for lookup.
	 * @param assertion - assertion to add
	 */
	public void addMember(Assertion assertion) {
		members.add(assertion);
		memberMap.put(assertion.getClass(), assertion);
		return;
	}
	
	/**
	 * Get member list.
	 * @return member list
	 */
	public List<Assertion> getMembers() {
		return(members);
	}
	
	/**
	 * Search list for item of named member class.
	 * @param assertClass - class we want to find
	 * @return assertion matching or null
	 */
	public Assertion getMember(Class<? extends Assertion> assertClass) {
		Assertion result = memberMap.get(assertClass);
		return(result);
	}
	
	/**
	 * Load the assertion with a list of JAXB policy elements. For any element that maps to 
	 * an assertion we already hold, merge these values in. If it doesn't we need to do is add the
	 * new related assertion.
	 * @param policies list of JAXB OEER policies, that may map to the supported assertions of this mapping
	 */
	public void load(List<AbstractPolicy> policies) {
		if (policies != null) {
			for(AbstractPolicy policy : policies) {
				
				Assertion supported = supportedAssertions.get( policy.getClass() );
				if (supported != null) {
					Assertion existing = this.getMember( supported.getClass() );
					if (existing != null) {
						existing.load(policy);
						
					} else {
						Assertion newAssert = supported.getInstance();
						newAssert.load(policy);
						this.addMember(newAssert);
					}
				} else {
					log.error("Unrecognised sub-assertion class [" + policy.getClass().getName());
				}
			}
		}
		
		return;
	}
	
	/**
	 * Create one set of actions by merging the actions from this assertion and its parents.
	 * <ul>
	 * 	<li>Add the actions in this assertion</li>
	 *  <li>Add the actions from the parent instance. If there is a match (by class), merge
	 *      into it, otherwise add a copy.</li>
	 *  <li>Repeat for parents of parents until run out of hierarchy</li> 
	 * </ul>
	 * We are merging sub-assertion instances (members), not just parent assertions.
	 * @return a new merged instance
	 */
	public MediationActionsAssertion getMergedActionsAssertion() {
		// Walks from this level up to the root. The nearest level's members are merged in first,
		// which gives the nearest level's values priority in each member's merge.
		MediationActionsAssertion result = new MediationActionsAssertion();
		
		log.startTraceBlock("Build merged list of actions");
		try {
			MediationActionsAssertion current = this;
			
			while(current != null) {
				log.trace("Merging from assertion [" + current.getName() + "]");
				
				for(Assertion assertion : current.members) {
					
					Assertion oldAssert = result.getMember( assertion.getClass() );
					if (oldAssert != null) {
						oldAssert.merge(assertion);
						
					} else {
						// A fresh instance is merged into instead of adding the member itself, so
						// later merges from parent levels do not change this level's own
						// assertions.
						Assertion copy = assertion.getInstance();
						copy.merge(assertion);
						result.addMember(copy);
					}
				}
				
				current = current.getParentAssertion();
			}
		} finally {
			log.endTraceBlock();
		}
		
		return(result);
	}
	
	/**
	 * Merge the specified list of assertions with ours. If we have a corresponding entry already
	 * then merge it into the existing one. Otherwise just add it.
	 * @param newAssert assertion were are merging in
	 * @return resultant assertion
	 */
	public MediationActionsAssertion merge(MediationActionsAssertion newAssert) {
		if (newAssert != null) {
			List<Assertion> newMembers = newAssert.getMembers();
			for(Assertion assertion : newMembers) {
				
				Assertion existing = this.getMember( assertion.getClass() );
				if (existing != null) {
					existing.merge(assertion);
					
				} else {
					this.addMember(assertion);
				}
			}
		}

		return(this);
	}

}
