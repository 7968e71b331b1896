/*
 * Holds one machine set: its name, its serial numbers and whether it came from the server.
 */
package com.ixtalin.ViewNet;

public class MachineSet
{
	public String name;
	public int[] serial_numbers;
	public boolean from_server;

	public MachineSet(String name, int[] serial_numbers, boolean from_server)
	{
		this.name = name;
		this.serial_numbers = serial_numbers;
		this.from_server = from_server;
	}
}
