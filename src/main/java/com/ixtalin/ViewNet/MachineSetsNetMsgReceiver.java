/*
 * Callback through which MachineSetsNet hands over the full list of machine sets received from the
 * server.
 */
package com.ixtalin.ViewNet;

import java.util.Vector;

public interface MachineSetsNetMsgReceiver
{
	public void MachineSetsReceivedFromServer(Vector machine_sets);
}
