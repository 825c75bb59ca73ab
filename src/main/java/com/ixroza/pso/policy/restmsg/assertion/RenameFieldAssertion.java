/*
 * Collects field renames as a map from lower-cased source name to target name. Each RenameField
 * policy, whether given to load or to merge, adds one pair through addRenameField. Merging another
 * RenameFieldAssertion replays its pairs the same way. Because addRenameField never overwrites a
 * key, the first rename recorded for a field wins, and later ones for the same field in any letter
 * case are dropped.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.RenameField;

import java.util.HashMap;
import java.util.Map;

public class RenameFieldAssertion
    extends AbstractAssertion
{
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    //========================================================
    Map<String,String> renameFields = null;



    //========================================================
    public RenameFieldAssertion()
    {
    }


    //========================================================
    public Map<String,String> getRenameFields()
    {
        return renameFields;
    }


    //========================================================
    public void setRenameFields(Map<String,String> renames)
    {
        // A null map adds nothing and leaves the existing renames as they are.
        if ( renames != null )
        {
            for ( Map.Entry<String,String> rename : renames.entrySet() )
            {
                addRenameField(rename.getKey(), rename.getValue());
            }
        }
    }


    //========================================================
    public void addRenameField(String from, String to)
    {
        if ( renameFields == null ) renameFields = new HashMap<String,String>();
        // The source key is lower-cased after string(...), so "Name" and "NAME" land on the same
        // entry.
        from = string(from).toLowerCase();
        // Keeps the first mapping: adding ("id","a") and then ("ID","b") leaves id -> a.
        if ( !renameFields.containsKey(from) ) renameFields.put(from, string(to));
    }


    //========================================================
    @Override
    public Assertion load(AbstractPolicy policy)
    {
        Assertion result = null;

        if ( policy instanceof RenameField )
        {
            log.trace("Rename Field Assertion...");
            String from = ((RenameField)policy).getFrom();
            String to   = ((RenameField)policy).getTo();
            addRenameField(from, to);

            result = this;
        }

        return result;
    }


    //========================================================
    @Override
    public Assertion merge(Assertion assertion)
    {
        Assertion result = null;

        if ( assertion instanceof RenameFieldAssertion )
        {
            log.trace("...merging Rename Fields");
            // The incoming pairs are added after ours, so on a clash this assertion's own target
            // is kept.
            setRenameFields(((RenameFieldAssertion)assertion).getRenameFields());
            result = this;
        }

        return result;
    }


    //========================================================
    public Assertion merge(AbstractPolicy policy)
    {
        // Handles a RenameField policy the same way load does; any other policy returns null.
        Assertion result = null;

        if ( policy instanceof RenameField )
        {
            String from = ((RenameField)policy).getFrom();
            String to   = ((RenameField)policy).getTo();
            addRenameField(from, to);
            result = this;
        }

        return result;
    }


    //========================================================
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends AbstractPolicy> getJaxbPolicyClass()
    {
        return RenameField.class;
    }


    //========================================================
    @Override
    public Assertion getInstance()
    {
        return new RenameFieldAssertion();
    }


}
