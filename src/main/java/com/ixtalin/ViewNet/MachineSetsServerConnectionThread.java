package com.ixtalin.ViewNet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * One connection to the machine-sets server. Messages go both ways as an int length and then that
 * many bytes.
 */
public class MachineSetsServerConnectionThread extends Thread
{
	private byte[] m_message;

	private MachineSetsNet m_net;

	private int m_server_ip;

	// Sends the message, then closes.
	public MachineSetsServerConnectionThread(byte[] message, int server_ip)
	{
		m_message = message;
		m_server_ip = server_ip;

		start();
	}

	// Stays connected, handing each message the server sends to net.
	public MachineSetsServerConnectionThread(MachineSetsNet net, int server_ip)
	{
		m_net = net;
		m_server_ip = server_ip;

		start();
	}

	public void run()
	{
		try (Socket socket = new Socket(InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(m_server_ip).array()), MachineSetsNet.c_machine_sets_server_port))
		{
			DataInputStream input = new DataInputStream(socket.getInputStream());

			if (m_message != null)
			{
				DataOutputStream output = new DataOutputStream(socket.getOutputStream());
				output.writeInt(m_message.length);
				output.write(m_message);
				socket.shutdownOutput();

				// Waiting for the server to close keeps what it sent unread from resetting the
				// connection before it has read the message.
				input.readAllBytes();
				return;
			}

			while (true)
			{
				byte[] message = new byte[input.readInt()];
				input.readFully(message);

				m_net.ProcessMachineSetMessage(new DataInputStream(new ByteArrayInputStream(message)));
			}
		}
		catch (Exception e) { }
	}
}
