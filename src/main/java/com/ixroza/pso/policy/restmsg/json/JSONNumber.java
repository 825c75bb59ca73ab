/*
 * Marks a JSON numeric literal; the parser stores its raw token text unconverted as the value.
 */
package com.ixroza.pso.policy.restmsg.json;

public class JSONNumber extends JSONValue {
}
