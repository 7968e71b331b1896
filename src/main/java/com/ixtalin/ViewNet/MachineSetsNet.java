/*
 * Encodes and decodes lists of named machine sets in one binary layout: an int ID, an int set
 * count, then per set a string, a boolean, an int count and that many int serial numbers.
 * SetServerIP constructs a MachineSetsServerConnectionThread with this object, while UpdateServer
 * constructs one with freshly encoded bytes. Both skip addresses whose low-order byte is 0 or 255.
 * ProcessMachineSetMessage decodes an incoming message and forwards the sets to the receiver only
 * when its ID differs from the last one delivered.
 */
package com.ixtalin.ViewNet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class MachineSetsNet
{
	private int m_server_ip;

	/**
	 * Starts at 0, so a message carrying ID 0 is ignored until some other ID has been delivered.
	 */
	private int m_last_machine_sets_id;

	private MachineSetsNetMsgReceiver m_receiver;

	public final static int c_broadcast_msg_size = 1024;
	public final static int c_max_packets_in_machine_set = 32;
	public final static int c_socket_priority = 6;
	public final static int c_machine_sets_server_port = 8586;

	public MachineSetsNet(MachineSetsNetMsgReceiver receiver, int server_ip)
	{
		m_last_machine_sets_id = 0;

		m_receiver = receiver;
		
		SetServerIP(server_ip);
	}
	
	public void UpdateServer(Vector machine_sets)
	{
		byte[] message = CreateMachineSetMessage(machine_sets);
		
		// Only the low-order byte is checked: 0x0A000005 gives 5 and proceeds, 0x0A0000FF gives
		// 255 and sends nothing.
		if ((m_server_ip & 0xFF) != 0 && (m_server_ip & 0xFF) != 0xFF)
		{
			if (message != null)
			{
				new MachineSetsServerConnectionThread(message, m_server_ip);
			}
		}
	}

	public void SetServerIP(int server_ip)
	{
		m_server_ip = server_ip;
		
		if ((m_server_ip & 0xFF) != 0 && (m_server_ip & 0xFF) != 0xFF)
		{
			new MachineSetsServerConnectionThread(this, m_server_ip);
		}
	}

	public void ProcessMachineSetMessage(DataInputStream stream)
	{
		// Any read failure, such as the stream ending early, drops the whole message without
		// delivering anything or changing the stored ID.
		try
		{
			Vector machine_sets = new Vector();
			
			int machine_sets_id = stream.readInt();

			int num_machine_sets = stream.readInt();

			for (int set_index = 0; set_index < num_machine_sets; set_index++)
			{
				String name = ViewNetWindow.ReadString(stream);

				boolean from_server = stream.readBoolean();
				
				// Receipt of this message always implies "from server"
				from_server = true;
				
				int num_machines = stream.readInt();
				
				// A set claiming more than 4000 machines abandons the whole message, also before
				// the ID is recorded.
				if (num_machines > 4000)
					return;
				
				int[] serial_numbers = new int[num_machines];
				
				for (int machine_index = 0; machine_index < num_machines; machine_index++)
					serial_numbers[machine_index] = stream.readInt();
				
				machine_sets.addElement(new MachineSet(name, serial_numbers, from_server));
			}
			
			// The ID is compared only after every set has parsed, so a partly read message never
			// updates it.
			if (machine_sets_id != m_last_machine_sets_id)
			{
				m_last_machine_sets_id = machine_sets_id;

				m_receiver.MachineSetsReceivedFromServer(machine_sets);
			}
		}
		catch (Exception e) { }
	}

	byte[] CreateMachineSetMessage(Vector machine_sets)
	{
		try
		{
			int num_machine_sets = machine_sets.size();
		
			// Only an initial capacity: 8 header bytes plus 1277 per set, so 3 sets reserve 3839
			// bytes; the stream grows if more is written.
			int max_buffer_size = 8 + 1277 * num_machine_sets;
	
			ByteArrayOutputStream byte_array_output_stream = new ByteArrayOutputStream(max_buffer_size);
			DataOutputStream stream = new DataOutputStream(byte_array_output_stream);
			
			stream.writeInt(0); // ID
	
			stream.writeInt(num_machine_sets);
			
			for (int machine_set_index = 0; machine_set_index < num_machine_sets; machine_set_index++)
			{
				MachineSet machine_set = (MachineSet) machine_sets.elementAt(machine_set_index);

				ViewNetWindow.WriteString(machine_set.name, stream);
				
				// The flag is written as true for every set, whatever the set holds.
				stream.writeBoolean(true);
	
				stream.writeInt(machine_set.serial_numbers.length);
	
				for (int machine_index = 0; machine_index < machine_set.serial_numbers.length; machine_index++)
					stream.writeInt(machine_set.serial_numbers[machine_index]);
			}
			
			return byte_array_output_stream.toByteArray();
		}
		catch (Exception e)
		{
			// UpdateServer sends nothing when this returns null.
			return null;
		}
	}
}
