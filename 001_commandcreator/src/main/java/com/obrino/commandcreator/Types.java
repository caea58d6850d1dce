/*
 * Lists two constants, MESSAGE and COMMAND, and declares no other members.
 */
package com.obrino.commandcreator;

public enum Types {

	MESSAGE,
	COMMAND;
	
}
