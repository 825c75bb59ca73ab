/*
 * Groups order-elements assertions by parent element, keeping one OrderElementsAssertion per
 * parent. load turns an OrderElements policy into a new entry for its parent, or merges it into
 * the entry already held for that parent. merge accepts either another list, folded in entry by
 * entry, or a single assertion. The map is created on first use by load, merge or getOrderings.
 * Each method returns this when it handled the input and null when the type did not match, so the
 * caller can tell whether the input was accepted.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.OrderElements;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class OrderElementsAssertionList
    implements Assertion
{
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    //========================================================
    private Map<String,OrderElementsAssertion> orders = null;


    //========================================================
    public OrderElementsAssertionList()
    {
    }


    //========================================================
    @Override
    public Assertion load(AbstractPolicy policy)
    {
        Assertion result = null;

        // Any other policy type is ignored and null is returned to signal that it was not handled.
        if ( policy instanceof OrderElements )
        {
            if ( orders == null ) orders = new HashMap<String,OrderElementsAssertion>();
            String parent = ((OrderElements)policy).getParent();
            // For example, two OrderElements policies with parent "order": the first creates and
            // loads an entry, and the second is merged into that same entry.
            OrderElementsAssertion assertion = orders.get(parent);
            if ( assertion == null )
            {
                assertion = new OrderElementsAssertion();
                assertion.load(policy);
                orders.put(parent, assertion);
            }
            else
            {
                assertion.merge(policy);
            }

            result = this;
        }

        return result;
    }


    //========================================================
    @Override
    public Assertion merge(Assertion assertion)
    {
        Assertion result = null;

        if ( assertion instanceof OrderElementsAssertionList )
        {
            if ( orders == null ) orders = new HashMap<String,OrderElementsAssertion>();
            log.trace("...adding Order Elements");

            // Each entry goes through the single-assertion branch below, so entries whose parent
            // already exists here are merged and the rest are copied in.
            for ( OrderElementsAssertion entry : ((OrderElementsAssertionList)assertion).getOrderings() )
            {
                merge(entry);
            }

            result = this;
        }
        else if ( assertion instanceof OrderElementsAssertion )
        {
            if ( orders == null ) orders = new HashMap<String,OrderElementsAssertion>();
            String parent = ((OrderElementsAssertion)assertion).getParentElement();
            OrderElementsAssertion assertold = orders.get(parent);
            if ( assertold == null )
            {
                log.trace("... add new Order Elements: parent ["+parent+"]");
                // A copy is stored, so later merges into this list leave the incoming object alone.
                OrderElementsAssertion copy = new OrderElementsAssertion();
                copy.setParentElement(parent);
                copy.merge(assertion);
                orders.put(parent,copy);
            }
            else
            {
                assertold.merge(assertion);
            }
            result = this;
        }

        return result;
    }


    //========================================================
    public Collection<OrderElementsAssertion> getOrderings()
    {
        if ( orders == null ) orders = new HashMap<String,OrderElementsAssertion>();
        // Returns the map's live values view, so later additions to the map show through it.
        return orders.values();
    }


    //========================================================
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends AbstractPolicy> getJaxbPolicyClass()
    {
        return OrderElements.class;
    }


    //========================================================
    @Override
    public Assertion getInstance()
    {
        // Returns a new, empty list rather than a copy of this one's entries.
        return new OrderElementsAssertionList();
    }


}
