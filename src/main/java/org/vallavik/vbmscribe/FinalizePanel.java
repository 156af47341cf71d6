/*
 * Shows the closing page, where the user writes free-text comments about the program and a shared
 * workspace URL, then saves or verifies the record through the ScribeFrame. The constructor runs
 * init to build the widgets and the URL row, then initLayout to stack them in a GridBagLayout.
 * Verify calls frame.submit(), and Save Record calls frame.save_as_file(false). The frame moves
 * text in and out through setComments/getComments and setWUrl/getWUrl.
 */
package org.vallavik.vbmscribe;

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
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollText;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.util.LimitedDocument;

public class FinalizePanel extends JPanel implements ActionListener{
    /**
     * This is the frame that both buttons act on; it is set once in the constructor.
     */
    private  ScribeFrame frame;
    private  HtmlLabel lab_subm;
    private  HtmlLabel lab_comments;
    private  JButton but_save;
    private  JButton but_subm;
    private ScrollText comments;
    private JLabel urlLbl;
    private JLimitedTextField sharedWorkspaceURL;
    private JPanel urlPanel;

    public FinalizePanel(ScribeFrame frame){
        this.frame = frame;

        init();
        initLayout();
    }
    void init(){
        comments = new ScrollText(4000);
	comments.setEditable(true);
        comments.setLocation(50,70);
        comments.setSize(878,250);

	lab_subm = new HtmlLabel();
	lab_subm.setHtmlColor("Black");
	lab_subm.buildHtmlLabel("We suggest that you save your work to a local file before verifying for VallaVik submission.");
	lab_subm.setSize(new Dimension(639, 23));
	lab_subm.setLocation(new Point(190, 350));
        
        urlLbl = new JLabel("Shared Workspace(URL)");
        sharedWorkspaceURL =  new JLimitedTextField(new LimitedDocument(500));
        urlPanel = new JPanel(new GridBagLayout());
        // The URL row has its own GridBagLayout. The label sits at its preferred width in column
        // 0, and the text field, the only weighted cell in that row, takes all the extra width.
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5,5,5,5);
        
        urlPanel.add(urlLbl,grid);
        grid.gridx = 1;
        grid.weightx = 2.0;
        grid.fill  = GridBagConstraints.HORIZONTAL;
        urlPanel.add(sharedWorkspaceURL,grid);
        
	
        lab_comments = new HtmlLabel();
	lab_comments.setHtmlColor("Black");
	lab_comments.buildHtmlLabel("Have you experienced any difficulties in coding your paper?  Please provide your comments on this program. ");
	lab_comments.setSize(new Dimension(900, 23));
	lab_comments.setLocation(new Point(150, 20));
	
        but_save = new JButton("Save Record");
	but_save.setSize(new Dimension(172, 33));
	but_save.setLocation(new Point(178, 308));
	but_save.addActionListener(this);

	but_subm = new JButton("Verify");
	but_subm.setSize(new Dimension(250, 33));
	but_subm.setLocation(new Point(370, 410));
	but_subm.addActionListener(this);

    }


    void initLayout(){

        // The rows are, in order: the heading, the comment area, the URL row, the save hint, then
        // the two buttons side by side. All rows except the last span both columns.
        setLayout(new GridBagLayout());

        GridBagConstraints grid = new GridBagConstraints();

        grid.insets = new Insets(5,5,5,5);

        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 1.0;
        grid.weighty = 0.0;
        grid.gridheight = 1;
        grid.gridwidth = 2;
        grid.gridx = 0;
        grid.gridy = 0;
        add(lab_comments,grid);


        grid.gridy = 1;
        grid.gridx= 0;
        grid.gridy = 1;
        // Only the comment row has vertical weight, so it absorbs any spare height.
        grid.weighty = 1.0;
        grid.fill = GridBagConstraints.BOTH;
        add(comments,grid);

        grid.gridy = 2;
        grid.weighty = 0.0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        add(urlPanel,grid);
        grid.gridy = 3;
        add(lab_subm,grid);
        grid.gridy = 4;
        grid.gridwidth = 1;
        // With NONE, each button keeps its preferred size and sits at the north-west corner of its
        // half of the bottom row.
        grid.fill = GridBagConstraints.NONE;
        add(but_save,grid);
        grid.gridx = 1;
        add(but_subm,grid);

    }

    public void actionPerformed(ActionEvent e) {
	Object src = e.getSource();

	// The checks are independent; an event from any other source does nothing.
	if (but_subm.equals(src)){
	    frame.submit();
	}

	if (but_save.equals(src)){
	    frame.save_as_file(false);
	}
    }

    public void setComments(String comments) {
        // This replaces the whole comment text rather than appending to it.
        this.comments.setText(comments);
    }
    public String getComments() {
        return this.comments.getText();
    }
    public void setWUrl(String s){
        sharedWorkspaceURL.setText(s);
    }
    public String getWUrl(){
        return sharedWorkspaceURL.getText();
    }

    /**
     * The panel and each label, button and URL caption get the font explicitly; the comment area
     * and URL field are not set here.
     */
    public void setFonts(Font f) {
        setFont(f);
	lab_subm.setHtmlFont(f);
	lab_comments.setHtmlFont(f);
	but_save.setFont(f);
	but_subm.setFont(f);
        urlLbl.setFont(f);
    }
}
