/*
 * Builds the main window and keeps a local list of machine sets in step with the machine-sets
 * server. The Make set button parses the form into a new set, adds it to the list, redraws the
 * list and sends the whole list to the server through MachineSetsNet. When MachineSetsNet reports
 * a list from the server, that list replaces the local one and is redrawn on the Swing event
 * thread. The network link is created last, once the window is showing, so a list that arrives at
 * once has a list model to fill.
 */
package com.ixtalin.ViewNet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Main window: shows the machine sets, makes new ones and shares them through the machine-sets
 * server named in the data folder's settings.
 */
public class ViewNetWindow extends JFrame implements MachineSetsNetMsgReceiver
{
	public final static Color background_grey = new Color(0xC0, 0xC0, 0xC0);
	public final static Font credit_font = new Font("SansSerif", Font.PLAIN, 12);

	private AboutWindow m_about_window;

	/**
	 * Vector of MachineSet shown in the window. It is read and replaced only on the event thread,
	 * by the button handler and by the task queued in MachineSetsReceivedFromServer.
	 */
	private Vector m_machine_sets = new Vector();

	/**
	 * Rebuilt from m_machine_sets by ShowMachineSets; the JList shows whatever this holds.
	 */
	private DefaultListModel m_machine_sets_list = new DefaultListModel();

	private JTextField m_name_field = new JTextField(10);
	private JTextField m_serial_numbers_field = new JTextField(20);

	private MachineSetsNet m_machine_sets_net;

	public ViewNetWindow()
	{
		super(ViewNet.c_app_name);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JMenuItem about_item = new JMenuItem("About " + ViewNet.c_app_name);
		about_item.addActionListener(e -> OpenAboutWindow());
		JMenu help_menu = new JMenu("Help");
		help_menu.add(about_item);
		JMenuBar menu_bar = new JMenuBar();
		menu_bar.add(help_menu);
		setJMenuBar(menu_bar);

		JButton make_button = new JButton("Make set");
		make_button.addActionListener(e -> MakeMachineSet());
		JPanel make_panel = new JPanel();
		make_panel.add(new JLabel("Name:"));
		make_panel.add(m_name_field);
		make_panel.add(new JLabel("Serial numbers:"));
		make_panel.add(m_serial_numbers_field);
		make_panel.add(make_button);

		getContentPane().add(new JScrollPane(new JList(m_machine_sets_list)), BorderLayout.CENTER);
		getContentPane().add(make_panel, BorderLayout.SOUTH);

		setSize(640, 400);
		setVisible(true);

		// Passes this window as the receiver; if the settings give no server, ReadServerIP returns
		// 0.
		m_machine_sets_net = new MachineSetsNet(this, ReadServerIP());
	}

	static int ReadServerIP()
	{
		try (FileInputStream stream = new FileInputStream(ViewNet.c_app_data_dir + "/ViewNet.properties"))
		{
			Properties settings = new Properties();
			settings.load(stream);

			return ByteBuffer.wrap(InetAddress.getByName(settings.getProperty("machine_sets_server")).getAddress()).getInt();
		}
		catch (Exception e)
		{
			// No server: MachineSetsNet skips an address whose low byte is 0.
			return 0;
		}
	}

	void OpenAboutWindow()
	{
		// Keeps at most one About window: a second click brings the open one forward, and
		// AboutWindowClosed clears the reference so the next click makes a new one.
		if (m_about_window == null)
			m_about_window = new AboutWindow(this);
		else
			m_about_window.toFront();
	}

	public void AboutWindowClosed()
	{
		m_about_window = null;
	}

	void MakeMachineSet()
	{
		// Splits the trimmed text on runs of whitespace and commas, so "101, 102 7" gives [101,
		// 102, 7]. An empty field or any token that is not an int throws NumberFormatException
		// here, before anything is added or sent.
		int[] serial_numbers = Arrays.stream(m_serial_numbers_field.getText().trim().split("[\\s,]+")).mapToInt(Integer::parseInt).toArray();

		// from_server false marks a set made in this window.
		m_machine_sets.addElement(new MachineSet(m_name_field.getText(), serial_numbers, false));

		ShowMachineSets();

		// Sends the whole list, including sets that came from the server, not just the new one.
		m_machine_sets_net.UpdateServer(m_machine_sets);
	}

	void ShowMachineSets()
	{
		m_machine_sets_list.clear();

		for (int set_index = 0; set_index < m_machine_sets.size(); set_index++)
		{
			MachineSet machine_set = (MachineSet) m_machine_sets.elementAt(set_index);

			// For example "Stage left: [101, 102] (from server)".
			m_machine_sets_list.addElement(machine_set.name + ": " + Arrays.toString(machine_set.serial_numbers) + (machine_set.from_server ? " (from server)" : ""));
		}
	}

	public void MachineSetsReceivedFromServer(Vector machine_sets)
	{
		SwingUtilities.invokeLater(() ->
		{
			// Replaces the list wholesale, so local sets absent from the server's list drop out of
			// view.
			m_machine_sets = machine_sets;

			ShowMachineSets();
		});
	}

	/**
	 * writeUTF stores a two-byte length and then modified UTF-8; text over 65535 encoded bytes
	 * throws UTFDataFormatException. ReadString reads this form back.
	 */
	public static void WriteString(String string, DataOutputStream stream) throws IOException
	{
		stream.writeUTF(string);
	}

	public static String ReadString(DataInputStream stream) throws IOException
	{
		return stream.readUTF();
	}
}
