/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.qualatra.gw.model.message;

public class MessageType {
}
