package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base class that flattens wrapper elements in a DOM into repeated member elements. Element names
 * are matched against a list of lower case names, and the matching depends on which Strategy is
 * chosen.
 */
public abstract class AbstractArrayFixer
extends AbstractMessageAction
implements ActionProcessor {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * Walks the tree under element depth-first. The first child element whose local name,
	 * lower-cased, is in array is collapsed, and the walk then recurses into the node the collapse
	 * returned. A null or empty list leaves the DOM untouched.
	 */
	protected void fixArray(Element element, List<String> array, Strategy strategy, String memberType) {
		// This element is not an array, process all children...

		if (array == null || array.isEmpty()) {
			return;
		}

		// The children are copied into a list first, so removing nodes during the collapse cannot
		// shift indices as it would with a live NodeList.
		List<Node> childList = getChildren(element);
		for (Node child : childList) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String name = getNodeName(child);

				// Names are lower-cased before the lookup, so every entry in array must already be
				// lower case or it will never match.
				if (array.contains(name.toLowerCase()) ) {
					// We found an array - collapse it and then process it's members...
					Node newElement = null;
					switch (strategy) {
					case CHILD_IS_TYPE:
						newElement = collapseArrayChildType(name, (Element)child);
						break;
					case PARENT_IS_TYPE:
						newElement = collapseArrayParentType(name, (Element)child);
						break;
					case STATIC_TYPE:
					case UNTYPED:
						newElement = collapseArrayStaticType(name, (Element)child, memberType);
						break;
					// UNBOUNDED calls back into fixArray itself for nested arrays, which is why it
					// receives the list and strategy.
					case UNBOUNDED:
						newElement = collapseUnboundedArray(name, (Element)child, memberType, array, strategy);
						break;
					default:
						break;
					}

					// The result may be null when the matched node has no parent or grandparent;
					// in that case there is nothing left to recurse into.
					if (newElement != null) {
						fixArray((Element)newElement, array, strategy, memberType);
					}
					// the remaining children were handled by the collapse
					return;
				} else {
					fixArray((Element)child, array, strategy, memberType);
				}
			}
		}
	}

	/**
	 * Removes the array's wrapper element: firstChild and each of its following siblings are moved
	 * up to the grandparent and, if elements, renamed to the wrapper's name, keeping its prefix and
	 * namespace; the wrapper's children ahead of firstChild move up first, as they are.
	 * For example, <a><items><x/><y/></items></a> becomes <a><items/><items/></a> after the
	 * renaming. Returns null when there is no parent or grandparent.
	 */
	protected org.w3c.dom.Node collapseArrayParentType(String arrayName, org.w3c.dom.Node firstChild) {
		org.w3c.dom.Node array = null;
		org.w3c.dom.Node parent = firstChild.getParentNode();

		if (parent == null) {
			return array;
		}
		array = parent.getParentNode();
		if (array == null) {
			return array;
		}

		log.trace("Collapsing array elements ["+arrayName+"] under node ["+array.getNodeName()+"] strategy [PARENT_IS_TYPE]");
		// First get the type as the node name...
		String memberType = getNodeName(parent);
		// Get the namespace from the parent...
		String namespace = parent.getNamespaceURI();
		// Get the prefix from the parent...
		String prefix = parent.getPrefix();
		if (prefix != null && prefix.length() > 0) {
			memberType = prefix + ":" + memberType;
		}

		// Collapse the array by reparenting all the children under the array...
		org.w3c.dom.Node sibling = null;
		org.w3c.dom.Document doc = array.getOwnerDocument();
		org.w3c.dom.Node element = firstChild;

		// Children ahead of the first member are not members: they move up unrenamed, ahead of them...
		while (parent.getFirstChild() != firstChild) {
			array.appendChild(parent.getFirstChild());
		}

		// The next sibling is saved before the node is removed, because once it is detached
		// getNextSibling no longer reaches the rest.
		while (element != null) {
			sibling = element.getNextSibling();
			// remove child element, rename it and add it to the array...
			log.trace("   remove ["+element.getNodeName()+"] from ["+parent.getNodeName()+"]");
			parent.removeChild(element);
			log.trace("   rename ["+element.getNodeName()+"] to ["+memberType+"] ns ["+namespace+"]");
			// text between the members, such as white space, moves up as it is
			if (element.getNodeType() == Node.ELEMENT_NODE) {
				doc.renameNode(element, namespace, memberType);
			}
			log.trace("   attach ["+element.getNodeName()+"] to ["+array.getNodeName()+"]");
			array.appendChild(element);
			element = sibling;
		}

		// clean up and rationalize the DOM after that rat's nest...
		log.trace("   finally, remove old node [" + dumpDOM(parent) + "]");
		// The wrapper is empty at this point and is removed, so only the renamed members are left
		// under the grandparent.
		array.removeChild(parent);

		return array;
	}

	/**
	 * Lifts the children of every sibling that shares firstChild's local name into the common
	 * parent, then removes those now-empty wrappers. Siblings with other names stay where they
	 * are.
	 */
	protected org.w3c.dom.Node collapseArrayChildType(String arrayName, org.w3c.dom.Node firstChild) {
		org.w3c.dom.Node array = firstChild.getParentNode();

		if (array == null) {
			return array;
		}

		log.trace("Collapsing array elements ["+arrayName+"] under node ["+array.getNodeName()+"] strategy [CHILD_IS_TYPE]");

		// We will select all elements called arrayChild under the array...
		String nameToDelete = getNodeName(firstChild);
		List<Node> itemList = getChildren(array);
		for (Node item : itemList) {
			String thisItemName = getNodeName(item);
			if (nameToDelete.equals(thisItemName)) {

				// copy the node's children to the parent and delete the node...
				List<Node> childList = getChildren(item);
				for (Node child : childList) {
					log.trace("   move ["+child.getNodeName()+"] from ["+thisItemName+"] to ["+array.getNodeName()+"]");
					item.removeChild(child);
					array.appendChild(child);
				}
				log.trace("   remove empty [" + thisItemName + "] from ["+array.getNodeName()+"]");
				array.removeChild(item);
			}
		}

		return array;
	}

	/**
	 * Renames firstChild and all of its following sibling elements to memberType in place. The
	 * array's own namespace and prefix are applied. The tree structure does not change.
	 */
	protected org.w3c.dom.Node collapseArrayStaticType(String arrayName, org.w3c.dom.Node firstChild, String memberType) {
		org.w3c.dom.Node array = firstChild.getParentNode();

		if (array == null) {
			return array;
		}

		log.trace("Collapsing array elements ["+arrayName+"] under node ["+array.getNodeName()+"] strategy [STATIC_TYPE=["+memberType+"]]");

		String memType = memberType;

		// Get the namespace from the array...
		String namespace = array.getNamespaceURI();
		// Get the prefix from the array...
		String prefix = array.getPrefix();
		if (prefix != null && prefix.length() > 0) {
			memType = prefix + ":" + memType;
		}

		// Rename each of the array members...
		org.w3c.dom.Node sibling = null;
		org.w3c.dom.Document doc = array.getOwnerDocument();
		org.w3c.dom.Node element = firstChild;

		// Each sibling is captured before the rename, since renameNode may replace the node with a
		// new one.
		while (element != null) {
			sibling = element.getNextSibling();
			// rename the element...
			log.trace("   rename ["+element.getNodeName()+"] to ["+memType+"] ns ["+namespace+"]");
			// text between the members, such as white space, keeps its place
			if (element.getNodeType() == Node.ELEMENT_NODE) {
				doc.renameNode(element, namespace, memType);
			}
			element = sibling;
		}

		return array;
	}

	/**
	 * This can be called repetitively to unwind the array. Each time we call, we will
	 * locate the first array element then pull each of it's children up a level and then
	 * remove it. After that we will check to see if there are more array elements to be
	 * processed. If so, we will create a new node named like the parent and repeat the process.
	 * 
	 * @param arrayName - The name of the element that marks the start of the arrays
	 * @param firstChild - A pointer to the first of the array nodes
	 * @param memberType - The static member type passed on when fixing nested arrays
	 * @param array - The lower case names of the collapsible elements
	 * @param strategy - The strategy passed on when fixing nested arrays
	 * @return the last node the children were moved to, or null if firstChild has no parent
	 */
	protected org.w3c.dom.Node collapseUnboundedArray(String arrayName, org.w3c.dom.Node firstChild,
			String memberType, List<String> array, Strategy strategy) {

		// firstChild's parent is kept as the first target. Every later member gets a fresh copy of
		// that parent, so N members turn into N sibling elements.
		org.w3c.dom.Node parent = firstChild.getParentNode();

		if (parent == null) {
			return parent;
		}

		log.trace("Collapsing array elements ["+arrayName+"] under node ["+parent.getNodeName()+"] strategy [UNBOUNDED]");

		// For unbounded elements the element name we collapse to is always the same as
		// the parent.
		String memType = getNodeName(parent);
		// Get the namespace from the parent...
		String namespace = parent.getNamespaceURI();
		// Get the prefix from the parent...
		String prefix = parent.getPrefix();
		if (prefix != null && prefix.length() > 0) {
			memType = prefix + ":" + memType;
		}

		org.w3c.dom.Node container = parent.getParentNode();
		org.w3c.dom.Document doc = parent.getOwnerDocument();
		org.w3c.dom.Node element = firstChild;
		org.w3c.dom.Node target = parent;
		List<org.w3c.dom.Node> afterSiblings = new ArrayList<org.w3c.dom.Node>();
		List<org.w3c.dom.Node> built = new ArrayList<org.w3c.dom.Node>();

		// Before we delete the parent we want to remove all it's siblings as we will
		// add the children first then add the siblings back...
		if (element.getNextSibling() != null) {
			org.w3c.dom.Node sibling = parent.getNextSibling();
			while (sibling != null) {
				org.w3c.dom.Node nextNode = sibling.getNextSibling();
				log.trace("   remove and save array sibling [" + getNodeName(sibling)+"]");
				container.removeChild(sibling);
				afterSiblings.add(sibling);
				sibling = nextNode;
			}
		}

		// The members are listed first: the children moved into the first target become siblings
		// of the members not yet moved. Text between the members, such as white space, is no member
		// and stays in the first target...
		List<org.w3c.dom.Node> members = new ArrayList<org.w3c.dom.Node>();
		for (org.w3c.dom.Node member = firstChild; member != null; member = member.getNextSibling()) {
			if (member.getNodeType() == Node.ELEMENT_NODE) {
				members.add(member);
			}
		}
		Iterator<org.w3c.dom.Node> pending = members.iterator();
		pending.next();

		while (element != null) {
			// build a list of children of the current element...
			org.w3c.dom.Node nextElement = pending.hasNext() ? pending.next() : null;
			log.trace("   remove node ["+getNodeName(element)+"] from array ["+getNodeName(parent)+"]");
			element.getParentNode().removeChild(element);
			List<Node> childList = getChildren(element);
			for (Node child : childList) {
				log.trace("   moving child ["+getNodeName(child)+"] from  ["+getNodeName(element)+"] from array ["+getNodeName(target)+"]");
				element.removeChild(child);
				target.appendChild(child);
			}

			// Reset the parent incase we created a new node...
			parent = target;

			// The current target is fully built; its nested arrays are collapsed once every
			// member has left the array, and a new empty target is made for the next member.
			if (nextElement != null) {

				// remember the parent, to unwind any arrays below it afterwards...
				built.add(parent);

				// now create the new node for the next iteration...
				if (namespace != null) {
					target = doc.createElementNS(namespace, memType);
				} else {
					target = doc.createElement(memType);
				}

				log.trace("   appending new node ["+getNodeName(target)+"] to  ["+getNodeName(container)+"]");
				// Now add the new target to the container...
				container.appendChild(target);
			}

			element = nextElement;
		}

		for (org.w3c.dom.Node node : built) {
			fixArray((Element)node, array, strategy, memberType);
		}

		for (org.w3c.dom.Node sibling: afterSiblings) {
			log.trace("   adding saved node ["+getNodeName(sibling)+"] back to ["+getNodeName(container)+"]");
			container.appendChild(sibling);
		}

		// Returns the last target. The caller then runs fixArray on that node once more, since
		// this loop never unwinds it.
		return parent;
	}

}
