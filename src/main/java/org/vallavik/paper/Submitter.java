package org.vallavik.paper;

import java.io.Serializable;

/**
 * Who coded the paper, and the paper's corresponding author.
 */
public class Submitter implements Serializable {
    public boolean isAuthor;
    public String coderType;
    public String Coder_Name;
    public String Coder_Email;
    public String Coder_Phone;
    public String Coder_Address;
    public String Auth_Name;
    public String Auth_Email;
    public String Auth_Phone;
    public String Auth_Address;
}
