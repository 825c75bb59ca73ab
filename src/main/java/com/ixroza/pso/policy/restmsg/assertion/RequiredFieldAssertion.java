/*
 * Holds the set of required field names, using the inherited ListOfFields for storage. load takes
 * the field names from a RequiredField policy, and merge adds the fields of another
 * RequiredFieldAssertion. Each returns this when the type matches and null otherwise.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.RequiredField;

import java.util.List;

public class RequiredFieldAssertion
    extends ListOfFields
    implements Assertion
{
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");


    //========================================================
    public RequiredFieldAssertion()
    {
    }


    //========================================================
    public RequiredFieldAssertion(ListOfFields old)
    {
        // Starts from the fields of an existing ListOfFields.
        super(old);
    }


    //========================================================
    @Override
    public Assertion load(AbstractPolicy policy)
    {
        Assertion result = null;

        if ( policy instanceof RequiredField )
        {
            log.trace("Required Field Assertion...");
            List<String> fieldList = ((RequiredField)policy).getField();
            // Passes the policy's field list unchanged to the inherited load.
            super.load(fieldList);
            result = this;
        }

        return result;
    }


    //========================================================
    @Override
    public Assertion merge(Assertion assertion)
    {
        Assertion result = null;

        if ( assertion instanceof RequiredFieldAssertion )
        {
            log.trace("...merging Required Fields");
            // Only another RequiredFieldAssertion is accepted; any other assertion returns null
            // and leaves the fields unchanged.
            super.addFields(((RequiredFieldAssertion)assertion).getFields());
            result = this;
        }

        return result;
    }


    //========================================================
    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends AbstractPolicy> getJaxbPolicyClass()
    {
        return RequiredField.class;
    }


    //========================================================
    @Override
    public Assertion getInstance()
    {
        return new RequiredFieldAssertion();
    }


}
