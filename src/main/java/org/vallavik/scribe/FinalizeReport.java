package org.vallavik.scribe;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.vallavik.paper.PaperToHtml;

/**
 * Window showing the summary of the frame's record as PaperToHtml writes it.
 */
public class FinalizeReport extends JDialog implements ActionListener {
    private JEditorPane page;
    private JButton but_close;

    public FinalizeReport(ScribeFrame frame) {
        super(frame, "Record Summary", false);

        page = new JEditorPane();
        page.setContentType("text/html");
        // The page declares its charset in a meta tag, which would stop the parser on setText.
        page.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        page.setText(new PaperToHtml().writePaper(frame.local_paper));
        page.setEditable(false);
        page.setCaretPosition(0);

        but_close = new JButton("Close");
        but_close.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(but_close);

        getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(900, 700);
        setLocationRelativeTo(frame);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}
