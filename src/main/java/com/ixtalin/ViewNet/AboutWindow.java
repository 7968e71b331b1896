package com.ixtalin.ViewNet;

import com.ixtalin.Utility.GUI.TextLabel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AboutWindow extends JFrame implements WindowListener
{
    ViewNetWindow m_parent;
    
    public AboutWindow(ViewNetWindow parent)
    {
        super("About " + ViewNet.c_app_name);
        
        m_parent = parent;

        setLocation(20, 20);

        addWindowListener(this);
        
        // Disposing on close is what makes windowClosed fire; with the default hide behavior only
        // windowClosing would arrive and the parent would never be notified.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        Container content_pane = getContentPane();

        content_pane.setBackground(ViewNetWindow.background_grey);

        content_pane.setLayout(new GridBagLayout());

        // One constraints object is reused for every cell, and GridBagLayout copies it on each
        // add, so later changes only affect cells added afterwards; any field set here stays in
        // force until reassigned.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.f;
        c.weighty = 1.f;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(4, 4, 4, 4);
        content_pane.add(new JLabel(new ImageIcon(ViewNet.c_app_data_dir + "/images/VNALogo.jpg")), c);

        c.gridy++;
        c.insets = new Insets(4, 4, 14, 4);

        String version_text = "Version " + ViewNet.c_version;
        // Admin takes precedence over stage; with the current flags the text becomes "Version 1.0
        // (Administrator)".
        if (ViewNet.admin_build)
            version_text += " (Administrator)";
        else if (ViewNet.stage_build)
            version_text += " (Stage)";

        TextLabel label = new TextLabel(version_text, ViewNetWindow.credit_font);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        content_pane.add(label, c);

        c.gridy++;
        label = new TextLabel("Copyright \u00a9 Acme Software, Inc. 1998-1999", ViewNetWindow.credit_font);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        content_pane.add(label, c);

        c.gridy++;
        // From here each cell spans one column, so roles go in column 0 and names in column 1,
        // with 24-pixel side margins.
        c.gridwidth = 1;
        c.insets = new Insets(4, 24, 0, 24);
        content_pane.add(new TextLabel("Interface & network engineering:", ViewNetWindow.credit_font), c);
        c.gridx++;
        content_pane.add(new TextLabel("Alex Morgan", ViewNetWindow.credit_font), c);

        // Column is reset to 0 at the start of each new role row.
        c.gridx = 0;
        c.gridy++;
        content_pane.add(new TextLabel("   Network engineering:", ViewNetWindow.credit_font), c);
        c.gridx++;
        content_pane.add(new TextLabel("   Sam Carter", ViewNetWindow.credit_font), c);

        c.gridx = 0;
        c.gridy++;
        content_pane.add(new TextLabel("      MMR/MMP network engineering:", ViewNetWindow.credit_font), c);
        c.gridx++;
        content_pane.add(new TextLabel("      Jordan Lee", ViewNetWindow.credit_font), c);

        // Column stays at 1, so this extra name sits under the previous one with column 0 left
        // empty.
        c.gridy++;
        content_pane.add(new TextLabel("         Casey Reed", ViewNetWindow.credit_font), c);

        c.gridx = 0;
        c.gridy++;
        content_pane.add(new TextLabel("            Product specification:", ViewNetWindow.credit_font), c);
        c.gridx++;
        content_pane.add(new TextLabel("            Taylor Brooks", ViewNetWindow.credit_font), c);

        c.gridy++;
        content_pane.add(new TextLabel("               Riley Quinn", ViewNetWindow.credit_font), c);

        c.gridx = 0;
        c.gridy++;
        // Back to spanning both columns so the bottom logo is centered across the window.
        c.gridwidth = 2;
        c.insets = new Insets(4, 24, 4, 24);
        content_pane.add(new JLabel(new ImageIcon(ViewNet.c_app_data_dir + "/images/TLLogo.jpg")), c);

        pack();

        setVisible(true);
    }

    /**
     * Reached only after the frame is disposed, which the close operation set above guarantees on
     * a user close.
     */
    public void windowClosed(WindowEvent e) { m_parent.AboutWindowClosed(); }
    public void windowOpened(WindowEvent e) { }
    public void windowClosing(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
}
