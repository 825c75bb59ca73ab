/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.digev.fw.xpath;

import com.digev.fw.exception.GException;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

/**
 * XPath engine handing on to javax.xml.xpath.
 */
public class XPath {

    public XPathExpr compile(String expression) throws GException {
        try {
            return new XPathExpr(XPathFactory.newInstance().newXPath().compile(expression));
        } catch (XPathExpressionException e) {
            throw new GException(e, "Bad XPath [" + expression + "]");
        }
    }

    public Node selectSingleNode(Node context, String expression) throws GException {
        try {
            return (Node) XPathFactory.newInstance().newXPath().evaluate(expression, context, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            throw new GException(e, "Bad XPath [" + expression + "]");
        }
    }
}
