package org.vallavik.gui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Message box with an icon, a message and a row of option buttons. A button closes the box;
 * id is then true when it was the true option (the first one unless setTrueOption says otherwise).
 * Closing the box by its close box leaves id false.
 */
public class MsgBox extends JDialog implements ActionListener {

    public boolean id = false;

    private JLabel icon = new JLabel();
    private JLabel message = new JLabel();
    private JPanel buttons = new JPanel();
    private JButton[] options = new JButton[0];
    private int trueOption = 0;

    public MsgBox(Window owner) {
        super(owner);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(icon, BorderLayout.WEST);
        content.add(message, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
    }

    /** Line breaks in text start new lines; longer lines wrap. */
    public void setMessage(String text) {
        String s = text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>");
        message.setText("<html><body style='width: 300px'>" + s + "</body></html>");
        pack();
    }

    public void setOptions(String[] labels) {
        buttons.removeAll();
        options = new JButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            options[i] = new JButton(labels[i]);
            options[i].addActionListener(this);
            buttons.add(options[i]);
        }
        pack();
    }

    /** The button pressed by Enter; ignored when there is no such option. */
    public void setDefaultOption(int i) {
        if (i < options.length)
            getRootPane().setDefaultButton(options[i]);
    }

    public void setTrueOption(int i) {
        trueOption = i;
    }

    public void setIconQuestion() {
        setIcon("OptionPane.questionIcon");
    }

    public void setIconInformation() {
        setIcon("OptionPane.informationIcon");
    }

    public void setIconWarning() {
        setIcon("OptionPane.warningIcon");
    }

    private void setIcon(String key) {
        icon.setIcon(UIManager.getIcon(key));
        pack();
    }

    /** Modal box with one Okay button. */
    public void showOkayBox(String text) {
        open(getTitle(), text, new String[] { "Okay" }, true);
    }

    /** Modal box with Okay and Cancel; id is true after Okay. */
    public void showOkayCancel(String text) {
        open(getTitle(), text, new String[] { "Okay", "Cancel" }, true);
    }

    public void setOneButton(String title, String text, String button, boolean modal) {
        open(title, text, new String[] { button }, modal);
    }

    /** id is true after the yes button. */
    public void setTwoButton(String title, String text, String yes, String no, boolean modal) {
        open(title, text, new String[] { yes, no }, modal);
    }

    private void open(String title, String text, String[] labels, boolean modal) {
        id = false;
        setTitle(title);
        setMessage(text);
        setOptions(labels);
        setTrueOption(0);
        setDefaultOption(0);
        setModal(modal);
        setResizable(false);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        id = (e.getSource() == options[trueOption]);
        dispose();
    }
}
