// Stands in for the machine-sets server, which can't be had here. Listens on this machine's port
// 8586, keeps the latest machine-sets message, gives each message it receives a new non-zero id
// and sends it to every connected client and to each client that connects later. Messages go both
// ways as an int length and then that many bytes. Start: java stubs/MachineSetsServer.java

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Vector;

public class MachineSetsServer
{
	public final static int c_port = 8586;

	private static Vector m_clients = new Vector();

	private static byte[] m_latest_message;

	private static int m_last_id = 0;

	public static void main(String args[]) throws IOException
	{
		ServerSocket server_socket = new ServerSocket(c_port, 50, InetAddress.getLoopbackAddress());

		System.out.println("Machine-sets server listening on port " + c_port);

		while (true)
		{
			Socket socket = server_socket.accept();

			new Thread(() -> Serve(socket)).start();
		}
	}

	static void Serve(Socket socket)
	{
		DataOutputStream output = null;

		try (socket)
		{
			DataInputStream input = new DataInputStream(socket.getInputStream());
			output = new DataOutputStream(socket.getOutputStream());

			synchronized (m_clients)
			{
				m_clients.addElement(output);

				if (m_latest_message != null)
					Send(output, m_latest_message);
			}

			while (true)
			{
				byte[] message = new byte[input.readInt()];
				input.readFully(message);

				synchronized (m_clients)
				{
					ByteBuffer.wrap(message).putInt(0, ++m_last_id);
					m_latest_message = message;

					for (int client_index = 0; client_index < m_clients.size(); client_index++)
						Send((DataOutputStream) m_clients.elementAt(client_index), message);
				}
			}
		}
		catch (IOException e) { }

		synchronized (m_clients)
		{
			m_clients.removeElement(output);
		}
	}

	static void Send(DataOutputStream output, byte[] message)
	{
		try
		{
			output.writeInt(message.length);
			output.write(message);
			output.flush();
		}
		catch (IOException e) { }
	}
}
