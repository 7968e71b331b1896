/*
 * The first test starts the stub server, links two MachineSetsNet instances to it and checks that
 * a list sent by one arrives at the other with names, serial numbers and the from_server flag
 * intact. The second test feeds messages straight into ProcessMachineSetMessage without a server.
 * It checks that a repeated id is delivered once and that a list with an oversized set is not
 * delivered.
 */
package com.ixtalin.ViewNet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MachineSetsNetTest
{
	/**
	 * Lists handed to the receiver callback queue up here, so the test can wait for them or count
	 * them.
	 */
	LinkedBlockingQueue<Vector> m_received = new LinkedBlockingQueue<>();

	static Vector Sets(MachineSet... machine_sets)
	{
		return new Vector(java.util.List.of(machine_sets));
	}

	@Test
	public void SetsSentThroughServerReachAnotherCopy() throws Exception
	{
		// Runs the stub server in its own JVM from source.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/MachineSetsServer.java").start();
		try
		{
			// The server prints one line once it is listening, so reading it keeps the clients
			// from connecting too early.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// Relies on ViewNet.properties naming the local host as the server.
			MachineSetsNet sender = new MachineSetsNet(machine_sets -> { }, ViewNetWindow.ReadServerIP());
			new MachineSetsNet(m_received::add, ViewNetWindow.ReadServerIP());

			sender.UpdateServer(Sets(new MachineSet("Stage left", new int[] { 101, 102 }, false), new MachineSet("Bühne 2", new int[] { 7 }, false)));

			// Waits up to 10 seconds; if nothing arrives, poll returns null and the next line
			// fails.
			Vector received = m_received.poll(10, TimeUnit.SECONDS);
			assertEquals(2, received.size());
			MachineSet first = (MachineSet) received.elementAt(0);
			MachineSet second = (MachineSet) received.elementAt(1);
			assertEquals("Stage left", first.name);
			assertArrayEquals(new int[] { 101, 102 }, first.serial_numbers);
			assertEquals("Bühne 2", second.name);
			assertArrayEquals(new int[] { 7 }, second.serial_numbers);
			assertTrue(first.from_server && second.from_server);
		}
		finally
		{
			server.destroy();
		}
	}

	@Test
	public void RepeatedIdAndOversizedSetAreNotDelivered() throws Exception
	{
		// A server address of 0 means no connection, so only the direct calls below deliver lists.
		MachineSetsNet net = new MachineSetsNet(m_received::add, 0);
		byte[] message = net.CreateMachineSetMessage(Sets(new MachineSet("A", new int[] { 1 }, false)));
		// Writes id 5 into the leading int, where the stub server stamps its ids.
		ByteBuffer.wrap(message).putInt(0, 5);

		net.ProcessMachineSetMessage(new DataInputStream(new ByteArrayInputStream(message)));
		net.ProcessMachineSetMessage(new DataInputStream(new ByteArrayInputStream(message)));
		assertEquals(1, m_received.size());

		// Set B holds 4001 serial numbers; the message gets the new id 6, so only the size of the
		// set keeps it from being delivered.
		message = net.CreateMachineSetMessage(Sets(new MachineSet("A", new int[] { 1 }, false), new MachineSet("B", new int[4001], false)));
		ByteBuffer.wrap(message).putInt(0, 6);
		net.ProcessMachineSetMessage(new DataInputStream(new ByteArrayInputStream(message)));
		assertEquals(1, m_received.size());
	}
}
