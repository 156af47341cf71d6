package org.vallavik.gui;

import java.awt.Window;

/**
 * A MsgBox that can be shown without option buttons, closed by its close box.
 */
public class MessageDialog extends MsgBox {

    public MessageDialog(Window owner) {
        super(owner);
    }

    public void setEnabledCloseBox(boolean enabled) {
        setDefaultCloseOperation(enabled ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
    }

    /** Centers the dialog over its owner. */
    public void setCentered() {
        setLocationRelativeTo(getOwner());
    }
}
