/*
 * Empty class that declares no constants or methods.
 */
package com.qualatra.gw.model.haval.control;

public class ControlCmdCode {
}
