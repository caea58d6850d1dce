/*
 * Value holding a custom command's name, type and text, where the text is message text or a
 * command line without the stored prefix; nothing changes it after construction.
 */
package com.obrino.commandcreator;

public class CustomCmd {

	private Types type;
	private String string;
	private String name;
	
	public CustomCmd(String name, Types type, String string) {
		this.name = name;
		this.type = type;
		this.string = string;
	}
	
	public Types getType() {
		return this.type;
	}
	
	public String getString() {
		return this.string;
	}
	
	public String name() {
		return this.name;
	}
	
}
