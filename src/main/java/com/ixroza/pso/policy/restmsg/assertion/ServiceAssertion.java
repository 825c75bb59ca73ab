/*
 * Holds the mediation actions for one service plus one child assertion per operation name, built
 * from a JAXB Service model. load() sets the name ("svc:" + qname) and the QName, loads any
 * service-scope actions through the superclass, then builds an OperationAssertion for each
 * operation. addOperationAssertion keeps operation names unique: a new name is stored with this
 * service as its parent, and a repeated name is merged into the existing entry. merge() applies
 * the same rule to the operations of another service.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.Operation;
import com.ixroza.pso.policy.restmsg.model.Service;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A Service Assertion is the collective set of actions (Mediation Actions 
 * Assertions) where at least one action is defined at the Service scope.
 * These actions can optionally also be defined at the Operation scope.
 * 
 */
public class ServiceAssertion extends MediationActionsAssertion {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    private QName serviceQName = null;
    /**
     * Keyed by operation name and created lazily, so each name maps to at most one operation
     * assertion.
     */
    private Map<String,OperationAssertion> operationAssertions = null;

    public ServiceAssertion() {
        super();
    }
    
    
    /**
     * @return the serviceQName
     */
    public QName getServiceQName() {
        return serviceQName;
    }


    /**
     * @param serviceQName the serviceQName to set
     */
    public void setServiceQName(QName serviceQName) {
        this.serviceQName = serviceQName;
    }


    /**
     * @param serviceQName the serviceQName to set
     */
    public void setServiceQName(String serviceQName) {
        if (serviceQName != null)
            this.serviceQName = QName.valueOf(serviceQName);
        else
            this.serviceQName = null;
    }


    public Collection<OperationAssertion> getOperationAssertions() {
        // Creating an empty map means callers such as merge() never get null; the returned values
        // view is live and reflects later additions.
        if (operationAssertions == null)
            operationAssertions = new HashMap<String,OperationAssertion>();
        return operationAssertions.values();
    }


    public OperationAssertion getOperationAssertion(String operationName) {
        OperationAssertion result = null;
        // Returns null when no operations were added or the name is unknown.
        if (operationAssertions != null)
            result = operationAssertions.get(operationName);
        return result;
    }


    public void addOperationAssertion(OperationAssertion opAssert) {
        if (opAssert != null) {
            if (operationAssertions == null)
                operationAssertions = new HashMap<String,OperationAssertion>();
            OperationAssertion existing =
                getOperationAssertion(opAssert.getOperationName());
            // On first insert the operation is re-parented to this service; for a repeated name
            // the existing entry keeps its parent and absorbs the newcomer's actions.
            if (existing == null) {
                opAssert.setParentAssertion(this);
                operationAssertions.put(opAssert.getOperationName(), opAssert);
            } else {
                existing.merge(opAssert);
            }
        }
    }


    public void load(Service jaxbService) {
        if (jaxbService != null) {
            // Example: " {urn:a}Orders " trims to "{urn:a}Orders", which gives the name
            // "svc:{urn:a}Orders" and a QName with namespace urn:a and local part Orders.
            String name = jaxbService.getQName().trim();
            setName("svc:"+name);
            setServiceQName(name);
            log.startTraceBlock("Load ServiceAssertion ["+name+"]");
            try  {
                List<AbstractPolicy> actions = jaxbService.getActionPolicies();
                // Service-scope actions are optional; operations are loaded regardless.
                if (actions != null)
                    super.load(actions);
                List<Operation> operations = jaxbService.getOperation();
                loadOperations(operations);
            } finally {
                log.endTraceBlock();
            }
        }
    }


    /**
     * Loads only operations, not service-scope actions; name must be non-null because of the
     * toString() call.
     */
    public void load(String name, QName qname, List<Operation> operations) {
        log.startTraceBlock("Load ServiceAssertion ["+name+"]");
        try  {
            setName("svc:"+name.toString());
            setServiceQName(qname);
            loadOperations(operations);
        } finally {
            log.endTraceBlock();
        }
    }


    protected void loadOperations(List<Operation> operations) {
        if (operations != null) {
            for (Operation operation : operations) {
                OperationAssertion opAssert = new OperationAssertion();
                // The operation gets this service's supported assertion set before load, so it
                // recognises the same action types.
                opAssert.setSupportedAssertions(supportedAssertions);
                opAssert.load(operation);
                addOperationAssertion(opAssert);
            }
        }
    }


    @Override
    public MediationActionsAssertion merge(MediationActionsAssertion newAssert) {
        if (newAssert != null) {
            super.merge(newAssert);
            Collection<OperationAssertion> operations =
                ((ServiceAssertion)newAssert).getOperationAssertions();
            for (OperationAssertion opAssert : operations) {
                // Operations that are new to this service are re-parented to it; operations
                // already present are merged into the existing entry.
                addOperationAssertion(opAssert);
            }
            return this;
        } else {
            return this;
        }
    }
}
