/*
 * A JLabel that is given its font along with its text.
 */
package com.ixtalin.Utility.GUI;

import java.awt.Font;

import javax.swing.JLabel;

public class TextLabel extends JLabel
{
	public TextLabel(String text, Font font)
	{
		super(text);

		setFont(font);
	}
}
