/*
 * Holds the settings for building a REST error from a fault: the body template, XPaths for the
 * error text, whether to use the reason text, a fixed status code or an XPath for it, the content
 * type, and whether to flag the result as an error. load copies every setting from a
 * RestErrorFromFault policy. The two merge methods fold in another assertion or a policy under the
 * same rules. In a merge, a value already set here is kept, except that the two Boolean flags can
 * be raised to true. Text XPaths from the other side are appended, and the template is never
 * changed by a merge.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.RestErrorFromFault;

import java.util.ArrayList;
import java.util.List;

public class RestErrorFromFaultAssertion
    extends AbstractAssertion
{
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    //========================================================
    private String  errorBodyTemplate = null;
    /**
     * Every setting starts null so a merge can tell an unset value from one that was set; the
     * XPath list is created on the first add.
     */
    private List<String> textXPaths      = null;
    private Boolean textFromReason     = null;
    private Integer statusCode         = null;
    private String  statusFromXPath    = null;
    private String  contentType        = null;
    private Boolean flagAsError        = null;


    //========================================================
    public RestErrorFromFaultAssertion()
    {
    }


    //========================================================
    public String getErrorBodyTemplate()
    {
        return errorBodyTemplate;
    }


    //========================================================
    public void setErrorBodyTemplate(String errorBodyTemplate)
    {
        this.errorBodyTemplate = string(errorBodyTemplate);
    }


    //========================================================
    public List<String> getTextXPaths()
    {
        return textXPaths;
    }


    //========================================================
    public void setTextXPaths(List<String> textXPaths)
    {
        // Appends to the current list instead of replacing it; a null argument changes nothing.
        if ( textXPaths != null )
        {
            for ( String entry : textXPaths)
            {
                addTextXPath(entry);
            }
        }
    }


    //========================================================
    public void addTextXPath(String xpath)
    {
        if ( textXPaths == null )
        {
            // The list is created even when xpath is null, so after any add call the getter
            // returns a list, possibly an empty one.
            textXPaths = new ArrayList<String>();
        }

        if ( xpath != null )
        {
            // Null entries are skipped and the rest are trimmed, so " /a/b " is stored as "/a/b".
            textXPaths.add(xpath.trim());
        }
    }


    //========================================================
    public Boolean getTextFromReason()
    {
        return textFromReason;
    }


    //========================================================
    public void setTextFromReason(Boolean textFromReason)
    {
        this.textFromReason = textFromReason;
    }


    //========================================================
    public Integer getStatusCode()
    {
        return statusCode;
    }


    //========================================================
    public void setStatusCode(Integer statusCode)
    {
        this.statusCode = statusCode;
    }


    //========================================================
    public String getStatusFromXPath()
    {
        return statusFromXPath;
    }


    //========================================================
    public void setStatusFromXPath(String statusFromXPath)
    {
        this.statusFromXPath = string(statusFromXPath);
    }


    //========================================================
    public String getContentType()
    {
        return contentType;
    }


    //========================================================
    public void setContentType(String contentType)
    {
        this.contentType = string(contentType);
    }


    //========================================================
    public Boolean getFlagAsError()
    {
        return flagAsError;
    }


    //========================================================
    public void setFlagAsError(Boolean flagAsError)
    {
        this.flagAsError = flagAsError;
    }


    //========================================================
    @Override
    public Assertion load(AbstractPolicy policy)
    {
        Assertion result = null;

        if ( policy instanceof RestErrorFromFault )
        {
            String work = ((RestErrorFromFault)policy).getErrorBodyTemplate();
            log.trace("REST Error From Fault Assertion: template ["+work+"]...");
            setErrorBodyTemplate(work);
            setTextFromReason(((RestErrorFromFault)policy).isTextFromReasonText());
            // The policy's XPaths are added after any already held.
            List<String> textXPaths = ((RestErrorFromFault)policy).getTextFromXPath();
            if ( textXPaths != null )
            {
                for ( String xpath : textXPaths )
                {
                    addTextXPath(xpath);
                }
            }
            setStatusCode(((RestErrorFromFault)policy).getStatusCode());
            setStatusFromXPath(((RestErrorFromFault)policy).getStatusFromXPath());
            setContentType(((RestErrorFromFault)policy).getContentType());
            setFlagAsError(((RestErrorFromFault)policy).isFlagAsError());
            result = this;
        }
        return result;
    }


    //========================================================
    @Override
    public Assertion merge(Assertion assertion)
    {
        Assertion result = null;

        if ( assertion instanceof RestErrorFromFaultAssertion )
        {
            log.trace("...merging REST Error From Fault ["+getErrorBodyTemplate()+"]");
            // If unset here, the other side's value is taken, even when it is null. If set here,
            // only a true from the other side changes it: false merged with true gives true, and
            // true merged with false stays true.
            if ( textFromReason == null )
            {
                setTextFromReason(((RestErrorFromFaultAssertion)assertion).getTextFromReason());
            }
            else
            {
                Boolean work = ((RestErrorFromFaultAssertion)assertion).getTextFromReason();
                if ( work != null && work )
                {
                    setTextFromReason(Boolean.TRUE);
                }
            }

            // XPaths from both sides are concatenated with ours first, and duplicates are kept.
            setTextXPaths(((RestErrorFromFaultAssertion)assertion).getTextXPaths());
            // First value wins: a status code, status XPath or content type already set here is
            // not replaced.
            if ( statusCode == null ) setStatusCode(((RestErrorFromFaultAssertion)assertion).getStatusCode());
            if ( statusFromXPath == null ) setStatusFromXPath(((RestErrorFromFaultAssertion)assertion).getStatusFromXPath());
            if ( contentType == null ) setContentType(((RestErrorFromFaultAssertion)assertion).getContentType());
            // Same raise-only rule as for textFromReason.
            if ( flagAsError == null )
            {
                setFlagAsError(((RestErrorFromFaultAssertion)assertion).getFlagAsError());
            }
            else
            {
                Boolean work = ((RestErrorFromFaultAssertion)assertion).getFlagAsError();
                if ( work != null && work ) setFlagAsError(Boolean.TRUE);
            }
            result = this;
        }

        return result;
    }


    //========================================================
    public Assertion merge(AbstractPolicy policy)
    {
        Assertion result = null;

        if ( policy instanceof RestErrorFromFault )
        {
            // Same rules as merge(Assertion), applied to the policy's raw values.
            if ( textFromReason == null )
            {
                setTextFromReason(((RestErrorFromFault)policy).isTextFromReasonText());
            }
            else
            {
                Boolean work = ((RestErrorFromFault)policy).isTextFromReasonText();
                if ( work != null && work )
                {
                    setTextFromReason(Boolean.TRUE);
                }
            }

            List<String> textXPaths = ((RestErrorFromFault)policy).getTextFromXPath();
            if ( textXPaths != null )
            {
                for ( String xpath : textXPaths )
                {
                    addTextXPath(xpath);
                }
            }

            // When no status code is set yet, the status XPath is taken from the policy along with
            // it, replacing any XPath already held; the next line covers a status code that was
            // set without an XPath.
            if ( statusCode == null )
            {
                setStatusCode(((RestErrorFromFault)policy).getStatusCode());
                setStatusFromXPath(((RestErrorFromFault)policy).getStatusFromXPath());
            }
            if ( statusFromXPath == null ) setStatusFromXPath(((RestErrorFromFault)policy).getStatusFromXPath());
            if ( contentType == null ) setContentType(((RestErrorFromFault)policy).getContentType());
            if ( flagAsError == null )
            {
                setFlagAsError(((RestErrorFromFault)policy).isFlagAsError());
            }
            else
            {
                Boolean work = ((RestErrorFromFault)policy).isFlagAsError();
                if ( work != null && work ) setFlagAsError(Boolean.TRUE);
            }
            result = this;
        }

        return result;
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
        // Returns a new assertion with every setting unset.
        return new RestErrorFromFaultAssertion();
    }


}
