/*
 * Shows a non-modal dialog to name and describe a session, filling the fields from a given
 * Sessions when there is one. The constructor must run init before initLayout, since the layout
 * places the widgets init creates. OK runs verify, which replaces curr_session with a new Sessions
 * carrying a default or unique name and the notes. It also renames the old name in each
 * experiment's session list held by the parent frame, then closes. Cancel sets curr_session to
 * null and closes, and a clashing name shows a message, restores the old object and leaves the
 * dialog open.
 */
package org.vallavik.vbmscribe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.Sessions;
import org.vallavik.scribe.ScribeFrame;

public class SessionDialog  extends JDialog implements ActionListener
	{
    protected JPanel panel1;
    protected JLimitedTextField tf_name;
	private ScrollText notes;
	
    protected HtmlLabel label1;
    protected HtmlLabel label3;
    protected JButton but_ok;
    protected JButton but_cancel;

	Sessions curr_session;
    ScribeFrame father; 

	public SessionDialog(ScribeFrame parent, Sessions sess)
		{ 
            super(parent);
            father = parent;
            curr_session = sess;
            init();
            initLayout();
		}
	
	void init()
		{
		setTitle("Session");
		
        setSize(new Dimension(600,400));
        setLocation(new Point(200,200));
		tf_name = new JLimitedTextField(50);
		
        // ---------- create ok button and its properties ---------------------
        but_ok = new JButton();
        but_ok.setText("OK");
		
        but_ok.addActionListener(this);
		
        // ---------- create cancel button and its properties ---------------------
        but_cancel = new JButton();
        but_cancel.setText("Cancel");
		
        but_cancel.addActionListener(this);
		
		notes = new ScrollText(500);
		notes.setEditable(true);
		notes.setRows(15);
                
		label1 = new HtmlLabel();
        label1.setHtmlColor("Black");
        label1.buildHtmlLabel("Session Name");
		
		label3 = new HtmlLabel();
        label3.setHtmlColor("Black");
        label3.buildHtmlLabel("Description");
		
        panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
		}
	
    void initLayout()
		{
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.weightx = 1;
        grid.weighty = 0;
		grid.gridx = 0; grid.gridy = 0;
		panel1.add(label1,grid);
		grid.gridx = 1; grid.weightx = 2; grid.gridwidth = 4;
		panel1.add(tf_name,grid);
		
		grid.weightx = 1; grid.gridy = 1; grid.gridx = 0; grid.gridwidth = 1;
		panel1.add(label3,grid);
		// The name field spans four grid columns and the notes area three; weighty 4 on the notes
		// gives it all extra height.
		grid.gridwidth = 3; grid.fill = GridBagConstraints.BOTH; 
		grid.gridx = 1; grid.weightx = 4; grid.weighty = 4;
		panel1.add(notes,grid);
		
		grid.gridy = 2; grid.fill = GridBagConstraints.HORIZONTAL; 	grid.gridwidth = 1;	
		grid.gridx = 0; grid.weightx = 1; grid.weighty = 0;
		panel1.add(new JLabel(""), grid);
		grid.weightx = 0; grid.gridx = 1;
		panel1.add(but_cancel, grid);
		grid.gridx = 2;
		panel1.add(but_ok, grid);
		grid.gridx = 3; 	
		panel1.add(new JLabel(""), grid);
		
        this.getContentPane().add(panel1);
		
		if (curr_session !=null)
			build_session();
        // Runs after init's setSize, so it centres the 600 by 400 window and replaces the 200,200
        // position set there.
        centerScreen();
		}
	
	public void actionPerformed(ActionEvent e) 
		{
        Object src = e.getSource();
        // Both buttons report to this listener, so the event source decides which action runs.
        if (but_ok.equals(src)) 
			{
            verify();
			}
		
        if (but_cancel.equals(src)) 
			{
            cancel();
			}
		}

	void cancel()
		{
        // Clearing curr_session marks the dialog as cancelled for code that reads it after the
        // dialog closes.
        curr_session = null;
        this.dispose();
		}
    
	void verify()
		{
			boolean debug = false;
		String Old_name = null;
		if (curr_session != null)
			Old_name = curr_session.Name;
		Sessions old = curr_session;
		curr_session = new Sessions();
		String tmp = tf_name.getText();
		// A blank name becomes "Session " plus one more than the parent's session count, e.g.
		// "Session 4" with three sessions; that default still goes through the uniqueness check
		// below.
		if (tmp.equals(""))
			{
            int nSess = father.getSessionCount();
			tmp = "Session " + (nSess + 1);
			}
		
		curr_session.Name = tmp;
		
		// Keeping an existing session's name skips the check, so the name does not clash with
		// itself.
		if (Old_name == null  || !curr_session.Name.equals(Old_name))
			{
			for (int i=0;i<father.getSessionCount(); i++)
				{
				Sessions tmp1 = father.getSession(i);
				if (curr_session.Name.equals(tmp1.Name))
					{
                        MsgBox box;
                        // The message box is owned by the parent frame only when os.name is
                        // exactly "Mac OS", and by this dialog otherwise.
                        if (System.getProperty("os.name").equals("Mac OS"))
                                {
                                box = new MsgBox(father);
                                }
                        else
                                {
                                box = new MsgBox(this);
                                }
                        box.showOkayBox("The name has to be unique to this Session");
                        // The old object comes back and the dialog stays open with the typed text,
                        // so the user can pick another name.
                        curr_session = old;
                        return;
					}
				}
			}

			// Experiments are reloaded from the experiment panel, renamed in place and written
			// back with setExperiments.
			father.local_paper.experiments = father.pan_experiment.getExperiments(false);
			if (father.local_paper.experiments != null && father.local_paper.experiments.length > 0 && 
				father.pan_experiment.experiment_storage.size() > 0)
				{
				for (int i=0;i<father.local_paper.experiments.length; i++)
					{
					if (father.local_paper.experiments[i].Sessions != null)
						{
						if (debug) { System.err.println("SessionPanel: change " + Old_name + " to " + curr_session.Name); }
						for (int j=0;j<father.local_paper.experiments[i].Sessions.length; j++)
							{
							// For a new session Old_name is null and String.equals(null) is false,
							// so nothing is renamed.
							if (father.local_paper.experiments[i].Sessions[j].equals(Old_name))
								{
								father.local_paper.experiments[i].Sessions[j] = curr_session.Name;
								}
							}
						}
					}
				father.pan_experiment.setExperiments(father.local_paper.experiments);
				}
		
        // The replacement object receives only Name and Note here; other fields of the previous
        // Sessions are not carried over.
        curr_session.Note = notes.getText();
 
        this.dispose();
		}
    
	
	void build_session()
		{
        tf_name.setText(curr_session.Name);
		notes.setText(curr_session.Note);
		}
    
    public void centerScreen() 
		{
        Dimension dim = getToolkit().getScreenSize();
        Rectangle abounds = getBounds();
        // Example: a 1920 by 1080 screen and a 600 by 400 window give the position 660, 340.
        setLocation((dim.width - abounds.width) / 2,
					(dim.height - abounds.height) / 2);
		}
    
	public void setFonts(Font f)
		{	
		tf_name.setFont(f);
		notes.setFont(f);
        label1.setHtmlFont(f);
		label3.setHtmlFont(f);
        but_ok.setFont(f);
        but_cancel.setFont(f);
		}

	}
