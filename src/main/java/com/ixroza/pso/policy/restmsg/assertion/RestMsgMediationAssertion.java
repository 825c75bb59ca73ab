/*
 * Holds a loaded REST message mediation policy as actions at three levels: global actions,
 * per-service assertions keyed by QName, and a default service for operations declared outside any
 * service. loadRestMessageMediationPolicy builds these once and hands each level the map of
 * supported assertions, so that map must be set first. getCachedActions then picks a level for a
 * service and operation. It takes an operation of the matching service, else that service; when no
 * service matches, it takes an operation of the default service, else the global actions. It
 * caches the merged actions of the chosen level per service and operation. Loading and cache
 * lookups synchronize on this instance.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.policy.wspolicy.JavaAssertion;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.Operation;
import com.ixroza.pso.policy.restmsg.model.RestMessageMediationPolicy;
import com.ixroza.pso.policy.restmsg.model.Service;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class RestMsgMediationAssertion
	extends JavaAssertion
{
	   /**
	    * Map from policy class to the assertion that handles it; it must be set before loading,
	    * because loading passes it on to the global, service and default-service levels.
	    */
	   public void setSupportedAssertions(
			Map<Class<? extends AbstractPolicy>, Assertion> supportedAssertions) {
		this.supportedAssertions = supportedAssertions;
	}
	
	private Map<Class<? extends AbstractPolicy>, Assertion> supportedAssertions = null;

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    //========================================================
    private RestMessageMediationPolicy restMessagePolicy = null;
    /**
     * Set only when the policy asks for it; loading can turn it on but never turns it off.
     */
    private boolean forceLogging = false;
    /**
     * Guards against a second load; it is set before the work starts, so a load that throws midway
     * is not retried.
     */
    private boolean loaded = false;

    /**
     * Root of the action hierarchy; new services and the default service take it as their parent.
     */
    private MediationActionsAssertion globalActions = null;

    ServiceAssertion defaultServiceAssertion = null; // holds the operations defined outside any service
    /**
     * Null until the first service is added or the collection is requested.
     */
    Map<QName,ServiceAssertion> serviceAssertions = null;

    /**
     * Keyed by the service QName string, "|" and the operation name; within this class, entries
     * are only ever added.
     */
    private Map<String,MediationActionsAssertion> actionCache = new HashMap<String,MediationActionsAssertion>();



    //========================================================
    public RestMsgMediationAssertion()
    {
        setName(RestMsgMediationConstants.ASSERT_QNAME);
    }


    //========================================================
    public boolean isForceLogging()
    {
        return forceLogging;
    }


    //========================================================
    public void setForceLogging(boolean forceLogging)
    {
        this.forceLogging = forceLogging;
    }


    //========================================================
    public MediationActionsAssertion getGlobalActions()
    {
        return globalActions;
    }


    //========================================================
    public ServiceAssertion getServiceAssertion(
        QName serviceQName)
    {
        ServiceAssertion result = null;

        // Returns null when no services were loaded or none matches.
        if ( serviceAssertions != null )
        {
            // check the collection of services
            result = serviceAssertions.get(serviceQName);
        }
        return result;
    }


    //========================================================
    public ServiceAssertion getServiceAssertion(
        String serviceQName)
    {
        ServiceAssertion result = null;

        if ( serviceAssertions != null )
        {
            // check the collection of services
            result = serviceAssertions.get(QName.valueOf(serviceQName));
        }
        return result;
    }


    //========================================================
    public Collection<ServiceAssertion> getServiceAssertions()
    {
        // Created on demand, so callers always get a collection, possibly an empty one.
        if ( serviceAssertions == null )
        {
            serviceAssertions = new HashMap<QName,ServiceAssertion>();
        }
        return serviceAssertions.values();
    }


    //========================================================
    public void addServiceAssertion(
        ServiceAssertion svcAssert)
    {
        if ( svcAssert != null )
        {
            if ( serviceAssertions == null )
            {
                serviceAssertions = new HashMap<QName,ServiceAssertion>();
            }
            // globalActions must already be set, because a new service stores it as its parent
            // here; a service with a QName already held is merged into the existing one instead.
            ServiceAssertion existing = getServiceAssertion(svcAssert.getServiceQName());
            if ( existing == null )
            {
                svcAssert.setParentAssertion(globalActions);
                serviceAssertions.put(svcAssert.getServiceQName(),svcAssert);
            }
            else
            {
                existing.merge(svcAssert);
            }
        }
    }


    //========================================================
    public void loadRestMessageMediationPolicy(final RestMessageMediationPolicy policy)
    {
        synchronized (this)
        {
            // Only the first call loads; later calls are ignored whatever policy they pass.
            if ( !loaded )
            {
                loaded = true;

                log.startTraceBlock("Load RestMessageMediationPolicy");
                try
                {
                    super.setObject(policy);

                    // update state
                    Boolean forceLog = policy.isForceLogging();
                    if ( forceLog != null && forceLog )
                    {
                        forceLogging = true;
                        log.error(">>>>> force logging for PSO Rest Msg Policy");
                    }

                    // Global actions are built first because the services and the default service
                    // are given them as their parent.
                    globalActions = new MediationActionsAssertion();
                    globalActions.setName("Global");
                    globalActions.setSupportedAssertions(supportedAssertions);
                    List<AbstractPolicy> policies = policy.getActionPolicies();
                    if ( policies != null )
                    {
                        globalActions.load(policies);
                    }

                    List<Service> services = policy.getService();
                    if ( services != null )
                    {
                        for ( Service service : services )
                        {
                            ServiceAssertion svcAssert = new ServiceAssertion();
                            svcAssert.setSupportedAssertions(supportedAssertions);
                            svcAssert.load(service);
                            // Services are added in policy order, and a repeated QName merges into
                            // the earlier one.
                            addServiceAssertion(svcAssert);
                        }
                    }

                    List<Operation> operations = policy.getOperation();
                    if ( operations != null )
                    {
                        // Created only when the policy lists operations at top level; otherwise it
                        // stays null.
                        defaultServiceAssertion = new ServiceAssertion();
                        defaultServiceAssertion.setSupportedAssertions(supportedAssertions);
                        defaultServiceAssertion.setParentAssertion(globalActions);
                        defaultServiceAssertion.load("default", null, operations);
                    }
                }
                finally
                {
                    log.endTraceBlock();
                }
            }
        }
    }


    //========================================================
    protected RestMessageMediationPolicy createRestMessageMediationPolicyElement()
    {
        synchronized (this)
        {
            // Creates the policy and a fresh set of global actions only once; a failure is logged
            // and the method may then return null.
            if ( restMessagePolicy == null )
            {
                try
                {
                    restMessagePolicy = new RestMessageMediationPolicy();
                    globalActions     = new MediationActionsAssertion();
                }
                catch ( Throwable t )
                {
                    log.error(t);
                }
            }
        }
        return restMessagePolicy;
    }


    //========================================================
    public MediationActionsAssertion getCachedActions(
        QName                service,
        String               operation)
    {
        MediationActionsAssertion result = null;

        log.startTraceBlock("get Actions for: "+service.toString()+":"+operation);
            try
            {
                // For example, service {urn:x}Orders with operation "get" gives the key
                // "{urn:x}Orders|get".
                String cacheKey = service.toString()+"|"+operation;

                // check the cache for previous actions
                synchronized (this)
                {
                    log.trace("check cache");
                    // Lookup and fill happen under the same lock, so two threads asking for the
                    // same pair build its entry at most once.
                    result = actionCache.get(cacheKey);
                    if ( result == null )
                    {
                        // initialize to global actions
                        result = getGlobalActions();
                        // search services for ServiceAssertion
                        log.trace("search for ServiceAssertion ["+service.toString()+"]");
                        ServiceAssertion svcAssert = getServiceAssertion(service);
                        if ( svcAssert != null )
                        {
                            // merge in service actions
                            result       = svcAssert;
                            // search for operation overrides
                            log.trace("search for OperationAssertion ["+operation+"]");
                            OperationAssertion opAssert = svcAssert.getOperationAssertion(operation);
                            if ( opAssert != null )
                            {
                                // merge in operation actions
                                result = opAssert;
                            }
                        }
                        else
                        {
                            // check the default service operations
                            OperationAssertion opAssert = defaultServiceAssertion.getOperationAssertion(operation);
                            if ( opAssert != null )
                            {
                                // merge in operation actions
                                result = opAssert;
                            }
                        }
                        // The cached value is whatever getMergedActionsAssertion returns for the
                        // chosen level, and that same object is returned on every later call for
                        // this pair.
                        result = result.getMergedActionsAssertion();
                        actionCache.put(cacheKey, result);
                    }
                }
            } finally
            {
                log.endTraceBlock();
            }
        return result;
    }

}
