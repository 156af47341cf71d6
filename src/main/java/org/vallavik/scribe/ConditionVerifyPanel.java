package org.vallavik.scribe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;

/**
 * Class for buttons that save and close Condition dialog box.
 */
public class ConditionVerifyPanel
    extends JPanel
    implements ActionListener {
    
    // --------------------------------------
    // Labels and buttons
    // --------------------------------------
    private HtmlLabel lab_verify;
    private JButton but_cancel_close;
    private JButton but_verify_close;


    private TaskDialog parent;
    
    /**
     * Constructor
     * @param parent dialog that is verified or closed by this panel's buttons
     */
    public ConditionVerifyPanel(TaskDialog parent)
    {
        this.parent = parent;
    	init();
    	initLayout();
    	
    } // Constructor()


    void init ()

    {	
    	but_cancel_close = new JButton();
    	but_cancel_close.setText("Cancel and Close");
    	but_cancel_close.setSize(new Dimension(240, 20));
    	but_cancel_close.setLocation(new Point(150, 400));
    	but_cancel_close.addActionListener(this);

    	but_verify_close = new JButton();
    	but_verify_close.setText("Verify and Close this dialog");
    	but_verify_close.setSize(new Dimension(240, 20));
    	but_verify_close.setLocation(new Point(410, 400));
    	but_verify_close.addActionListener(this);
    	
    	/* Instructions to user */
    	lab_verify = new HtmlLabel();
        lab_verify.setHtmlColor("Black");
        lab_verify.buildHtmlLabel("When you are finished with editing, click Verify and Close to verify information and update the paper or Cancel to close this dialog.");
        lab_verify.setSize(new Dimension(770, 60));
        lab_verify.setLocation(new Point(15, 244));

    } // init()

    
    void initLayout ()
    
    {	
        setLayout(new GridBagLayout());
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5,5,5,5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.CENTER;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.gridheight = 1;
        // The instructions span columns 1 and 2, directly above the two buttons.
        grid.gridwidth = 2;
        grid.gridx = 1;
        grid.gridy = 0;
        add(lab_verify, grid);
        grid.gridy = 1;
        grid.gridx = 0;
        grid.gridwidth = 1;
        // Empty labels in columns 0 and 3 take an equal share of extra width (weightx 1.0), which
        // keeps the two buttons centred.
        add(new JLabel(""), grid);
        grid.gridx = 1;
        add(but_cancel_close, grid);
        grid.gridx = 2;
        add(but_verify_close, grid);
        grid.gridx = 3;
        add(new JLabel(""), grid);
      
    } // initLayout()

    
    // ======================================
    // Methods specific to this panel
    // ======================================
    
    // ActionListener
    /**
     * Respond when user clicks a button:
     */
    public void actionPerformed( ActionEvent e )
    {
        Object src = e.getSource();

        // Each event source matches at most one button, so both checks can run on every event.
        if (but_cancel_close.equals(src)) {
           parent.cancel_close();
        }

        if (but_verify_close.equals(src)) {
      	   parent.verify(true);
        }

         
    }

   /**
     * This methods sets the font for each component on the screen to match
     * the font provided for building the Htmllabels.
     */
    void setFonts(Font f)

	{
        	lab_verify.setHtmlFont(f);
		but_cancel_close.setFont(f);
		but_verify_close.setFont(f);
	} // setFonts()

} // ConditionVerifyPanel
