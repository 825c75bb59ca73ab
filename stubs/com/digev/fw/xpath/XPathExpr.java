/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.digev.fw.xpath;

import com.digev.fw.exception.GException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A compiled XPath expression.
 */
public class XPathExpr {

    private final XPathExpression expression;

    XPathExpr(XPathExpression expression) {
        this.expression = expression;
    }

    public List<Node> selectNodes(Node context) throws GException {
        try {
            NodeList nodes = (NodeList) expression.evaluate(context, XPathConstants.NODESET);
            List<Node> result = new ArrayList<Node>();
            for (int i = 0; i < nodes.getLength(); i++) result.add(nodes.item(i));
            return result;
        } catch (XPathExpressionException e) {
            throw new GException(e, "XPath evaluation failed");
        }
    }
}
