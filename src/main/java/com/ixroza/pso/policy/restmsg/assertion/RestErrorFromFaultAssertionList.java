/*
 * Keeps RestErrorFromFaultAssertion entries in a map under a key derived from each setting, so
 * settings with the same key are merged into one entry. The key is the first non-null of: the body
 * template, the status XPath, the string form of the text XPath list, the status code, or
 * "<default>", lower-cased. load builds or merges entries from RestErrorFromFault policies. merge
 * accepts either a whole list, entry by entry, or one assertion. Both return this on a match and
 * null for other types.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.RestErrorFromFault;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestErrorFromFaultAssertionList
    implements Assertion
{
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    //========================================================
    private Map<String,RestErrorFromFaultAssertion> errors = null;


    //========================================================
    public RestErrorFromFaultAssertionList()
    {
    }


    //========================================================
    @Override
    public Assertion load(AbstractPolicy policy)
    {
        Assertion result = null;

        if ( policy instanceof RestErrorFromFault )
        {
            if ( errors == null ) errors = new HashMap<String,RestErrorFromFaultAssertion>();
            // Worked example: with template and status XPath both null, the XPaths ["/f/code"]
            // give the key "[/f/code]"; with no XPaths and status code 500, the key is "500".
            String errorKey = ((RestErrorFromFault)policy).getErrorBodyTemplate();
            if ( errorKey == null )
            {
                errorKey = ((RestErrorFromFault)policy).getStatusFromXPath();
                if ( errorKey == null )
                {
                    // The list's toString is used as the key, so the same paths in a different
                    // order give a different key. A setting without XPaths falls through to the
                    // status code or "<default>".
                    List<String> textXPaths = ((RestErrorFromFault)policy).getTextFromXPath();
                    errorKey = textXPaths.isEmpty() ? null : textXPaths.toString();
                    if ( errorKey == null )
                    {
                        if ( ((RestErrorFromFault)policy).getStatusCode() != null )
                        {
                            errorKey = ((RestErrorFromFault)policy).getStatusCode().toString();
                        }
                        else
                        {
                            errorKey = "<default>";
                        }
                    }
                }
            }
            // Lower-casing makes the keys case-insensitive, so templates that differ only in case
            // share one entry.
            errorKey = errorKey.toLowerCase();

            RestErrorFromFaultAssertion assertion = errors.get(errorKey);
            if ( assertion == null )
            {
                assertion = new RestErrorFromFaultAssertion();
                // A new entry is loaded in full from the policy; an existing one takes the
                // policy's values only where the merge rules allow.
                assertion.load(policy);
                errors.put(errorKey, assertion);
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

        if ( assertion instanceof RestErrorFromFaultAssertionList )
        {
            if ( errors == null ) errors = new HashMap<String,RestErrorFromFaultAssertion>();
            log.trace("...adding REST Error From Faults");

            // Each entry goes through the single-assertion branch below, where its key is derived
            // again from its own values.
            for ( RestErrorFromFaultAssertion entry : ((RestErrorFromFaultAssertionList)assertion).getErrors().values() )
            {
                merge(entry);
            }

            result = this;
        }
        else if ( assertion instanceof RestErrorFromFaultAssertion )
        {
            if ( errors == null ) errors = new HashMap<String,RestErrorFromFaultAssertion>();
            String errorKey = ((RestErrorFromFaultAssertion)assertion).getErrorBodyTemplate();
            if ( errorKey == null )
            {
                errorKey = ((RestErrorFromFaultAssertion)assertion).getStatusFromXPath();
                if ( errorKey == null )
                {
                    // the xpath list stays null when none were configured
                    List<String> textXPaths = ((RestErrorFromFaultAssertion)assertion).getTextXPaths();
                    // A non-null but empty list gives the key "[]" here.
                    errorKey = ( textXPaths != null ) ? textXPaths.toString() : null;
                    if ( errorKey == null )
                    {
                        if ( ((RestErrorFromFaultAssertion)assertion).getStatusCode() != null )
                        {
                            errorKey = ((RestErrorFromFaultAssertion)assertion).getStatusCode().toString();
                        }
                        else
                        {
                            errorKey = "<default>";
                        }
                    }
                }
            }
            errorKey = errorKey.toLowerCase();

            RestErrorFromFaultAssertion assertold = errors.get(errorKey);
            if ( assertold == null )
            {
                log.trace("... add new REST Error From Fault ["+errorKey+"]");
                // The incoming assertion itself is stored, not a copy, so later merges under this
                // key change that same object.
                errors.put(errorKey.toLowerCase(),(RestErrorFromFaultAssertion)assertion);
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
    public Map<String,RestErrorFromFaultAssertion> getErrors()
    {
        if ( errors == null ) errors = new HashMap<String,RestErrorFromFaultAssertion>();
        // Returns the live map, so callers can change its contents.
        return errors;
    }


    //========================================================
    public Collection<RestErrorFromFaultAssertion> getErrorList()
    {
        // Values view of the same map.
        return getErrors().values();
    }


    //========================================================
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends AbstractPolicy> getJaxbPolicyClass()
    {
        return RestErrorFromFault.class;
    }


    //========================================================
    @Override
    public Assertion getInstance()
    {
        // Returns a new, empty list.
        return new RestErrorFromFaultAssertionList();
    }


}
